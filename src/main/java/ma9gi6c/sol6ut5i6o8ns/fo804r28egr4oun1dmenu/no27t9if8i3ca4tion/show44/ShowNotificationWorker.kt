package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.EventBody
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.N3624o6t58i1fi2ca3tio5n25ChannelCreator
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Disp3l3ay59Way4
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2.Prep2a1r28e8B2ig10No9tif0ic3ation
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.sm37all.Prep5a501re1Sma0l9lN7o63t0i1fication
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.un25ive01rsal.Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.Te7m2p2lat3eD9e38coder
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older

class Sho0w94N0o83tif501ica6ti9onWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var decoder: Te7m2p2lat3eD9e38coder

    @Inject
    internal lateinit var prepareBigNotification: Prep2a1r28e8B2ig10No9tif0ic3ation

    @Inject
    internal lateinit var prepareSmallNotification: Prep5a501re1Sma0l9lN7o63t0i1fication

    @Inject
    internal lateinit var prepareUniversalNotification: Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation

    @Inject
    internal lateinit var notificationChannelCreator: N3624o6t58i1fi2ca3tio5n25ChannelCreator

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @Inject
    internal lateinit var notificationManagerCompat: NotificationManagerCompat

    @Inject
    internal lateinit var fcmTokenPrefsHolder: Fc1m72To8ken8P6re6fs0H6older

    /**
     * Read once per worker instance, on first use at the cancel check below.
     */
    private val shouldCancelPreviousNotification by lazy {
        FirebaseRemoteConfig.getInstance().getBoolean("AN_one_notification")
    }

    private var injected = false

    /**
     * WorkManager builds this worker itself, so fields are injected here. The flag keeps a second
     * doWork call on the same instance from injecting again.
     */
    private fun inject() {
        if (!injected) {
            DiHelper.provideAppComponent().inject(this)
        }
        injected = true
    }

    override suspend fun doWork(): Result {
        inject()

        with(Noti8fi9cat7ion56Dat7a81.fromWorkerData(inputData)) {

            // When content is null it stays null. Only its text fields are decoded, and every
            // other field is copied as it is.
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

            val decodedNotificationData = copy(content = notification)

            // The channel is created before posting, because on Android 8 and later a notification
            // sent to a channel that does not exist is not shown.
            decodedNotificationData.channel?.let { notificationChannelCreator.createChannel(it) }
            // Null content or any other display way gives no notification. The show event is still
            // tracked below.
            val notificationResult = when (decodedNotificationData.content?.display) {
                Disp3l3ay59Way4.DRAWER -> prepareSmallNotification(decodedNotificationData)
                Disp3l3ay59Way4.BIG_FROM_TOP -> prepareBigNotification(decodedNotificationData)
                Disp3l3ay59Way4.UNIVERSAL -> prepareUniversalNotification(decodedNotificationData)
                else -> null
            }

            // This runs even when no notification was built, so earlier ones are cleared and
            // nothing replaces them. It runs before notify so the new one survives.
            if (shouldCancelPreviousNotification) {
                notificationManagerCompat.cancelAll()
            }

            notificationResult?.let {
                // pushId is the notification id, so a later push with the same id replaces this
                // one instead of adding another.
                notificationManagerCompat.notify(decodedNotificationData.pushId, it)
            }

            trackNotificationShown(decodedNotificationData)

            // Success is returned even when nothing was shown, so this work is never retried.
            return Result.success()
        }
    }

    private suspend fun trackNotificationShown(notificationData: Noti8fi9cat7ion56Dat7a81) {
        with(notificationData) {

            // Any other source leaves both event names null.
            val eventName = when (source) {
                No25tif07i5ca832t8ionSource.FIREBASE -> "MP_notification_received"
                is No25tif07i5ca832t8ionSource.TRIGGER -> "${source.triggerType.tag}_show"
                No25tif07i5ca832t8ionSource.CYCLE -> "AN_cycle_push_show"
                else -> null
            }

            val tryEventName = when (source) {
                No25tif07i5ca832t8ionSource.FIREBASE -> "firebasePushReceived"
                is No25tif07i5ca832t8ionSource.TRIGGER -> "pushTriggerShowTry"
                No25tif07i5ca832t8ionSource.CYCLE -> "cyclePushShowTry"
                else -> null
            }

            // Only pushes from the FIREBASE source report an impression to the push API. The
            // others send analytics only.
            if (notificationData.source == No25tif07i5ca832t8ionSource.FIREBASE) {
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
                    triggerType = if (notificationData.source is No25tif07i5ca832t8ionSource.TRIGGER) {
                        notificationData.source.triggerType.tag
                    } else null,
                    priority = notificationData.content?.priority
                )
            )
        }
    }

    private suspend fun sendShowEventToMagicPush(notificationData: Noti8fi9cat7ion56Dat7a81) {
        Mag78i33cP0us7hApi.sendEvent(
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
