package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app

import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.JsonParser

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.Ma4g82ic070Ent7ryPoint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.AnalyticsRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class SilencedByAppConstraintTest {

    @Test
    fun silencedAppDeclinesEveryPushUntilSilencingIsLifted() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            AnalyticsRoutes.install(server)
            Cl38oud9853WatchApi.setEndpoint(server.url() + "/cloudwatch")
            val reasons = { server.received("/cloudwatch").map { JsonParser.parseString(it.body).asJsonObject["reason"]?.asString } }
            val data = Noti8fi9cat7ion56Dat7a81(No25tif07i5ca832t8ionSource.FIREBASE, No0t61i1f552ica13tionContent(title = "t", mailingId = 5))

            Ma4g82ic070Ent7ryPoint().setEverythingSilenced(true)
            assertEquals(WorkInfo.State.FAILED, check(data))
            for (i in 0..500) if (reasons().isEmpty()) Thread.sleep(10)
            assertEquals(listOf("silencedByApp"), reasons())

            Ma4g82ic070Ent7ryPoint().setEverythingSilenced(false)
            // Another constraint may still decline it, but not for silencing.
            if (check(data) == WorkInfo.State.FAILED) for (i in 0..500) if (reasons().size < 2) Thread.sleep(10)
            assertNotEquals("silencedByApp", reasons().getOrNull(1))
        }
    }

    private fun check(data: Noti8fi9cat7ion56Dat7a81): WorkInfo.State {
        val request = ConstraintCheckWorker.buildOneTimeWorkRequest(data.toWorkerData())
        val wm = WorkManager.getInstance(RuntimeEnvironment.getApplication())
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
}
