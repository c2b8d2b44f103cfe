package magic.solutions.foregroundmenu.constraint.referrer.domain.usecase

import android.content.Context

import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage
import magic.solutions.foregroundmenu.magicpush.web.worker.DeviceDataRequest

/**
 * Hands the current push token to the registration once; later tokens come through the push
 * receiver. When no token can be had, the next start asks again.
 */
class InitializeFCM @Inject constructor(
    private val context: Context,
    private val storage: ReferrerStorage
) {
    operator fun invoke() {
        if (storage.didInitializeFCM) return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            WorkManager.getInstance(context).enqueue(DeviceDataRequest.buildRequest(token))
            storage.didInitializeFCM = true
        }
    }
}
