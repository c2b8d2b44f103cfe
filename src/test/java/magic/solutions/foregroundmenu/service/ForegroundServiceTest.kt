/*
 * Drives the foreground notification service through Robolectric: each test builds and starts the
 * service with an intent and reads back the notification it last put in the foreground. Remote
 * views are applied into a frame layout so texts, progress and visibility can be checked for each
 * action. Other tests cover the channel id chosen when a channel is turned off, and the report an
 * unknown action sends to the crash facade. The last test covers the keep-alive start and the
 * stop-and-restart that a power save mode broadcast causes.
 */
package magic.solutions.foregroundmenu.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import magic.solutions.foregroundmenu.R
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.crashlytics_facade.CrashlyticsFacade
import magic.solutions.foregroundmenu.crashlytics_facade.ICrashlyticsFacade
import magic.solutions.foregroundmenu.service.foreground.presentation.ForegroundNotificationService
import magic.solutions.foregroundmenu.service.restarter.KeepAliveManager
import magic.solutions.foregroundmenu.service.restarter.RestartOnPowerModeChangeReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val service = ComponentName(app, ForegroundNotificationService::class.java)

    // The part of the SDK start the service's component is built from.
    @Before
    fun startSdk() = DiHelper.initializeAppComponent(app)

    /**
     * Creates the service, delivers the intent with flags 0 and start id 1, and returns the
     * notification that Robolectric's shadow recorded as the last one passed to startForeground.
     */
    private fun start(intent: Intent): Notification {
        val started = Robolectric.buildService(ForegroundNotificationService::class.java, intent)
            .create().startCommand(0, 1).get()
        return shadowOf(started).lastForegroundNotification
    }

    /**
     * Int values stay ints and every other value is cast to String, so an extra of any other type
     * throws ClassCastException.
     */
    private fun start(action: String, vararg extras: Pair<String, Any>) = start(
        Intent().setComponent(service).setAction(action).apply {
            extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v as String) }
        }
    )

    /**
     * Applying into a throwaway parent yields a real view tree that findViewById can search.
     */
    private fun RemoteViews.show(): View = apply(app, FrameLayout(app))
    /**
     * Throws NullPointerException when the id is not in the applied layout.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    /**
     * True only for VISIBLE, so GONE and INVISIBLE both read as false.
     */
    private fun View.shown(vararg ids: Int) = ids.map { findViewById<View>(it)!!.visibility == View.VISIBLE }

    @Test
    fun eachActionShowsItsLayoutWithItsExtras() {
        var v = start("action.menu.health", "health" to 75, "health_message" to "Battery", "button" to "Fix").contentView.show()
        assertEquals("Battery 75%", v.text(R.id.health_foreground_message_text))
        assertEquals("Fix", v.text(R.id.health_foreground_button))
        assertEquals(75, v.findViewById<ProgressBar>(R.id.health_mid_foreground_progress_bar)!!.progress)
        val healthIds = intArrayOf(
            R.id.health_low_foreground_progress_bar, R.id.health_mid_foreground_progress_bar,
            R.id.health_high_foreground_progress_bar, R.id.healthy_foreground_full_hp_icon, R.id.health_foreground_button
        )
        // At 75 only the middle bar and the button show; the low and high bars and the full-health
        // icon stay hidden.
        assertEquals(listOf(false, true, false, false, true), v.shown(*healthIds))

        // At 100, with no button extra, the high bar and the full-health icon show and the button
        // is hidden; this action is read from the expanded view.
        v = start("action.menu.simple.health", "health" to 100, "health_message" to "Healthy").bigContentView.show()
        assertEquals(listOf(false, false, true, true, false), v.shown(*healthIds))
        assertEquals(100, v.findViewById<ProgressBar>(R.id.health_high_foreground_progress_bar)!!.progress)

        val scan = start("action.menu.scan", "title" to "Scan done", "files" to 3)
        v = scan.contentView.show()
        // The file count arrives as an Int and is shown as the badge text "3", while the spam
        // badge stays hidden.
        assertEquals("3", v.text(R.id.files_badge))
        assertEquals(listOf(true, false), v.shown(R.id.files_badge, R.id.spam_badge))
        assertEquals("Scan done", scan.bigContentView.show().text(R.id.title_text))

        val five = start("action.menu.five.icons", "first_title" to "Clean", "fifth_title" to "Boost")
        v = five.bigContentView.show()
        assertEquals(listOf("Clean", "Boost"), listOf(v.text(R.id.first_title), v.text(R.id.fifth_title)))
        // The five titles exist only in the expanded layout; the collapsed layout has no
        // first_title view at all.
        assertNull(five.contentView.show().findViewById(R.id.first_title))

        val simple = start("action.menu.simple", "title" to "Protected", "description" to "No threats")
        assertEquals("Protected", simple.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("No threats", simple.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The simple action uses the standard title and text extras and no custom collapsed view.
        assertNull(simple.contentView)
    }

    @Test
    fun aChannelTurnedOffGivesWayToTheNextId() {
        app.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel("Channel2", "Off", NotificationManager.IMPORTANCE_NONE))
        // With "Channel2" set to IMPORTANCE_NONE, the service is expected to fall back to the id
        // with "_1" appended.
        assertEquals("Channel2_1", start("action.menu.simple").channelId)
    }

    @Test
    fun unexpectedActionIsReported() {
        val logs = mutableListOf<String?>()
        val catcher = object : ICrashlyticsFacade {
            override fun e(throwable: Throwable?) {}
            override fun d(message: String?) {}
            override fun d(tag: String, message: String?) {}
            override fun log(message: String?) { logs += message }
        }
        // The catcher is removed in finally, so a failing assertion does not leave it registered
        // for later tests.
        CrashlyticsFacade.addCatcher(catcher)
        try {
            assertThrows(IllegalStateException::class.java) { start("action.menu.other") }
        } finally {
            CrashlyticsFacade.removeCatcher(catcher)
        }
        // Exactly one line is logged before the throw: the action appended to "Unexpected value:
        // ".
        assertEquals(listOf("Unexpected value: action.menu.other"), logs)
    }

    @Test
    fun keepAliveStartsAndPowerModeChangeRestartsTheLatestForeground() {
        // Nothing shown yet: the simple foreground.
        KeepAliveManager(app).startKeepAlive()
        val first = shadowOf(app).nextStartedService
        // The keep-alive start is checked as an intent only; the service itself is not run here.
        assertEquals(service to "action.menu.simple", first.component to first.action)

        start("action.menu.health", "health" to 40, "health_message" to "Low")
        // Registered after the health start, so the latest foreground is the health one; idling
        // the main looper then delivers the broadcast.
        RestartOnPowerModeChangeReceiver.register(app)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()

        // The power mode change stops the service before starting it again.
        assertEquals(service, shadowOf(app).nextStoppedService.component)
        val restarted = shadowOf(app).nextStartedService
        assertEquals("action.menu.health", restarted.action)
        // Running the restart intent must show the same health message and percent as the earlier
        // start, "Low 40%".
        assertEquals("Low 40%", start(restarted).contentView.show().text(R.id.health_foreground_message_text))
    }
}
