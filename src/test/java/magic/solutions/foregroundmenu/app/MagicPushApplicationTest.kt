/*
 * Checks that starting an activity schedules the mark-active worker. Once the worker runs, it
 * posts the saved FCM token and the app's package id to the push server's mark_active path.
 * WorkManager is set up for tests first, and the endpoint and token are set before the activity
 * starts. The worker's constraints are then forced met through the test driver so it can run.
 */
package magic.solutions.foregroundmenu.app

import android.app.Activity
import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.service.mark_active.MagicPushMarkActiveUpdateWorker

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.PushRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class MagicPushApplicationTest {

    @Test
    fun activityStartMarksTheDeviceActive() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, "{}")
            MagicPushApi.setEndpoint(server.url() + "/magic/")
            // The token saved here is the registration_id expected in the posted body.
            DiHelper.appModule.provideFcmTokenHolder().saveToken("token-3")

            Robolectric.buildActivity(Activity::class.java).setup()

            val wm = WorkManager.getInstance(app)
            // The worker is tagged with its class name. single() fails if starting the activity
            // enqueued it zero times or several times.
            val id = wm.getWorkInfosByTag(MagicPushMarkActiveUpdateWorker::class.java.name).get().single().id
            // Without this, the test driver holds the work back until its constraints are met.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
            var state = wm.getWorkInfoById(id).get()!!.state
            // Polls up to 501 times, idling the main looper and sleeping 10 ms, until the work has
            // finished.
            for (i in 0..500) {
                if (state.isFinished) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                state = wm.getWorkInfoById(id).get()!!.state
            }
            assertEquals(WorkInfo.State.SUCCEEDED, state)
            assertEquals(
                """{"registration_id":"token-3","package_id":"com.aisecurity"}""",
                server.received("/magic/mark_active").single().body
            )
        }
    }
}
