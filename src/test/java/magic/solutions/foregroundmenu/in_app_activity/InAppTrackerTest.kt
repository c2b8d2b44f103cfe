/*
 * Checks the in-app activity tracker end to end under Robolectric, with WorkManager run on a
 * synchronous executor and both analytics endpoints pointed at a local server. Push ids handed to
 * one tracker instance are read back through a separately built InAppTrackerEntryPoint, so the
 * test depends on those ids living in state that both can reach. It checks that an activity event
 * carries the ids until they are cleared, and that the paid event is posted exactly once however
 * often it is requested.
 */
package magic.solutions.foregroundmenu.in_app_activity

import android.os.Looper

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson
import com.google.gson.JsonParser

import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.analytics.impl.paid_event.PaidEventConfig
import magic.solutions.foregroundmenu.in_app_activity.di.InAppTrackerEntryPoint
import magic.solutions.foregroundmenu.in_app_activity.di.InAppTrackerModule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.AnalyticsRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class InAppTrackerTest {

    @Test
    fun tracksActivityWithTheOpenedPushAndPostsThePaidEventOnce() {
        val app = RuntimeEnvironment.getApplication()
        // SynchronousExecutor runs queued work on the thread that starts it, so work queued by the
        // tracker completes without a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            AnalyticsRoutes.install(server)
            CloudWatchApi.setEndpoint(server.url() + "/cloudwatch")
            PaidEventConfig.setEndpoint(1L, server.url() + "/paid-event")
            // An opened push leaves its ids with the tracker.
            InAppTrackerModule().provideInAppTracker(app, Gson()).setAnalyticsData("7", "tpl", "3")
            val tracker = InAppTrackerEntryPoint()
            // Re-reads and parses every body the server has received on each call, so the counts
            // below grow as posts arrive.
            val events = { server.received("/cloudwatch").map { JsonParser.parseString(it.body).asJsonObject } }

            tracker.trackInAppActivity()
            await { events().size == 1 }
            assertEquals("inAppActivity", events()[0]["event_name"].asString)
            assertEquals("7", events()[0]["mailing_id"].asString)
            assertEquals("tpl", events()[0]["template_id"].asString)

            tracker.clearCachedPushParams()
            tracker.trackInAppActivity()
            await { events().size == 2 }
            assertFalse(events()[1].has("mailing_id"))

            // No integrity token can be had here: the event goes without one, and only once.
            tracker.trackPaidEventOnce()
            // A second request made before the first post has landed must not queue another send.
            tracker.trackPaidEventOnce()
            await { server.received("/paid-event").isNotEmpty() }
            // The pause and idle give a late duplicate time to arrive. The third call, made after
            // the send, must still be ignored, and single() then fails on zero posts or on two.
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            tracker.trackPaidEventOnce()
            val paid = server.received("/paid-event").single()
            assertEquals("com.aisecurity", JsonParser.parseString(paid.body).asJsonObject["package_name"].asString)
        }
    }

    /**
     * Polls up to 501 times with a 10 ms sleep, about five seconds, idling the main looper so
     * posted callbacks run. On timeout it returns quietly, and the assertion that follows reports
     * the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
