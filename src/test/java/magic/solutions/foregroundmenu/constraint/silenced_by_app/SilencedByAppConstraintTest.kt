/*
 * Checks that silencing through MagicEntryPoint makes ConstraintCheckWorker fail every
 * notification and report silencedByApp to CloudWatch, and that lifting the silencing removes that
 * reason. check() runs one worker on a synchronous WorkManager and polls its state. reasons()
 * reads the reason field of each CloudWatch body from the local server, in arrival order.
 */
package magic.solutions.foregroundmenu.constraint.silenced_by_app

import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.JsonParser

import magic.solutions.foregroundmenu.MagicEntryPoint
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.notification.constraints.ConstraintCheckWorker
import magic.solutions.foregroundmenu.notification.domain.NotificationContent
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationData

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
            CloudWatchApi.setEndpoint(server.url() + "/cloudwatch")
            // A body without a reason field gives null in the list rather than failing.
            val reasons = { server.received("/cloudwatch").map { JsonParser.parseString(it.body).asJsonObject["reason"]?.asString } }
            // The content holds mailingId 5, and the worker receives it through toWorkerData.
            val data = NotificationData(NotificationSource.FIREBASE, NotificationContent(title = "t", mailingId = 5))

            MagicEntryPoint().setEverythingSilenced(true)
            assertEquals(WorkInfo.State.FAILED, check(data))
            // The CloudWatch report can land after the work has finished, so the test waits up to
            // about five seconds for it.
            for (i in 0..500) if (reasons().isEmpty()) Thread.sleep(10)
            assertEquals(listOf("silencedByApp"), reasons())

            MagicEntryPoint().setEverythingSilenced(false)
            // Another constraint may still decline it, but not for silencing.
            if (check(data) == WorkInfo.State.FAILED) for (i in 0..500) if (reasons().size < 2) Thread.sleep(10)
            assertNotEquals("silencedByApp", reasons().getOrNull(1))
        }
    }

    private fun check(data: NotificationData): WorkInfo.State {
        // The work request carries the notification as its input data.
        val request = ConstraintCheckWorker.buildOneTimeWorkRequest(data.toWorkerData())
        val wm = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        wm.enqueue(request)
        var state = wm.getWorkInfoById(request.id).get()!!.state
        // Runs up to 501 rounds of idling the main looper and sleeping 10 ms, then returns the
        // last state seen, whether or not the work has finished.
        for (i in 0..500) {
            if (state.isFinished) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            state = wm.getWorkInfoById(request.id).get()!!.state
        }
        return state
    }
}
