/*
 * Reacts to the device being unlocked, and to a custom mock action with the same effect. When the
 * remote config flag "AN_cycle_push" is true, it builds the notification content at once and
 * enqueues a four-step WorkManager chain. The chain refreshes remote config, checks constraints on
 * the notification data, shows the notification and then records that a cycle push was shown.
 * Registration happens at runtime through register, not in a manifest.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.config.FirebaseRemoteConfigUpdateWorker
import magic.solutions.foregroundmenu.notification.constraints.ConstraintCheckWorker
import magic.solutions.foregroundmenu.notification.domain.NotificationChannelConfig
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.post_activity.UpdateLastShownCyclePushWorker
import magic.solutions.foregroundmenu.notification.show.ShowNotificationWorker
import magic.solutions.foregroundmenu.notification.sources.cycle.di.UserPresentComponentHolder
import magic.solutions.foregroundmenu.notification.sources.cycle.domain.GetCycleNotificationFromResources

class UserPresentBroadcastReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var getCycleNotificationFromResources: GetCycleNotificationFromResources

    @Inject
    internal lateinit var gson: Gson

    private var isInjectDone: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        inject()
        // Reads the remote config value as cached at this moment; the refresh worker in the chain
        // below does not affect this decision.
        val trigger = FirebaseRemoteConfig.getInstance().getBoolean("AN_cycle_push")
        if(trigger) {
            prepareDataAndRunWorkers(context)
        }
    }

    private fun prepareDataAndRunWorkers(context: Context) {
        val notificationChannelConfig = NotificationChannelConfig(
            id = NotificationSource.CYCLE.toString(),
            name = "Regular messages",
            description = ""
        )
        // Content is read from assets here, before any worker runs, so it reflects the repository
        // index at the time of the broadcast. Any mapping exception is thrown out of onReceive.
        val notificationContent = getCycleNotificationFromResources()
        val notificationData = NotificationData(
            source = NotificationSource.CYCLE,
            content = notificationContent,
            channel = notificationChannelConfig
        )

        // Only the constraint check request carries the notification data; the show and update
        // requests are built without input data.
        val remoteConfigUpdateWorkerRequest = FirebaseRemoteConfigUpdateWorker.buildOneTimeWorkRequest()
        val constraintCheckWorkerRequest = ConstraintCheckWorker.buildOneTimeWorkRequest(
            data = notificationData.toWorkerData()
        )
        val showNotificationWorkerRequest = OneTimeWorkRequest.from(ShowNotificationWorker::class.java)
        val updateLastTimeCyclePushShownRequest = OneTimeWorkRequest.from(UpdateLastShownCyclePushWorker::class.java)

        // WorkManager starts each request only after the previous one succeeds, so the
        // notification is shown only after the constraint check passes. The last-shown record is
        // updated only after the show step.
        WorkManager.getInstance(context)
            .beginWith(remoteConfigUpdateWorkerRequest)
            .then(constraintCheckWorkerRequest)
            .then(showNotificationWorkerRequest)
            .then(updateLastTimeCyclePushShownRequest)
            .enqueue()
    }

    /**
     * Each registered instance is injected once, even though onReceive runs on every unlock.
     */
    private fun inject() {
        if (isInjectDone) return
        UserPresentComponentHolder.getComponent().inject(this)
        isInjectDone = true
    }

    companion object {
        private const val MOCK_USER_PRESENT = "android.intent.action.MOCK_USER_PRESENT"

        /**
         * Each call registers a new receiver instance that lives as long as the given context's
         * registration. RECEIVER_NOT_EXPORTED keeps other apps from sending the mock action to
         * this receiver.
         */
        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_USER_PRESENT)
            filter.addAction(MOCK_USER_PRESENT)
            ContextCompat.registerReceiver(
                context,
                UserPresentBroadcastReceiver(),
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

}
