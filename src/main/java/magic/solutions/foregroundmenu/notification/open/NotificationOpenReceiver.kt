/*
 * Activity that a tapped notification opens. It dismisses the notification, reports the click,
 * relaunches the app with the notification's extras and then closes itself. onCreate injects the
 * fields and resets the progressive constraint before anything else. onNewIntent repeats the
 * dismiss, report and relaunch for a later intent delivered to the same instance. Reporting runs
 * on the injected IO scope, so finish does not wait for the network or analytics calls.
 */
package magic.solutions.foregroundmenu.notification.open

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import magic.solutions.foregroundmenu.app.di.CoroutineIOScope
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase
import magic.solutions.foregroundmenu.constraint.progressive.ProgressiveConstraint
import magic.solutions.foregroundmenu.in_app_activity.presentation.InAppTracker
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.EventBody
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder

class NotificationOpenReceiver : Activity() {

    @Inject
    internal lateinit var notificationManagerCompat: NotificationManagerCompat

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @CoroutineIOScope
    @Inject
    internal lateinit var coroutineIOScope: CoroutineScope

    @Inject
    internal lateinit var progressiveConstraint: ProgressiveConstraint

    @Inject
    internal lateinit var gson: Gson

    @Inject
    internal lateinit var inAppTracker: InAppTracker

    @Inject
    internal lateinit var fcmTokenPrefsHolder: FcmTokenPrefsHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit fields above are only set here. Reading one before this call throws
        // UninitializedPropertyAccessException.
        inject()
        // The reset happens on each open through onCreate; onNewIntent does not reset the
        // constraint.
        progressiveConstraint.reset()
        val pushId = findPushId(this)
        if (pushId != null) {
            hidePush(pushId)
        }
        handleAnalytic(intent)
        startAndFinish(intent)
    }

    private fun findPushId(activity: NotificationOpenReceiver): Int? {
        // -1 marks a missing extra, so an explicit id of -1 also falls through to parsing the
        // extras.
        val pushIdInt = activity.intent.getIntExtra("PUSH_ID", -1)
        if (pushIdInt != -1) {
            return pushIdInt
        } else {
            // The result is null when the intent has no extras at all.
            activity.intent.extras?.let {
                val pushData = NotificationData.fromBundle(it)
                return pushData.pushId
            }
        }
        return null
    }

    private fun inject() {
        DiHelper
            .provideAppComponent()
            .inject(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets findPushId, which reads activity.intent, and
        // startAndFinish see the new notification rather than the one that created the activity.
        setIntent(intent)
        findPushId(this)?.let { hidePush(it) }
        handleAnalytic(intent)
        startAndFinish(this.intent)
    }

    private fun hidePush(id: Int) {
        notificationManagerCompat.cancel(id)
    }

    private fun handleAnalytic(intent: Intent) {
        intent.extras?.let { bundle ->
            val data = NotificationData.fromBundle(bundle)
            // Without a source nothing is reported and no in-app tracking data is set.
            val source = data.source ?: return
            // For example, a BATTERY_LOW trigger yields "battery_low_click" here and "battery_low"
            // as the trigger type below.
            val firebaseEventName = when (source) {
                NotificationSource.CYCLE -> "AN_cycle_push_click"
                NotificationSource.FIREBASE -> "MP_notification_opened"
                is NotificationSource.TRIGGER -> "${source.triggerType.tag}_click"
            }

            val cloudWatchEventName = when (source) {
                // Every source except Firebase, cycle included, reports under the trigger click
                // name.
                NotificationSource.FIREBASE -> "firebasePushShowClick"
                else -> "pushTriggerClick"
            }
            val triggerType = when (source) {
                NotificationSource.CYCLE -> "AN_cycle_push_click"
                is NotificationSource.TRIGGER -> source.triggerType.tag
                else -> null
            }

            coroutineIOScope.launch {
                // Only Firebase pushes send a click to the push server. Its answer is ignored, and
                // it is sent before the tracking data and the analytics event.
                if (source == NotificationSource.FIREBASE) {
                    sendClickEventToMagicPush(data)
                }
                inAppTracker.setAnalyticsData(
                    data.content?.mailingId?.toString(),
                    data.content?.templateId,
                    data.content?.sequenceId?.toString()
                )
                val analyticsData = AnalyticsData(
                    firebaseEventName = firebaseEventName,
                    cloudWatchEventName = cloudWatchEventName,
                    mailingId = data.content?.mailingId?.toString(),
                    sequenceId = data.content?.sequenceId?.toString(),
                    templateId = data.content?.templateId,
                    pushFlow = data.content?.pushFlow,
                    triggerType = triggerType,
                    firebasePayload = data.content?.firebasePayload,
                    content = data.content
                )
                sendAnalyticsDataUseCase(analyticsData)
            }
        }
    }

    private suspend fun sendClickEventToMagicPush(notificationData: NotificationData) {
        val content = notificationData.content
        // Absent ids are sent as "-1", so the server always gets all three fields.
        val mailingId = content?.mailingId?.toString() ?: "-1"
        val sequenceId = content?.sequenceId?.toString() ?: "-1"
        val templateId = content?.templateId ?: "-1"
        val eventBody = EventBody(
            fcmToken = fcmTokenPrefsHolder.getToken(),
            eventName = "click",
            mailingId = mailingId,
            templateId = templateId,
            sequenceId = sequenceId
        )
        MagicPushApi.sendEvent(eventBody)
    }

    private fun startAndFinish(intent: Intent) {
        startOrResumeApp(this, intent)
        // Finishing right after starting the app leaves no screen of this activity behind.
        finish()
    }

    /**
     * Relaunches the app with the notification's extras.
     *
     * @param inContext the activity that starts it
     */
    private fun startOrResumeApp(inContext: Activity, intent: Intent?) {
        val packageManager: PackageManager = inContext.packageManager
        // Throws a NullPointerException when the package has no launchable activity.
        val intentLaunchBackInApp = packageManager.getLaunchIntentForPackage(inContext.packageName)!!
        // setFlags replaces any flags the launch intent carried with NEW_TASK alone.
        intentLaunchBackInApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent != null && intent.extras != null) {
            // Copying the extras passes the notification data on to the app's launch activity.
            intentLaunchBackInApp.putExtras(intent.extras!!)
        }
        intentLaunchBackInApp.setPackage(null)
        inContext.startActivity(intentLaunchBackInApp)
    }

}
