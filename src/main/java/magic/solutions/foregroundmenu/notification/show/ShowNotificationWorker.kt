/*
 * Builds and posts one notification in a background WorkManager job from the data passed in the
 * worker input, then reports that it was shown. The worker injects its dependencies, reads
 * NotificationData from inputData and runs the title, body and button texts of its content through
 * the template decoder. It creates the given channel, picks a builder by the content's display
 * way, optionally clears the app's current notifications, and posts the result under the push id.
 * It then sends analytics events, and for Firebase pushes also an impression event to the push
 * API.
 */
package magic.solutions.foregroundmenu.notification.show

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.EventBody
import magic.solutions.foregroundmenu.notification.NotificationChannelCreator
import magic.solutions.foregroundmenu.notification.domain.DisplayWay
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.show.big.PrepareBigNotification
import magic.solutions.foregroundmenu.notification.show.small.PrepareSmallNotification
import magic.solutions.foregroundmenu.notification.show.universal.PrepareUniversalNotification
import magic.solutions.foregroundmenu.notification.template_decoder.TemplateDecoder
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder

/**
 * Dependencies arrive by field injection, so every lateinit field below stays unset until inject()
 * runs, and touching one earlier throws UninitializedPropertyAccessException.
 */
class ShowNotificationWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var decoder: TemplateDecoder

    @Inject
    internal lateinit var prepareBigNotification: PrepareBigNotification

    @Inject
    internal lateinit var prepareSmallNotification: PrepareSmallNotification

    @Inject
    internal lateinit var prepareUniversalNotification: PrepareUniversalNotification

    @Inject
    internal lateinit var notificationChannelCreator: NotificationChannelCreator

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @Inject
    internal lateinit var notificationManagerCompat: NotificationManagerCompat

    @Inject
    internal lateinit var fcmTokenPrefsHolder: FcmTokenPrefsHolder

    /**
     * Read from Remote Config once per worker instance, on first use in doWork; true makes the
     * worker cancel all of the app's posted notifications before posting the new one.
     */
    private val shouldCancelPreviousNotification by lazy {
        FirebaseRemoteConfig.getInstance().getBoolean("AN_one_notification")
    }

    private var injected = false

    /**
     * The flag keeps the component from injecting twice if doWork runs again on the same instance.
     */
    private fun inject() {
        if (!injected) {
            DiHelper.provideAppComponent().inject(this)
        }
        injected = true
    }

    override suspend fun doWork(): Result {
        inject()

        with(NotificationData.fromWorkerData(inputData)) {

            // With null content this stays null, the display switch below falls to its else branch
            // and nothing is posted, but analytics are still sent and the work still succeeds.
            val notification = content?.let {
                val title = decoder.decode(it.title)
                val body = decoder.decode(it.body)
                val buttonText = decoder.decode(it.buttonText)
                val primaryText = decoder.decode(it.buttonPrimaryText)
                val secondaryText = decoder.decode(it.buttonSecondaryText)
                val android12Text = decoder.decode(it.android12ButtonText)
                it.copy(
                    title = title,
                    body = body,
                    buttonText = buttonText,
                    buttonPrimaryText = primaryText,
                    buttonSecondaryText = secondaryText,
                    android12ButtonText = android12Text
                )
            }

            // The copy keeps source, channel and pushId and swaps in only the decoded content.
            val decodedNotificationData = copy(content = notification)

            // The channel is created before notify because, from Android 8 on, a notification
            // posted to a missing channel is not shown.
            decodedNotificationData.channel?.let { notificationChannelCreator.createChannel(it) }
            val notificationResult = when (decodedNotificationData.content?.display) {
                DisplayWay.DRAWER -> prepareSmallNotification(decodedNotificationData)
                DisplayWay.BIG_FROM_TOP -> prepareBigNotification(decodedNotificationData)
                DisplayWay.UNIVERSAL -> prepareUniversalNotification(decodedNotificationData)
                else -> null
            }

            // This runs even when notificationResult is null, so with the flag on, a push without
            // a display way clears existing notifications and posts nothing in their place.
            if (shouldCancelPreviousNotification) {
                notificationManagerCompat.cancelAll()
            }

            notificationResult?.let {
                // pushId serves as the notification id, so a later push with the same id replaces
                // this one instead of adding a second.
                notificationManagerCompat.notify(decodedNotificationData.pushId, it)
            }

            // Tracking runs whether or not a notification was actually posted.
            trackNotificationShown(decodedNotificationData)

            return Result.success()
        }
    }

    private suspend fun trackNotificationShown(notificationData: NotificationData) {
        with(notificationData) {

            // A TRIGGER source builds its name from its trigger tag, for example tag "abc" gives
            // "abc_show"; any source not listed leaves both event names null.
            val eventName = when (source) {
                NotificationSource.FIREBASE -> "MP_notification_received"
                is NotificationSource.TRIGGER -> "${source.triggerType.tag}_show"
                NotificationSource.CYCLE -> "AN_cycle_push_show"
                else -> null
            }

            val tryEventName = when (source) {
                NotificationSource.FIREBASE -> "firebasePushReceived"
                is NotificationSource.TRIGGER -> "pushTriggerShowTry"
                NotificationSource.CYCLE -> "cyclePushShowTry"
                else -> null
            }

            // Only Firebase pushes report an impression to the push API, and this call finishes
            // before the analytics use case is invoked.
            if (notificationData.source == NotificationSource.FIREBASE) {
                sendShowEventToMagicPush(notificationData)
            }

            sendAnalyticsDataUseCase(
                AnalyticsData(
                    firebaseEventName = eventName,
                    cloudWatchEventName = tryEventName,
                    mailingId = notificationData.content?.mailingId?.toString(),
                    sequenceId = notificationData.content?.sequenceId?.toString(),
                    templateId = notificationData.content?.templateId,
                    pushFlow = notificationData.content?.pushFlow,
                    firebasePayload = notificationData.content?.firebasePayload,
                    content = notificationData.content,
                    triggerType = if (notificationData.source is NotificationSource.TRIGGER) {
                        // Smart cast from the is check lets triggerType be read here.
                        notificationData.source.triggerType.tag
                    } else null,
                    priority = notificationData.content?.priority
                )
            )
        }
    }

    /**
     * Missing content or ids are sent as the string "-1", so the event body never carries null
     * ids.
     */
    private suspend fun sendShowEventToMagicPush(notificationData: NotificationData) {
        MagicPushApi.sendEvent(
            EventBody(
                fcmToken = fcmTokenPrefsHolder.getToken(),
                eventName = "impression",
                mailingId = notificationData.content?.mailingId?.toString() ?: "-1",
                templateId = notificationData.content?.templateId ?: "-1",
                sequenceId = notificationData.content?.sequenceId?.toString() ?: "-1"
            )
        )
    }
}
