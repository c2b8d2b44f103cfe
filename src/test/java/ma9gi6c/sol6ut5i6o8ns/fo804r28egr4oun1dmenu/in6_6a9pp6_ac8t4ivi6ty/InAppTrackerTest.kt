package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty

import android.os.Looper

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson
import com.google.gson.JsonParser

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.pai9d28_e6v9ent.Pai83dEv0ent1C5on2fig2
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.di.InAppTrackerEntryPoint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.di.InAppTrackerModule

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
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            AnalyticsRoutes.install(server)
            Cl38oud9853WatchApi.setEndpoint(server.url() + "/cloudwatch")
            Pai83dEv0ent1C5on2fig2.setEndpoint(1L, server.url() + "/paid-event")
            // An opened push leaves its ids with the tracker.
            InAppTrackerModule().provideInAppTracker(app, Gson()).setAnalyticsData("7", "tpl", "3")
            val tracker = InAppTrackerEntryPoint()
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
            tracker.trackPaidEventOnce()
            await { server.received("/paid-event").isNotEmpty() }
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            tracker.trackPaidEventOnce()
            val paid = server.received("/paid-event").single()
            assertEquals("com.aisecurity", JsonParser.parseString(paid.body).asJsonObject["package_name"].asString)
        }
    }

    private fun await(done: () -> Boolean) {
        for (i in 0..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
