/*
 * Drives push-token registration. A new token delivered to the Firebase messaging service queues
 * device-data work, which the test releases and watches until it finishes or waits for a retry.
 * Against a local server answering with the campaign file, the upload must carry the token and
 * package id, store the campaign's four trigger types and report the token to analytics. When
 * nothing listens at the endpoint, the work is requeued and the token holder still keeps the
 * token.
 */
package magic.solutions.foregroundmenu.magicpush.web.worker

import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson

import java.io.File

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.notification.sources.mass.FirebasePushReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.di.TriggerNotificationModule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.PushRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class DeviceDataRequestTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test gets a test WorkManager whose work runs synchronously once it is started.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Delivers a new token and runs the registration it queues; returns where that work ended. */
    private fun newToken(token: String): WorkInfo {
        Robolectric.buildService(FirebasePushReceiver::class.java).create().get().onNewToken(token)
        val wm = WorkManager.getInstance(app)
        // last() takes the newest work under the tag, which is the work this token delivery
        // queued.
        val id = wm.getWorkInfosByTag("work:id:device:data").get().last().id
        // The test driver holds work back until its constraints are declared met; without this
        // call the work would never run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = wm.getWorkInfoById(id).get()!!
            // ENQUEUED with runAttemptCount above zero means the worker ran and asked for a retry,
            // which is how the unreachable-server case ends. 500 rounds of 10 ms allow about five
            // seconds before the AssertionError.
            if (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) return info
            Thread.sleep(10)
        }
        throw AssertionError("registration did not run")
    }

    @Test
    fun newTokenIsRegisteredAndTheCampaignTriggersAreKept() {
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, File("stubs/campaign.json").readText())
            MagicPushApi.setEndpoint(server.url() + "/magic/")
            CloudWatchApi.setEndpoint(server.url() + "/cloudwatch")

            assertEquals(WorkInfo.State.SUCCEEDED, newToken("token-1").state)

            val body = server.received("/magic/registration").single().body
            assertTrue(body, body.contains(""""registration_id":"token-1"""") && body.contains(""""package_id":"com.aisecurity""""))
            // Reads triggers through the SDK graph's own context, so it sees the store the
            // registration wrote to.
            val triggers = TriggerNotificationModule().provideTriggersLocalStorage(DiHelper.appModule.provideContext(), Gson()).getTriggers()
            assertEquals(setOf("charge_connected", "low_battery", "app_uninstall", "app_install"), triggers.map { it.type }.toSet())
            assertTrue(triggers.all { it.templates.isNotEmpty() })
            // The sent token is reported to analytics.
            for (i in 0..500) if (server.received("/cloudwatch").isEmpty()) Thread.sleep(10)
            assertTrue(server.received("/cloudwatch").single().body.contains("magicPushSentToken"))
        }
    }

    @Test
    fun tokenIsKeptWhenTheServerCannotBeReached() {
        // The server is closed as soon as its url is read, so the endpoint names an address where
        // nothing listens and every upload fails.
        val port = ReplacementServer(0).use { it.url() }
        MagicPushApi.setEndpoint("$port/magic")

        // The failed upload is retried, and the token stays kept for it.
        assertEquals(WorkInfo.State.ENQUEUED, newToken("token-2").state)
        assertEquals("token-2", DiHelper.appModule.provideFcmTokenHolder().getToken())
    }
}
