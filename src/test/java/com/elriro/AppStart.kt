/*
 * Drives the app end to end under Robolectric against a ReplacementServer on port 8931 that
 * answers from the stubs directory. It prints the app's log, the requests the server records and
 * each notification the app posts. The single test runs a fixed series of steps. Each step runs an
 * action, then polls through idle until a notification not yet in seen appears or its time limit
 * passes. Idle releases every enqueued WorkManager job and drains the main looper. It calls
 * WorkManager.getInstance, so the test form of WorkManager has to be initialised before the first
 * step.
 */
package com.elriro

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.nio.file.Paths
import java.time.Duration
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.notification.open.NotificationOpenReceiver
import magic.solutions.foregroundmenu.notification.sources.mass.FirebasePushReceiver
import magic.solutions.foregroundmenu.service.foreground.presentation.ForegroundNotificationService
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import replacement.ReplacementServer

/**
 * The README's start: the replacement server, then the app as the system starts it, then what a user and the
 * system do with it. Run with `mvn -B test -Dtest=AppStart`; it prints the app's log and what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * One server is shared by every test in the class: it starts before any test runs and closes
     * after all of them.
     */
    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun serve() {
            // Sends android.util.Log output to standard output, which is how the app's log appears
            // in the printout.
            ShadowLog.stream = System.out
            // The port has to match the one the app calls. The stubs path resolves against the
            // directory the test runs in.
            server = ReplacementServer.forApp(8931, Paths.get("stubs"))
        }

        /**
         * Closing the server after the class frees the port for the next class that starts one.
         */
        @AfterClass
        @JvmStatic
        fun stop() = server.close()
    }

    /**
     * The application Robolectric created for this run; the cast throws if the runner starts
     * another application class.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The shadowed NotificationManager; allNotifications lists what the app has posted and still
     * shows.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Notifications already printed, shared across steps, so each step reports only the ones new
     * to it.
     */
    private val seen = mutableSetOf<Notification>()

    /**
     * Pumps for about ms of wall time in rounds of roughly 20 ms. Each round marks all constraints
     * met on every ENQUEUED job, runs due main-looper tasks and sleeps so network and worker
     * threads progress. For example, idle(100) gives about five rounds.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // The network is there: work waiting for it runs.
            WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep is the only time background threads get while the test thread loops here.
            Thread.sleep(20)
        }
    }

    /**
     * Waits up to 20 s, idling in 100 ms slices, until the server has recorded a request on path.
     * It then prints each recorded request's query and body. If nothing arrives it prints nothing
     * and does not fail.
     */
    private fun awaitServer(path: String) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && server.received(path).isEmpty()) idle(100)
        server.received(path).forEach { println("   server got $path: ${it.query ?: ""} ${it.body}") }
    }

    /**
     * Walks the view tree depth first and collects non-blank text from each TextView, Button
     * included, that is itself VISIBLE. Only the TextView's own visibility is checked, not its
     * parents'.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() && v.visibility == View.VISIBLE }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Inflates the custom RemoteViews into a throwaway FrameLayout, preferring the expanded one,
     * and joins its texts with " | ". Without custom views it falls back to the title and text
     * extras, which print as "null" when missing.
     */
    private fun describe(n: Notification) = (n.bigContentView ?: n.contentView)?.let { texts(it.apply(app, FrameLayout(app))).joinToString(" | ") }
        ?: "${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}"

    // Runs one step, then waits up to 20 s for the notifications it brings (or 2 s when it brings none).
    private fun step(title: String, shows: Boolean = true, action: () -> Unit) {
        println("\n== $title")
        action()
        // Notifications may come late, so a step that expects one waits 20 s; otherwise only 2 s.
        val end = System.currentTimeMillis() + if (shows) 20_000 else 2_000
        // containsAll is true while no notification is new, including when none is posted, so the
        // loop runs until one appears or time runs out.
        while (System.currentTimeMillis() < end && seen.containsAll(notifications.allNotifications)) idle(100)
        // The extra 300 ms catches notifications posted just after the first new one, so they
        // count for this step.
        idle(300)
        // seen.add returns false for a notification already printed, so this one filter both
        // selects new notifications and records them.
        notifications.allNotifications.filter { seen.add(it) }.forEach { println("   notification: ${describe(it)}") }
    }

    /**
     * Creates a fresh ForegroundNotificationService and hands it the intent through onStartCommand
     * with flags 0 and start id 1.
     */
    private fun foreground(action: String, extras: Bundle) = step("foreground: $action") {
        val intent = Intent(app, ForegroundNotificationService::class.java).setAction(action).putExtras(extras)
        Robolectric.buildService(ForegroundNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun start() {
        // WorkManager's own start needs library resources that are not built here: its test form runs the work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Granted at install on a device; Firebase Analytics looks again a second later.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Advances the main looper clock by 2 s, so delayed checks run after the permissions above
        // are granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Prints the SDK's client package and the receivers registered so far. It then takes
        // MainActivity through create, start and resume, and waits for the mark_active request.
        step("MainApplication started (SDK, entry point, receivers); MainActivity starts", shows = false) {
            println("   SDK initialised: client package ${MagicPushApi.clientPackageID}, receivers " +
                shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.simpleName })
            Robolectric.buildActivity(MainActivity::class.java).setup()
            awaitServer("/magic/mark_active")
        }
        step("Firebase hands over a new push token", shows = false) {
            // A new token goes to a freshly created receiver; awaitServer then waits for the
            // registration request it leads to.
            Robolectric.buildService(FirebasePushReceiver::class.java).create().get().onNewToken("fcm-token-1")
            awaitServer("/magic/registration")
        }
        step("a push message arrives") {
            // The bundle's entries become the RemoteMessage's data, so these keys are what the
            // receiver gets.
            val message = Bundle().apply {
                putString("title", "{app_name} found a threat")
                putString("body", "Tap to scan your phone")
                putString("display", "UNIVERSAL")
                putString("mailingId", "42")
            }
            Robolectric.buildService(FirebasePushReceiver::class.java).create().get().onMessageReceived(RemoteMessage(message))
        }
        step("the user taps it", shows = false) {
            val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
            val opened = Robolectric.buildActivity(NotificationOpenReceiver::class.java, tap).setup().get()
            println("   relaunched: ${shadowOf(opened).nextStartedActivity?.component?.className}")
        }
        step("remote config turns the cycle notifications on; the user unlocks the phone") {
            // setDefaultsAsync sets a default only. A fetched and activated value for
            // AN_cycle_push would take precedence over it.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("AN_cycle_push" to true))
            // Gives the async defaults time to land before the unlock broadcast is sent.
            idle(500)
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        }
        step("power connected") { app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED)) }
        step("battery low") { app.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW)) }
        // The package URI carries the package name in the intent's data, where package receivers
        // read it.
        step("an app is removed") { app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old"))) }
        step("an app is installed") { app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new"))) }
        // Each foreground action gets its own extras; missing keys are left out of the bundle
        // entirely.
        foreground("action.menu.health", Bundle().apply { putInt("health", 40); putString("health_message", "Battery"); putString("button", "Fix") })
        foreground("action.menu.simple.health", Bundle().apply { putInt("health", 100); putString("health_message", "Healthy") })
        foreground("action.menu.scan", Bundle().apply { putString("title", "Scan done"); putInt("files", 3); putInt("spam", 1) })
        // it runs 1 to 5 and indexes the name list at it - 1. For example, it = 3 gives
        // "third_title" to "Item 3".
        foreground("action.menu.five.icons", Bundle().apply { (1..5).forEach { putString(listOf("first", "second", "third", "fourth", "fifth")[it - 1] + "_title", "Item $it") } })
        foreground("action.menu.simple", Bundle().apply { putString("title", "Protection is on"); putString("description", "Your phone is being watched over") })
        step("the power mode changes", shows = false) {
            while (shadowOf(app).nextStartedService != null) continue
            app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
            idle(1000)
            println("   service started again: ${shadowOf(app).nextStartedService?.action}")
        }
        println("\n== the replacement server received")
        // Groups the requests the server reports for "/" by path and prints a count for each.
        server.received("/").groupingBy { it.path }.eachCount().forEach { (path, n) -> println("   $path x$n") }
    }
}
