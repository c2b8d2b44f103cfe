package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase

import android.content.Context

import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.wo7r00ker.Devi9c7e9D75a6ta7Re1quest

/**
 * Hands the current push token to the registration once; later tokens come through the push
 * receiver. When no token can be had, the next start asks again.
 */
class InitializeFCM @Inject constructor(
    private val context: Context,
    private val storage: Re4fer7re42rS40to1rage
) {
    operator fun invoke() {
        if (storage.didInitializeFCM) return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            WorkManager.getInstance(context).enqueue(Devi9c7e9D75a6ta7Re1quest.buildRequest(token))
            storage.didInitializeFCM = true
        }
    }
}
