/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. Each incoming message is dropped
 * if its data carries any marker key checked by isOneSignalMessage. Otherwise, a high-priority
 * message relaunches the latest foreground. The message is then wrapped as NotificationData and
 * handed to a three-step WorkManager chain. A new token is saved to preferences and reported
 * through a DeviceDataRequest. Both callbacks call inject() before touching the lateinit fields.
 */
package magic.solutions.foregroundmenu.notification.sources.mass

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.worker.DeviceDataRequest
import magic.solutions.foregroundmenu.notification.config.FirebaseRemoteConfigUpdateWorker
import magic.solutions.foregroundmenu.notification.constraints.ConstraintCheckWorker
import magic.solutions.foregroundmenu.notification.domain.NotificationContent
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationChannelConfig
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.show.ShowNotificationWorker
import magic.solutions.foregroundmenu.service.foreground.domain.ForegroundManager
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder

import timber.log.Timber

/** Register this service in AndroidManifest as inherited from com.google.firebase.messaging.FirebaseMessagingService **/
class FirebasePushReceiver : FirebaseMessagingService() {
    @Inject internal lateinit var fcmTokenPrefsHolder: FcmTokenPrefsHolder
    @Inject internal lateinit var foregroundManager: ForegroundManager

    /**
     * Guards inject() so the app component injects this service only once, however many messages
     * or tokens arrive.
     */
    private var isInjected = false

    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        inject()

        if (message.isOneSignalMessage)
            return

        // Only high-priority messages relaunch the foreground. A failure there is logged and the
        // workers are still enqueued.
        if (message.priority == RemoteMessage.PRIORITY_HIGH)
            try {
                foregroundManager.showLatestForeground(true)
            } catch (e: Exception) {
                Timber.e("Foreground's relaunch failed! $e")
            }

        prepareDataAndRunWorkers(message)
    }

    private fun prepareDataAndRunWorkers(message: RemoteMessage) {
        // The channel id is the FIREBASE source's string form, and the same text serves as both
        // name and description.
        val channelConfig = NotificationChannelConfig(
            NotificationSource.FIREBASE.toString(),
            "Service message",
            "Service message"
        )

        val notificationStringsData = NotificationContent.fromRemoteMessage(message)
        val notificationData = NotificationData(
            source = NotificationSource.FIREBASE,
            content = notificationStringsData,
            channel = channelConfig
        )
        val checkRequest = ConstraintCheckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        val updateRequest = FirebaseRemoteConfigUpdateWorker.buildOneTimeWorkRequest()
        // showRequest carries no input of its own, so WorkManager hands it the check worker's
        // output. If any earlier step fails, the later ones do not run.
        val showRequest = OneTimeWorkRequest.from(ShowNotificationWorker::class.java)

        // Remote config update runs first, then the constraint check, then the notification is shown
        WorkManager.getInstance(this)
            .beginWith(updateRequest)
            .then(checkRequest)
            .then(showRequest)
            .enqueue()
    }

    private val RemoteMessage.isOneSignalMessage: Boolean
        get() {
            // Any one of these keys in the data map makes onMessageReceived return before any
            // foreground or worker step.
            val markers = arrayListOf("pri", "vis", "custom")
            return markers.any { this.data.containsKey(it) }
        }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        inject()

        // The token is stored first, then sent by a DeviceDataRequest that WorkManager runs as a
        // separate job.
        fcmTokenPrefsHolder.saveToken(token)

        val request = DeviceDataRequest.buildRequest(token)
        WorkManager.getInstance(applicationContext).enqueue(request)
    }
}
