/*
 * Handles a package being removed from the device. Updates of a package are skipped. For a real
 * removal, the receiver sends a trigger-detect analytics event and builds notification data from
 * the uninstall trigger's template for that package. It then enqueues a WorkManager chain that
 * refreshes config, checks constraints, shows the notification and records the showing. The
 * template's placeholders are filled with the removed app's label or package name. When no trigger
 * or template fits the package, the content is null, but the chain is still enqueued.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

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
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.pack.GetPackTemplateUseCase
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.pack.GetPackTriggerUseCase
import magic.solutions.foregroundmenu.notification.template_decoder.TemplateDecoder
import magic.solutions.foregroundmenu.notification.template_decoder.decoders.AppName

/**
 * BroadcastReceiver for app uninstall events.
 * Triggers when packages are removed from the device.
 */
class AppRemoveReceiver : BroadcastReceiver() {

    /**
     * These fields are lateinit and filled by inject(), so nothing may read them before inject()
     * runs at the start of onReceive.
     */
    @Inject
    internal lateinit var gson: Gson
    @Inject
    internal lateinit var getPackTemplateUseCase: GetPackTemplateUseCase
    @Inject
    internal lateinit var getPackTriggerUseCase: GetPackTriggerUseCase
    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @CoroutineIOScope
    @Inject
    internal lateinit var ioScope: CoroutineScope

    /**
     * register() creates one receiver instance, and that instance gets every matching broadcast,
     * so this flag makes injection happen on the first broadcast only.
     */
    private var isInjected = false

    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()
        // EXTRA_REPLACING is true when the removal is part of updating the same package. Counting
        // it would send a notification for an app that stays installed.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Log.d("MagicPushLogs", "package is being updated, not removed. Skipping")
            return
        }

        // The intent data is a package: URI such as package:com.example.app, so its
        // scheme-specific part is the package name. The !! throws if a matched intent carries no
        // data.
        val packageName = intent.data!!.schemeSpecificPart
        // Analytics runs fire-and-forget on the IO scope. Nothing below waits for it.
        ioScope.launch {
            sendAnalyticsDataUseCase.invoke(
                AnalyticsData(
                    firebaseEventName = TriggerType.UNINSTALL_APK.tag,
                    cloudWatchEventName = "pushTriggerDetect",
                    triggerType = TriggerType.UNINSTALL_APK.tag,
                    packageName = packageName
                )
            )
        }
        val channelConfig = NotificationChannelConfig(
            id = TriggerType.UNINSTALL_APK.toString(),
            name = "Uninstalled app notification",
            description = "Uninstalled app notification"
        )
        // Both lookups read the same stored trigger. The template is null when the package fails
        // the trigger's lists or the trigger has no templates. Otherwise the template is picked by
        // the count for app_uninstall and this package: with three templates and a count of 4,
        // index 1 is chosen.
        val packTemplate = getPackTemplateUseCase.invoke(EVENT_TYPE, packageName)
        val packTrigger = getPackTriggerUseCase.invoke(EVENT_TYPE, packageName)

        // Content is built only when both a trigger and a template were found. Its behavior is
        // replaced by one holding only the trigger's minimum interval in hours.
        var notificationContent = if (packTrigger != null && packTemplate != null) {
            gson.fromJson(gson.toJson(packTemplate), NotificationContent::class.java).copy(
                behavior = NotificationBehavior(
                    minIntervalHours = packTrigger.behavior.minIntervalHours
                )
            )
        } else null

        // The decoder is built here instead of being injected, so the placeholder names the
        // removed package rather than this app.
        val decoder = TemplateDecoder.build()
            .addDecoder(AppName(context.applicationContext, packageName))
        notificationContent = notificationContent?.let { content ->
            content.copy(
                title = decoder.decode(content.title),
                body = decoder.decode(content.body)
            )
        }
        // The content may be null at this point. The data is still built and passed to the chain.
        val notificationData = NotificationData(
            source = NotificationSource.TRIGGER(TriggerType.UNINSTALL_APK),
            content = notificationContent,
            channel = channelConfig
        )

        val configWorker = MagicPushConfigUpdateWorker.buildOneTimeWorkRequest()
        val firebaseConfigWorker = FirebaseRemoteConfigUpdateWorker.buildOneTimeWorkRequest()
        // Only the constraint check is given the notification data. The later workers get their
        // input from WorkManager, which passes along their prerequisites' output.
        val constraintCheckWorker = ConstraintCheckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        val notifyWorker = OneTimeWorkRequest.from(ShowNotificationWorker::class.java)
        // This worker gets the same event type and package that were used for the template lookup
        // above.
        val updateLastShownWorker = UpdateLastShownTriggerPushWorker.buildOneTimeWorkRequest(
            eventType = EVENT_TYPE,
            pack = packageName,
            triggerType = TriggerType.UNINSTALL_APK
        )

        // Both config updates run first, side by side. The constraint check starts only after both
        // succeed, and then notify and update-last-shown run one after another. WorkManager fails or
        // cancels dependents when a prerequisite does, so the last-shown record is updated only
        // after the notify worker succeeds.
        WorkManager.getInstance(context)
            .beginWith(listOf(configWorker, firebaseConfigWorker))
            .then(constraintCheckWorker)
            .then(notifyWorker)
            .then(updateLastShownWorker)
            .enqueue()
    }

    companion object {
        /**
         * A second action the filter accepts besides ACTION_PACKAGE_REMOVED. Its intents go
         * through the same onReceive.
         */
        private const val MOCK_PACKAGE_REMOVED = "android.intent.action.MOCK_PACKAGE_REMOVED"
        private const val EVENT_TYPE = "app_uninstall"

        /**
         * Registers the receiver for package removal events.
         */
        fun register(context: Context) {
            // The package scheme is needed because package broadcasts carry a package: URI, and a
            // filter without a data scheme would not match them.
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(MOCK_PACKAGE_REMOVED)
                addDataScheme("package")
            }

            // RECEIVER_NOT_EXPORTED limits delivery to system broadcasts and this app's own. Each
            // call registers a new instance, so calling register twice would handle every removal
            // twice.
            ContextCompat.registerReceiver(
                context,
                AppRemoveReceiver(),
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
