package magic.solutions.foregroundmenu.constraint.referrer.domain.usecase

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
