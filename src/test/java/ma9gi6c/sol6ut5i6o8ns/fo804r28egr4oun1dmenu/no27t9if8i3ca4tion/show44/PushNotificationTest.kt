package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44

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

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.R
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.c1a59ncel.H74i9d6eNo6ti6f6ic5a1t3i47onReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.ope5n2.Not6ifi6c8at3io84n0Op03en3Re7c8eiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2.No9t8ifi2c0a5ti9on5Act19ivi0ty
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.mas04s.FirebasePushReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.pre837sen71t9ation.Fo9reg6ro8un473d8Not7ifi34c33at0ion2Service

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
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val server = ReplacementServer(0)

    @Before
    fun start() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        PushRoutes.install(server, "{}")
        AnalyticsRoutes.install(server)
        Cl38oud9853WatchApi.setEndpoint(server.url() + "/cloudwatch")
        Mag78i33cP0us7hApi.setEndpoint(server.url() + "/magic/")
        DiHelper.appModule.provideFcmTokenHolder().saveToken("token-5")
    }

    @After
    fun stop() = server.close()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun push(display: String): Notification {
        val message = Bundle().apply {
            putString("google.priority", "high")
            putString("title", "{app_name} found a threat")
            putString("body", "Scan now")
            putString("display", display)
            putString("mailingId", "7")
        }
        Robolectric.buildService(FirebasePushReceiver::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val shows = WorkManager.getInstance(app).getWorkInfosByTag(Sho0w94N0o83tif501ica6ti9onWorker::class.java.name)
        waitFor { shows.get().singleOrNull()?.state?.isFinished == true }
        return notifications.single()
    }

    @Test
    fun pushShowsItsNotificationAndReportsTheImpression() {
        val shown = push("DRAWER")
        assertEquals("AI Security found a threat", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Scan now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(Fo9reg6ro8un473d8Not7ifi34c33at0ion2Service::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        waitFor { server.received("/magic/event").isNotEmpty() }
        val event = server.received("/magic/event").single().body
        assertTrue(event, event.contains("\"event\":\"impression\"") && event.contains("\"mailing_id\":\"7\""))
        waitFor { server.received("/cloudwatch").any { it.body.contains("\"event_name\":\"firebasePushReceived\"") } }
        assertTrue(server.received("/cloudwatch").single().body.contains("\"mailing_id\":\"7\""))
    }

    @Test
    fun bigPushStartsTheNotificationActivity() {
        val intent = shadowOf(push("BIG_FROM_TOP").fullScreenIntent).savedIntent
        val activity = Robolectric.buildActivity(No9t8ifi2c0a5ti9on5Act19ivi0ty::class.java, intent).setup().get()
        assertEquals("AI Security found a threat", activity.findViewById<TextView>(R.id.titleView)!!.text.toString())
    }

    @Test
    fun tapRelaunchesTheAppAndSendsTheClick() {
        val tap = shadowOf(push("UNIVERSAL").contentIntent).savedIntent
        val activity = Robolectric.buildActivity(Not6ifi6c8at3io84n0Op03en3Re7c8eiver::class.java, tap).setup().get()
        assertTrue(activity.isFinishing && notifications.isEmpty())
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals("com.elriro.MainActivity", relaunch.component!!.className)
        assertEquals(7L, Noti8fi9cat7ion56Dat7a81.fromBundle(relaunch.extras!!).content!!.mailingId)
        waitFor { server.received("/magic/event").size == 2 }
        assertTrue(server.received("/magic/event")[1].body.contains("\"event\":\"click\""))
    }

    @Test
    fun hideReceiverCancelsTheNotification() {
        val data = Noti8fi9cat7ion56Dat7a81(No25tif07i5ca832t8ionSource.CYCLE, No0t61i1f552ica13tionContent(title = "t"))
        app.getSystemService(NotificationManager::class.java)!!.notify(data.pushId, data.baseBuilder(app, null).build())
        // The app start registers it in the first app of this JVM only.
        H74i9d6eNo6ti6f6ic5a1t3i47onReceiver.register(app)
        app.sendBroadcast(H74i9d6eNo6ti6f6ic5a1t3i47onReceiver.buildIntent(app, data.pushId))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.isEmpty())
    }
}
