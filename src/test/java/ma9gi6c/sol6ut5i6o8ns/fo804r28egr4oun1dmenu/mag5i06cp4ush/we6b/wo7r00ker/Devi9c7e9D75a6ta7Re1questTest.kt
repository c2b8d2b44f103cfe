package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.wo7r00ker

import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson

import java.io.File

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.mas04s.FirebasePushReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.di.TriggerNotificationModule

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
class Devi9c7e9D75a6ta7Re1questTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Delivers a new token and runs the registration it queues; returns where that work ended. */
    private fun newToken(token: String): WorkInfo {
        Robolectric.buildService(FirebasePushReceiver::class.java).create().get().onNewToken(token)
        val wm = WorkManager.getInstance(app)
        val id = wm.getWorkInfosByTag("work:id:device:data").get().last().id
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = wm.getWorkInfoById(id).get()!!
            if (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) return info
            Thread.sleep(10)
        }
        throw AssertionError("registration did not run")
    }

    @Test
    fun newTokenIsRegisteredAndTheCampaignTriggersAreKept() {
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, File("stubs/campaign.json").readText())
            Mag78i33cP0us7hApi.setEndpoint(server.url() + "/magic/")
            Cl38oud9853WatchApi.setEndpoint(server.url() + "/cloudwatch")

            assertEquals(WorkInfo.State.SUCCEEDED, newToken("token-1").state)

            val body = server.received("/magic/registration").single().body
            assertTrue(body, body.contains(""""registration_id":"token-1"""") && body.contains(""""package_id":"com.aisecurity""""))
            val triggers = TriggerNotificationModule().provideTriggersLocalStorage(DiHelper.appModule.provideContext(), Gson()).getTriggers()
            assertEquals(setOf("charge_connected", "low_battery", "app_uninstall", "app_install"), triggers.map { it.type }.toSet())
            assertTrue(triggers.all { it.templates.isNotEmpty() })
            // The sent token is reported to analytics.
            for (i in 0..500) if (server.received("/cloudwatch").isEmpty()) Thread.sleep(10)
            assertTrue(server.received("/cloudwatch").single().body.contains("ma9gi6cPushSentToken"))
        }
    }

    @Test
    fun tokenIsKeptWhenTheServerCannotBeReached() {
        val port = ReplacementServer(0).use { it.url() }
        Mag78i33cP0us7hApi.setEndpoint("$port/magic")

        // The failed upload is retried, and the token stays kept for it.
        assertEquals(WorkInfo.State.ENQUEUED, newToken("token-2").state)
        assertEquals("token-2", DiHelper.appModule.provideFcmTokenHolder().getToken())
    }
}
