/*
 * Runs the config update workers through a test WorkManager against a local server that answers
 * with the campaign file. The trigger store is emptied before each run, so any triggers found
 * afterwards were written by that run: none while the token is unregistered, four once it is
 * registered. The remote config worker is then run after the server is closed and must still
 * succeed.
 */
package magic.solutions.foregroundmenu.notification.config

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

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationRequest
import magic.solutions.foregroundmenu.notification.sources.triggers.di.TriggerNotificationModule

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.PushRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class MagicPushConfigUpdateWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Enqueues the request and polls its state up to 501 times, 10 ms apart, idling the main
     * looper between reads. An unfinished state is returned as is, so a timeout shows up as a
     * failed state comparison in the caller.
     */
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
            MagicPushApi.setEndpoint(server.url() + "/magic/")
            // The config worker sends the token saved here, which the server knows only after the
            // registration below.
            DiHelper.appModule.provideFcmTokenHolder().saveToken("token-4")
            storage.putTriggers(emptyList())

            // The server gives triggers only to a registered token; the chain goes on all the same.
            assertEquals(WorkInfo.State.SUCCEEDED, run(MagicPushConfigUpdateWorker.buildOneTimeWorkRequest()))
            assertEquals(0, storage.getTriggers().size)

            // Once registered (which keeps the triggers of its own answer), config brings them back.
            runBlocking { MagicPushApi.sendToken(RegistrationRequest(null, 0, "en", "US", "token-4", "b", "m", "15")) }
            storage.putTriggers(emptyList())
            assertEquals(WorkInfo.State.SUCCEEDED, run(MagicPushConfigUpdateWorker.buildOneTimeWorkRequest()))
            // Four matches the number of trigger types the same campaign file yields in the
            // registration test.
            assertEquals(4, storage.getTriggers().size)
        }
        // Offline the remote config fetch fails fast and the worker still lets the chain go on.
        assertEquals(WorkInfo.State.SUCCEEDED, run(FirebaseRemoteConfigUpdateWorker.buildOneTimeWorkRequest()))
    }
}
