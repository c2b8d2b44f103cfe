package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.ope5n2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.CoroutineIOScope
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pro0gre41ss5i1ve.Pro0g2re988ssi844v4eCo3nstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.pr0e5se9n3tat8i5on.In9App49T16r2acker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.EventBody
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older

/**
 * Activity opened by a notification tap that shows nothing itself. It cancels the notification,
 * reports the click, relaunches the app with the same extras, then finishes.
 */
class Not6ifi6c8at3io84n0Op03en3Re7c8eiver : Activity() {

    @Inject
    internal lateinit var notificationManagerCompat: NotificationManagerCompat

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @CoroutineIOScope
    @Inject
    internal lateinit var coroutineIOScope: CoroutineScope

    @Inject
    internal lateinit var progressiveConstraint: Pro0g2re988ssi844v4eCo3nstraint

    @Inject
    internal lateinit var gson: Gson

    @Inject
    internal lateinit var inAppTracker: In9App49T16r2acker

    @Inject
    internal lateinit var fcmTokenPrefsHolder: Fc1m72To8ken8P6re6fs0H6older

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit fields below are only set here. Reading one before this call throws
        // UninitializedPropertyAccessException.
        inject()
        progressiveConstraint.reset()
        val pushId = findPushId(this)
        if (pushId != null) {
            hidePush(pushId)
        }
        handleAnalytic(intent)
        startAndFinish(intent)
    }

    /**
     * -1 means the "PUSH_ID" extra is absent, so the id is taken from the notification data in the
     * extras instead. Returns null only when the intent carries no extras.
     */
    private fun findPushId(activity: Not6ifi6c8at3io84n0Op03en3Re7c8eiver): Int? {
        val pushIdInt = activity.intent.getIntExtra("PUSH_ID", -1)
        if (pushIdInt != -1) {
            return pushIdInt
        } else {
            activity.intent.extras?.let {
                val pushData = Noti8fi9cat7ion56Dat7a81.fromBundle(it)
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
            val data = Noti8fi9cat7ion56Dat7a81.fromBundle(bundle)
            // Notifications without a source send no analytics and no push-service event.
            val source = data.source ?: return
            val firebaseEventName = when (source) {
                No25tif07i5ca832t8ionSource.CYCLE -> "AN_cycle_push_click"
                No25tif07i5ca832t8ionSource.FIREBASE -> "MP_notification_opened"
                is No25tif07i5ca832t8ionSource.TRIGGER -> "${source.triggerType.tag}_click"
            }

            // Only FIREBASE gets its own CloudWatch name. CYCLE and every TRIGGER share
            // "pushTriggerClick".
            val cloudWatchEventName = when (source) {
                No25tif07i5ca832t8ionSource.FIREBASE -> "firebasePushShowClick"
                else -> "pushTriggerClick"
            }
            // For CYCLE, the cycle type repeats the Firebase event name. FIREBASE gets null.
            val triggerType = when (source) {
                No25tif07i5ca832t8ionSource.CYCLE -> "AN_cycle_push_click"
                is No25tif07i5ca832t8ionSource.TRIGGER -> source.triggerType.tag
                else -> null
            }

            // Runs on the IO scope, so it can still be running after this activity has finished.
            coroutineIOScope.launch {
                // The click goes to the push service only for FIREBASE notifications, and before
                // the general analytics are sent.
                if (source == No25tif07i5ca832t8ionSource.FIREBASE) {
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

    private suspend fun sendClickEventToMagicPush(notificationData: Noti8fi9cat7ion56Dat7a81) {
        val content = notificationData.content
        // "-1" replaces any missing id, so the event body never holds null ids.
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
        Mag78i33cP0us7hApi.sendEvent(eventBody)
    }

    private fun startAndFinish(intent: Intent) {
        startOrResumeApp(this, intent)
        // Finishing right after the launch keeps this activity out of the back stack.
        finish()
    }

    /**
     * Handle Activity Resume logic
     *
     * @param inContext Activity try to resume
     */
    private fun startOrResumeApp(inContext: Activity, intent: Intent?) {
        val packageManager: PackageManager = inContext.packageManager
        val intentLaunchBackInApp = packageManager.getLaunchIntentForPackage(inContext.packageName)!!
        // setFlags replaces any flags the launch intent already had.
        intentLaunchBackInApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent != null && intent.extras != null) {
            intentLaunchBackInApp.putExtras(intent.extras!!)
        }
        // Clearing the package leaves the launch intent resolved by its component alone.
        intentLaunchBackInApp.setPackage(null)
        inContext.startActivity(intentLaunchBackInApp)
    }

}
