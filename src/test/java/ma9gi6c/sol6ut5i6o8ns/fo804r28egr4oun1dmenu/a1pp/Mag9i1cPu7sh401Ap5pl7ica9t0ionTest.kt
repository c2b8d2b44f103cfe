package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp

import android.app.Activity
import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.ma6r6k5_1ac6tive.Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker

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
class Mag9i1cPu7sh401Ap5pl7ica9t0ionTest {

    @Test
    fun activityStartMarksTheDeviceActive() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, "{}")
            Mag78i33cP0us7hApi.setEndpoint(server.url() + "/magic/")
            DiHelper.appModule.provideFcmTokenHolder().saveToken("token-3")

            Robolectric.buildActivity(Activity::class.java).setup()

            val wm = WorkManager.getInstance(app)
            val id = wm.getWorkInfosByTag(Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker::class.java.name).get().single().id
            WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
            var state = wm.getWorkInfoById(id).get()!!.state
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
