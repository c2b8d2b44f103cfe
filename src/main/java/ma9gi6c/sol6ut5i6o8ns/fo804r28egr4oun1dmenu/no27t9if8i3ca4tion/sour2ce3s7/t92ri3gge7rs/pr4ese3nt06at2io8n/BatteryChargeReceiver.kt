package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.CoroutineIOScope
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0.Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker as FirebaseConfigUpdateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0.Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker as MagicPushConfigUpdateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent as NotificationContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource as NotificationSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No375t6if37i60c52a2ti6onChannelConfig as NotificationChannelConfig
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Not68i8fic0a18ti91o2n4Behavior as NotificationBehavior
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81 as NotificationData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type as TriggerType
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownTriggerPushWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.Sho0w94N0o83tif501ica6ti9onWorker as ShowNotificationWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Ge8t7Tri5g8ge9rUs3eCa3se3 as GetTriggerUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Get8Tem6pla2teU2seC6as4e552 as GetTemplateUseCase

/**
 * BroadcastReceiver для отслеживания подключений заряжания
 *
 * - ACTION_POWER_CONNECTED: устройство подключено к зарядному устройству
 */
class BatteryChargeReceiver : BroadcastReceiver() {

    @Inject
    @CoroutineIOScope
    internal lateinit var ioScope: CoroutineScope

    @Inject
    internal lateinit var getTrigger: GetTriggerUseCase

    @Inject
    internal lateinit var getTemplate: GetTemplateUseCase

    @Inject
    internal lateinit var gson: Gson

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    private var isInjected: Boolean = false

    /**
     * A receiver created with its constructor gets no injected fields, so they are filled here on
     * first delivery and only once per instance.
     */
    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()

        // Analytics is sent on the IO scope without waiting, so the work below is enqueued in
        // parallel with it.
        ioScope.launch {
            val analyticsData =
                AnalyticsData(
                    firebaseEventName = TriggerType.BATTERY_CHARGE.tag,
                    cloudWatchEventName = "pushTriggerDetect",
                    triggerType = TriggerType.BATTERY_CHARGE.tag,
                )
            sendAnalyticsDataUseCase(analyticsData)
        }

        val channelConfig =
            NotificationChannelConfig(
                id = TriggerType.BATTERY_CHARGE.toString(),
                name = "Battery charge notification",
                description = "Battery charge notification",
            )

        val data = getTemplate(EVENT_TYPE)
        val trigger = getTrigger(EVENT_TYPE)

        val notificationContent =
            if (trigger != null && data != null) {
                // The JSON round trip maps the template onto NotificationContent by field name.
                // The copy then replaces the template's behavior with one carrying only the
                // trigger's minIntervalHours.
                gson.fromJson(gson.toJson(data), NotificationContent::class.java).copy(
                    behavior =
                        NotificationBehavior(
                            minIntervalHours = trigger.behavior.minIntervalHours,
                        ),
                )
            } else {
                // With no template or no trigger for the event, the content is null, but the work
                // chain is still enqueued.
                null
            }

        val notificationData =
            NotificationData(
                NotificationSource.TRIGGER(
                    TriggerType.BATTERY_CHARGE,
                ),
                notificationContent,
                channelConfig,
            )

        val magicPushConfigWorker = MagicPushConfigUpdateWorker.buildOneTimeWorkRequest()
        val firebaseConfigWorker = FirebaseConfigUpdateWorker.buildOneTimeWorkRequest()
        val constraintCheckWorker = ConstraintCheckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        val showNotificationWorker = OneTimeWorkRequest.from(ShowNotificationWorker::class.java)
        // This runs last, so it only happens after the notification step succeeds.
        val updateLastShownTriggerPushWorker = UpdateLastShownTriggerPushWorker.buildOneTimeWorkRequest(
            eventType = EVENT_TYPE,
            triggerType = TriggerType.BATTERY_CHARGE
        )

        // The two config workers run in parallel, and the constraint check starts only after both
        // succeed. A failed step stops every step after it. Each step gets the previous step's
        // output as its input, so the show worker receives the constraint check's output.
        WorkManager.getInstance(context)
            .beginWith(listOf(magicPushConfigWorker, firebaseConfigWorker))
            .then(constraintCheckWorker)
            .then(showNotificationWorker)
            .then(updateLastShownTriggerPushWorker)
            .enqueue()
    }

    companion object {
        private const val MOCK_POWER_CONNECTED = "android.intent.action.MOCK_POWER_CONNECTED"
        private const val EVENT_TYPE = "charge_connected"

        /**
         * Вспомогательный метод для регистрации
         */
        fun register(context: Context) {
            val filter =
                IntentFilter().apply {
                    addAction(android.content.Intent.ACTION_POWER_CONNECTED)
                    // The second action runs the same path as a real power connection.
                    addAction(MOCK_POWER_CONNECTED)
                }

            // RECEIVER_NOT_EXPORTED keeps other apps from sending the test action; the system's
            // broadcast still arrives. Each call registers a new instance, so calling it twice
            // handles every broadcast twice.
            androidx.core.content.ContextCompat.registerReceiver(
                context,
                BatteryChargeReceiver(),
                filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }
}
