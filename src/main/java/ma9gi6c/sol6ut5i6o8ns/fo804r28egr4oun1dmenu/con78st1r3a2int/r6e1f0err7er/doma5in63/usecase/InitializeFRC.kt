package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject

/**
 * Fetches and activates Firebase Remote Config, then calls back whether or not that succeeded.
 */
class InitializeFRC @Inject constructor() {
    operator fun invoke(onConfigReady: () -> Unit) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { onConfigReady() }
    }
}
