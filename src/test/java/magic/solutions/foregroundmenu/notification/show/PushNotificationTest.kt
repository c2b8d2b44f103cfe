/*
 * Follows a Firebase push from delivery to the posted notification, then through what acts on it:
 * the full-screen activity, the tap handler and the hide receiver. JUnit builds one instance per
 * test, so each test gets its own local server with push and analytics routes, a saved token and a
 * test WorkManager, and the server is closed after each test. push() feeds a message through the
 * messaging service, waits for the show worker and returns the single posted notification. The
 * tests then inspect that notification or open it through its saved intents.
 */
package magic.solutions.foregroundmenu.notification.show

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.widget.TextView

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.firebase.messaging.RemoteMessage

import magic.solutions.foregroundmenu.R
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.notification.cancel.HideNotificationReceiver
import magic.solutions.foregroundmenu.notification.domain.NotificationContent
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.open.NotificationOpenReceiver
import magic.solutions.foregroundmenu.notification.show.big.NotificationActivity
import magic.solutions.foregroundmenu.notification.sources.mass.FirebasePushReceiver
import magic.solutions.foregroundmenu.service.foreground.presentation.ForegroundNotificationService

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.AnalyticsRoutes
import replacement.PushRoutes
import replacement.ReplacementServer

/** The push path: a message shows its notification; a tap, the big activity and the hide receiver act on it. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access lists what the shadow notification manager holds at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val server = ReplacementServer(0)

    @Before
    fun start() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // An empty campaign is enough here; the tests read only the event and analytics routes.
        PushRoutes.install(server, "{}")
        AnalyticsRoutes.install(server)
        CloudWatchApi.setEndpoint(server.url() + "/cloudwatch")
        MagicPushApi.setEndpoint(server.url() + "/magic/")
        DiHelper.appModule.provideFcmTokenHolder().saveToken("token-5")
    }

    @After
    fun stop() = server.close()

    /**
     * Polls up to 501 rounds, 10 ms apart, with the main looper idled between them; it returns
     * silently on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Builds the Bundle form of a data message, as RemoteMessage takes it. The title holds a
     * {app_name} placeholder that the shown notification must fill in.
     */
    private fun push(display: String): Notification {
        val message = Bundle().apply {
            putString("google.priority", "high")
            putString("title", "{app_name} found a threat")
            putString("body", "Scan now")
            putString("display", display)
            putString("mailingId", "7")
        }
        Robolectric.buildService(FirebasePushReceiver::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val shows = WorkManager.getInstance(app).getWorkInfosByTag(ShowNotificationWorker::class.java.name)
        // The show runs as work tagged with the worker's class name; this waits until exactly one
        // such work has finished.
        waitFor { shows.get().singleOrNull()?.state?.isFinished == true }
        // single() fails if the push posted no notification or more than one.
        return notifications.single()
    }

    @Test
    fun pushShowsItsNotificationAndReportsTheImpression() {
        val shown = push("DRAWER")
        // The placeholder comes out replaced by the application's name.
        assertEquals("AI Security found a threat", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Scan now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Showing a push also starts the foreground notification service.
        assertEquals(ForegroundNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        waitFor { server.received("/magic/event").isNotEmpty() }
        val event = server.received("/magic/event").single().body
        // The impression carries the mailing id as the string "7", just as it came in the message.
        assertTrue(event, event.contains("\"event\":\"impression\"") && event.contains("\"mailing_id\":\"7\""))
        waitFor { server.received("/cloudwatch").any { it.body.contains("\"event_name\":\"firebasePushReceived\"") } }
        // single() also checks that this received event is the only analytics post.
        assertTrue(server.received("/cloudwatch").single().body.contains("\"mailing_id\":\"7\""))
    }

    @Test
    fun bigPushStartsTheNotificationActivity() {
        // BIG_FROM_TOP gives a full-screen intent, and the activity built from that intent must
        // show the same title.
        val intent = shadowOf(push("BIG_FROM_TOP").fullScreenIntent).savedIntent
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        assertEquals("AI Security found a threat", activity.findViewById<TextView>(R.id.titleView)!!.text.toString())
    }

    @Test
    fun tapRelaunchesTheAppAndSendsTheClick() {
        val tap = shadowOf(push("UNIVERSAL").contentIntent).savedIntent
        val activity = Robolectric.buildActivity(NotificationOpenReceiver::class.java, tap).setup().get()
        // The tap handler finishes at once and cancels the notification it came from.
        assertTrue(activity.isFinishing && notifications.isEmpty())
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals("com.elriro.MainActivity", relaunch.component!!.className)
        // The relaunch intent carries the notification data in its extras, where fromBundle can
        // read it.
        assertEquals(7L, NotificationData.fromBundle(relaunch.extras!!).content!!.mailingId)
        // The first event is the impression from the show, and the tap adds the second.
        waitFor { server.received("/magic/event").size == 2 }
        assertTrue(server.received("/magic/event")[1].body.contains("\"event\":\"click\""))
    }

    @Test
    fun hideReceiverCancelsTheNotification() {
        val data = NotificationData(NotificationSource.CYCLE, NotificationContent(title = "t"))
        // Posts the notification directly under its pushId, without the worker, so the broadcast
        // below has something to cancel.
        app.getSystemService(NotificationManager::class.java)!!.notify(data.pushId, data.baseBuilder(app, null).build())
        // The app start registers it in the first app of this JVM only.
        HideNotificationReceiver.register(app)
        app.sendBroadcast(HideNotificationReceiver.buildIntent(app, data.pushId))
        // Broadcast receivers run on the main looper, so the looper must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.isEmpty())
    }
}
