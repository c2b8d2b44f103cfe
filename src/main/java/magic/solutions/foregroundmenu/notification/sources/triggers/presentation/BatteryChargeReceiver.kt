/*
 * Listens for the charger being connected, reports an analytics event, and queues the work that
 * may show a charge-trigger notification. Each broadcast injects dependencies once per receiver
 * instance and sends analytics on an IO scope without waiting for it. It then builds notification
 * data from the charge_connected template and trigger, converting the template to
 * NotificationContent through a Gson round trip. Finally it enqueues one WorkManager chain: two
 * config updates in parallel, a constraint check carrying the notification data, the show step,
 * and recording of the last shown trigger push.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.presentation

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

import magic.solutions.foregroundmenu.app.di.CoroutineIOScope
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase
import magic.solutions.foregroundmenu.notification.config.FirebaseRemoteConfigUpdateWorker
import magic.solutions.foregroundmenu.notification.config.MagicPushConfigUpdateWorker
import magic.solutions.foregroundmenu.notification.constraints.ConstraintCheckWorker
import magic.solutions.foregroundmenu.notification.domain.NotificationContent
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationChannelConfig
import magic.solutions.foregroundmenu.notification.domain.NotificationBehavior
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.domain.TriggerType
import magic.solutions.foregroundmenu.notification.post_activity.UpdateLastShownTriggerPushWorker
import magic.solutions.foregroundmenu.notification.show.ShowNotificationWorker
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTriggerUseCase
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTemplateUseCase

/**
 * BroadcastReceiver для отслеживания подключений заряжания
 *
 * - ACTION_POWER_CONNECTED: устройство подключено к зарядному устройству
 */
class BatteryChargeReceiver : BroadcastReceiver() {

    /**
     * Scope for the analytics send; the launched job is not awaited, so onReceive can return and
     * enqueue work before the event is sent.
     */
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

    /**
     * Per-instance guard: register creates one instance, and that instance injects only on its
     * first broadcast.
     */
    private var isInjected: Boolean = false

    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()

        // Runs alongside the rest of onReceive; an analytics failure does not stop the
        // notification chain from being enqueued.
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

        // The template, the trigger and the last-shown update all use the same EVENT_TYPE key, and
        // either lookup may return null.
        val data = getTemplate(EVENT_TYPE)
        val trigger = getTrigger(EVENT_TYPE)

        val notificationContent =
            if (trigger != null && data != null) {
                // Serializing the template and parsing it back as NotificationContent maps fields
                // by their JSON names; copy then replaces only behavior, taking minIntervalHours
                // from the trigger.
                gson.fromJson(gson.toJson(data), NotificationContent::class.java).copy(
                    behavior =
                        NotificationBehavior(
                            minIntervalHours = trigger.behavior.minIntervalHours,
                        ),
                )
            } else {
                // If the template or the trigger is missing, the content is null, yet the work
                // chain below is still built and enqueued with it.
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
        val firebaseConfigWorker = FirebaseRemoteConfigUpdateWorker.buildOneTimeWorkRequest()
        // Only this step gets the notification data as explicit input.
        val constraintCheckWorker = ConstraintCheckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        // This request has no input data of its own, so in the chain its input is whatever the
        // constraint check worker outputs.
        val showNotificationWorker = OneTimeWorkRequest.from(ShowNotificationWorker::class.java)
        val updateLastShownTriggerPushWorker = UpdateLastShownTriggerPushWorker.buildOneTimeWorkRequest(
            eventType = EVENT_TYPE,
            triggerType = TriggerType.BATTERY_CHARGE
        )

        // Both config workers run in parallel before the constraint check. Each later step starts
        // only after the one before it succeeds. If any step fails, WorkManager fails every step
        // after it, so no notification is shown and the last-shown record is not updated.
        WorkManager.getInstance(context)
            .beginWith(listOf(magicPushConfigWorker, firebaseConfigWorker))
            .then(constraintCheckWorker)
            .then(showNotificationWorker)
            .then(updateLastShownTriggerPushWorker)
            .enqueue()
    }

    companion object {
        private const val MOCK_POWER_CONNECTED = "android.intent.action.MOCK_POWER_CONNECTED"
        /**
         * Shared key for the template, the trigger and the last-shown update; changing it changes
         * all three lookups together.
         */
        private const val EVENT_TYPE = "charge_connected"

        /**
         * Вспомогательный метод для регистрации
         */
        fun register(context: Context) {
            val filter =
                IntentFilter().apply {
                    addAction(android.content.Intent.ACTION_POWER_CONNECTED)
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
