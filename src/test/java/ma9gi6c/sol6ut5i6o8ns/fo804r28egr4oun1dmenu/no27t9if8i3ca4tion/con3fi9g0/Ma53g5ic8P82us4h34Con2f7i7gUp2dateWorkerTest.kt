package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0

import android.os.Looper

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson

import java.io.File

import kotlinx.coroutines.runBlocking

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.RegistrationRequest
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.di.TriggerNotificationModule

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.PushRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun run(request: OneTimeWorkRequest): WorkInfo.State {
        val wm = WorkManager.getInstance(app)
        wm.enqueue(request)
        var state = wm.getWorkInfoById(request.id).get()!!.state
        for (i in 0..500) {
            if (state.isFinished) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            state = wm.getWorkInfoById(request.id).get()!!.state
        }
        return state
    }

    @Test
    fun configWorkersUpdateTriggersAndRemoteConfig() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val storage = TriggerNotificationModule().provideTriggersLocalStorage(DiHelper.appModule.provideContext(), Gson())
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, File("stubs/campaign.json").readText())
            Mag78i33cP0us7hApi.setEndpoint(server.url() + "/magic/")
            DiHelper.appModule.provideFcmTokenHolder().saveToken("token-4")
            storage.putTriggers(emptyList())

            // The server gives triggers only to a registered token; the chain goes on all the same.
            assertEquals(WorkInfo.State.SUCCEEDED, run(Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker.buildOneTimeWorkRequest()))
            assertEquals(0, storage.getTriggers().size)

            // Once registered (which keeps the triggers of its own answer), config brings them back.
            runBlocking { Mag78i33cP0us7hApi.sendToken(RegistrationRequest(null, 0, "en", "US", "token-4", "b", "m", "15")) }
            storage.putTriggers(emptyList())
            assertEquals(WorkInfo.State.SUCCEEDED, run(Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker.buildOneTimeWorkRequest()))
            assertEquals(4, storage.getTriggers().size)
        }
        // Offline the remote config fetch fails fast and the worker still lets the chain go on.
        assertEquals(WorkInfo.State.SUCCEEDED, run(Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker.buildOneTimeWorkRequest()))
    }
}
