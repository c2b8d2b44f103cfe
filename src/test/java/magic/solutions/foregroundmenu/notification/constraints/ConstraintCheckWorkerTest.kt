/*
 * Tests the show constraints in two ways: one end-to-end run of the constraint check worker with
 * notifications paused, and direct checks of each constraint's rule. In the worker run, a blocking
 * constraint makes the work fail and posts a single decline event that names the constraint. The
 * direct checks show that execute() returns true when a constraint blocks and false when it lets a
 * notification through. They cover the time-interval, trigger-config, pause and ad-count
 * constraints, with stored times placed on either side of each limit.
 */
package magic.solutions.foregroundmenu.notification.constraints

import android.content.Context
import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import java.util.Date

import kotlinx.coroutines.runBlocking

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.constraint.ad.data.AdRepository
import magic.solutions.foregroundmenu.constraint.ad.domain.constraint.AdNumberConstraint
import magic.solutions.foregroundmenu.constraint.paused_time.PausedForHoursConstraint
import magic.solutions.foregroundmenu.constraint.paused_time.data.PausedTimeRepositoryFactory
import magic.solutions.foregroundmenu.constraint.paused_time.domain.usecase.CheckIfNotificationsArePausedUseCase
import magic.solutions.foregroundmenu.constraint.trigger_proper_config.ProperTriggerConstraint
import magic.solutions.foregroundmenu.constraint.trigger_delay.TimeIntervalConstraint
import magic.solutions.foregroundmenu.notification.domain.NotificationContent
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationBehavior
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.domain.TriggerType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.AnalyticsRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class ConstraintCheckWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One hour in milliseconds, used for pause ends and ad times.
     */
    private val hour = 3_600_000L

    /**
     * Polls up to 501 times, 10 ms apart, idling the main looper; on timeout it returns, and the
     * next assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun blockingConstraintDeclinesWithItsReason() = ReplacementServer(0).use { server ->
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AnalyticsRoutes.install(server)
        CloudWatchApi.setEndpoint(server.url() + "/cloudwatch")
        // The store the SDK's graph reads (its context is the first app of this JVM).
        val pauses = PausedTimeRepositoryFactory.create(DiHelper.appModule.provideContext())
        // A one-hour pause is the blocking constraint for the worker run.
        pauses.pauseNotificationsForHours(1f)
        val data = NotificationData(NotificationSource.FIREBASE, NotificationContent(title = "t", mailingId = 3))
        // The worker receives the notification only through its serialized worker data.
        val request = ConstraintCheckWorker.buildOneTimeWorkRequest(data.toWorkerData())
        val wm = WorkManager.getInstance(app)
        wm.enqueue(request)
        waitFor { wm.getWorkInfoById(request.id).get()!!.state.isFinished }
        // Cleared before any assertion can throw, so the pause is not left behind in a store that
        // outlives this test.
        pauses.setPausedNotificationsTime(null)
        assertEquals(WorkInfo.State.FAILED, wm.getWorkInfoById(request.id).get()!!.state)
        waitFor { server.received("/cloudwatch").isNotEmpty() }
        // single() also checks that exactly one decline event was posted.
        val event = server.received("/cloudwatch").single().body
        assertTrue(event, event.contains("\"event_name\":\"firebasePushShowDecline\"") && event.contains("\"reason\":\"pauseForHours\""))
    }

    @Test
    fun constraintRules() = runBlocking {
        val now = System.currentTimeMillis()
        // A trigger shown less than its interval ago is blocked; one shown longer ago is not.
        val times = app.getSharedPreferences(TimeIntervalConstraint.TIME_INTERVAL_PREFS_NAME, Context.MODE_PRIVATE)
        // An interval of 0.5 hours is 30 minutes; with no stored show time for battery_low,
        // nothing is blocked.
        val interval = TimeIntervalConstraint(app, 0.5f, TriggerType.BATTERY_LOW)
        assertEquals(false, interval.execute())
        times.edit().putLong("battery_low", now - 29 * 60_000).commit()
        // 29 minutes ago is inside the 30-minute interval, so execute() blocks with true.
        assertEquals(true, interval.execute())
        times.edit().putLong("battery_low", now - 31 * 60_000).commit()
        // 31 minutes ago is past the interval, so the notification is let through.
        assertEquals(false, interval.execute())

        // Trigger content must carry the trigger's interval.
        val trigger = NotificationSource.TRIGGER(TriggerType.BATTERY_LOW)
        // Default content has no behavior, so it is rejected for a trigger source.
        assertEquals(true, ProperTriggerConstraint(NotificationData(trigger, NotificationContent())).execute())
        val proper = NotificationContent(behavior = NotificationBehavior(2f))
        assertEquals(false, ProperTriggerConstraint(NotificationData(trigger, proper)).execute())

        // A pause blocks until it is over, and an expired pause is cleared.
        val pauses = PausedTimeRepositoryFactory.create(app)
        val paused = PausedForHoursConstraint(CheckIfNotificationsArePausedUseCase(pauses))
        pauses.setPausedNotificationsTime(Date(now + hour))
        // A pause that ends an hour from now still blocks.
        assertEquals(true, paused.execute())
        pauses.setPausedNotificationsTime(Date(now - 1))
        // A pause that ended 1 ms ago no longer blocks, and the check also removes the stored end.
        assertEquals(false, paused.execute())
        assertNull(pauses.getPausedNotificationsTime())

        // 100 ads in the last 24 hours reach the default limit; older ones do not count.
        val ads = app.getSharedPreferences("AD_PREFS", Context.MODE_PRIVATE)
        val adLimit = AdNumberConstraint(AdRepository(ads))
        // Times 1 to 100 ms ago make 100 distinct entries, all inside the last day, which the test
        // expects to reach the limit.
        ads.edit().putStringSet("times:value", (1..100L).map { (now - it).toString() }.toSet()).commit()
        assertEquals(true, adLimit.execute())
        // At 15-minute steps the entries run from 15 minutes to 25 hours back. Only entries 1 to
        // 95, or 96 if exactly 24 hours counts, fall inside the day, which is below 100, so
        // nothing is blocked.
        ads.edit().putStringSet("times:value", (1..100L).map { (now - it * hour / 4).toString() }.toSet()).commit()
        assertEquals(false, adLimit.execute())
    }
}
