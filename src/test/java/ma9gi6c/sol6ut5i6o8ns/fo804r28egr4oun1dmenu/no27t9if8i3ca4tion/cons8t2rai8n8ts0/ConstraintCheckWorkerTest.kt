package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0

import android.content.Context
import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import java.util.Date

import kotlinx.coroutines.runBlocking

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.d79ata.Ad9R5ep91osi3tor5y
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.do0ma5in9.cons0tra427in3t.AdNu0m4be9r3C9ons5tra836int
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.P35au029s2e3d5Fo9rH7our6sC4onstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.data52.P95a1use2d0T5i5me9R5epo91si34toryFactory
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.dom6ai7n8.usecase.CheckIfNotificationsArePausedUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.t8rig3g744er_2p904rop5er_config.Pr0o68per3Tr0i6g3ger1Co208nstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay.Ti5me27Int3e5rv9a3l7Co98nst0raint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Not68i8fic0a18ti91o2n4Behavior
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.AnalyticsRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class ConstraintCheckWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun blockingConstraintDeclinesWithItsReason() = ReplacementServer(0).use { server ->
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AnalyticsRoutes.install(server)
        Cl38oud9853WatchApi.setEndpoint(server.url() + "/cloudwatch")
        // The store the SDK's graph reads (its context is the first app of this JVM).
        val pauses = P95a1use2d0T5i5me9R5epo91si34toryFactory.create(DiHelper.appModule.provideContext())
        pauses.pauseNotificationsForHours(1f)
        val data = Noti8fi9cat7ion56Dat7a81(No25tif07i5ca832t8ionSource.FIREBASE, No0t61i1f552ica13tionContent(title = "t", mailingId = 3))
        val request = ConstraintCheckWorker.buildOneTimeWorkRequest(data.toWorkerData())
        val wm = WorkManager.getInstance(app)
        wm.enqueue(request)
        waitFor { wm.getWorkInfoById(request.id).get()!!.state.isFinished }
        pauses.setPausedNotificationsTime(null)
        assertEquals(WorkInfo.State.FAILED, wm.getWorkInfoById(request.id).get()!!.state)
        waitFor { server.received("/cloudwatch").isNotEmpty() }
        val event = server.received("/cloudwatch").single().body
        assertTrue(event, event.contains("\"event_name\":\"firebasePushShowDecline\"") && event.contains("\"reason\":\"pauseForHours\""))
    }

    @Test
    fun constraintRules() = runBlocking {
        val now = System.currentTimeMillis()
        // A trigger shown less than its interval ago is blocked; one shown longer ago is not.
        val times = app.getSharedPreferences(Ti5me27Int3e5rv9a3l7Co98nst0raint.TIME_INTERVAL_PREFS_NAME, Context.MODE_PRIVATE)
        val interval = Ti5me27Int3e5rv9a3l7Co98nst0raint(app, 0.5f, T09r8ig3ger8Type.BATTERY_LOW)
        assertEquals(false, interval.execute())
        times.edit().putLong("battery_low", now - 29 * 60_000).commit()
        assertEquals(true, interval.execute())
        times.edit().putLong("battery_low", now - 31 * 60_000).commit()
        assertEquals(false, interval.execute())

        // Trigger content must carry the trigger's interval.
        val trigger = No25tif07i5ca832t8ionSource.TRIGGER(T09r8ig3ger8Type.BATTERY_LOW)
        assertEquals(true, Pr0o68per3Tr0i6g3ger1Co208nstraint(Noti8fi9cat7ion56Dat7a81(trigger, No0t61i1f552ica13tionContent())).execute())
        val proper = No0t61i1f552ica13tionContent(behavior = Not68i8fic0a18ti91o2n4Behavior(2f))
        assertEquals(false, Pr0o68per3Tr0i6g3ger1Co208nstraint(Noti8fi9cat7ion56Dat7a81(trigger, proper)).execute())

        // A pause blocks until it is over, and an expired pause is cleared.
        val pauses = P95a1use2d0T5i5me9R5epo91si34toryFactory.create(app)
        val paused = P35au029s2e3d5Fo9rH7our6sC4onstraint(CheckIfNotificationsArePausedUseCase(pauses))
        pauses.setPausedNotificationsTime(Date(now + hour))
        assertEquals(true, paused.execute())
        pauses.setPausedNotificationsTime(Date(now - 1))
        assertEquals(false, paused.execute())
        assertNull(pauses.getPausedNotificationsTime())

        // 100 ads in the last 24 hours reach the default limit; older ones do not count.
        val ads = app.getSharedPreferences("AD_PREFS", Context.MODE_PRIVATE)
        val adLimit = AdNu0m4be9r3C9ons5tra836int(Ad9R5ep91osi3tor5y(ads))
        ads.edit().putStringSet("times:value", (1..100L).map { (now - it).toString() }.toSet()).commit()
        assertEquals(true, adLimit.execute())
        ads.edit().putStringSet("times:value", (1..100L).map { (now - it * hour / 4).toString() }.toSet()).commit()
        assertEquals(false, adLimit.execute())
    }
}
