/*
 * Reacts to low-battery broadcasts by sending an analytics event, building notification data from
 * a stored template and trigger, and enqueuing a WorkManager chain. The chain refreshes remote
 * configs, checks constraints, shows the notification and records when it was shown. Dependencies
 * are field-injected on the first broadcast, because register creates the receiver with a plain
 * constructor. onReceive never inspects the action, so the system action and the mock action take
 * the same path.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat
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
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTrigger
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTriggerTemplate
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTriggerUseCase
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTemplateUseCase

class BatteryLowReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @Inject
    @CoroutineIOScope
    internal lateinit var ioScope: CoroutineScope

    @Inject
    internal lateinit var gson: Gson

    @Inject
    internal lateinit var getTrigger: GetTriggerUseCase

    @Inject
    internal lateinit var getTemplate: GetTemplateUseCase

    /**
     * Lets one registered instance that receives many broadcasts run injection only once; each
     * instance created by register injects separately.
     */
    private var isInjected = false

    private fun inject() {
        if (isInjected) return
        DiHelper.provideAppComponent().inject(this)
        isInjected = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()
        // The analytics call runs on the injected IO scope and is not awaited, so the work chain
        // is enqueued without waiting for it.
        ioScope.launch { sendAnalyticsDataUseCase(
            AnalyticsData(
                firebaseEventName = TriggerType.BATTERY_LOW.tag,
                cloudWatchEventName = "pushTriggerDetect",
                triggerType = TriggerType.BATTERY_LOW.tag
            ))
        }
        val channelConfig = NotificationChannelConfig(
            id = TriggerType.BATTERY_LOW.toString(),
            name = "Battery low notification",
            description = "Battery low notification"
        )
        // Both lookups use EVENT_TYPE, the same key later passed to the last-shown update, so
        // template, trigger and bookkeeping share one key.
        val template: RegistrationTriggerTemplate? = getTemplate(EVENT_TYPE)
        val registrationTrigger: RegistrationTrigger? = getTrigger(EVENT_TYPE)

        // The template is mapped to notification content through a JSON round trip
        val config = if(registrationTrigger != null && template != null) {
            // The copy replaces whatever behavior the template JSON mapped to with one holding
            // only the trigger's minIntervalHours. If either lookup returns null, content is
            // passed as null.
            gson.fromJson(gson.toJson(template), NotificationContent::class.java)!!.copy(
                behavior = NotificationBehavior(
                    minIntervalHours =  registrationTrigger.behavior.minIntervalHours
                )
            )
        } else null

        val notificationData =
            NotificationData(
                source = NotificationSource.TRIGGER(TriggerType.BATTERY_LOW),
                content = config,
                channel = channelConfig
            )

        val magicPushConfigWorker = MagicPushConfigUpdateWorker.buildOneTimeWorkRequest()
        val firebaseConfigWorker = FirebaseRemoteConfigUpdateWorker.buildOneTimeWorkRequest()
        // The notification data enters the chain only as this worker's input. The show worker is
        // built without input, so it receives what WorkManager forwards from the check worker's
        // output.
        val checkConditionsWorker =
            ConstraintCheckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        val showNotificationWorker = OneTimeWorkRequest.from(ShowNotificationWorker::class.java)
        val updateLastShowTimeWorker =
            UpdateLastShownTriggerPushWorker.buildOneTimeWorkRequest(
                eventType = EVENT_TYPE,
                triggerType = TriggerType.BATTERY_LOW
            )
        // Config updates run in parallel, then the check, show and bookkeeping steps run in order
        val workManager = WorkManager.getInstance(context)
        // WorkManager starts the check worker only after both config workers succeed, and a failed
        // or cancelled step stops every step after it. Plain enqueue adds a new chain on each
        // broadcast.
        workManager.beginWith(listOf(magicPushConfigWorker, firebaseConfigWorker))
            .then(checkConditionsWorker)
            .then(showNotificationWorker)
            .then(updateLastShowTimeWorker)
            .enqueue()
    }

    companion object {
        private const val MOCK_BATTERY_LOW = "android.intent.action.MOCK_BATTERY_LOW"
        private const val EVENT_TYPE = "low_battery"

        /**
         * Each call registers a new instance and keeps no reference to it, so repeated calls add
         * more receivers, and each of them handles every broadcast.
         */
        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_LOW)
                addAction(MOCK_BATTERY_LOW)
            }
            // The receiver is not exported, so the mock action comes only from this app; it takes
            // the same path as the system broadcast.
            androidx.core.content.ContextCompat.registerReceiver(
                context,
                BatteryLowReceiver(),
                filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
