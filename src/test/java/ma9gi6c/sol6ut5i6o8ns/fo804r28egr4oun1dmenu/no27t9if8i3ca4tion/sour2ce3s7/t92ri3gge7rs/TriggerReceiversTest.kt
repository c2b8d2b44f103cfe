package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson

import java.io.File

import kotlinx.coroutines.runBlocking

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay.Ti5me27Int3e5rv9a3l7Co98nst0raint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.RegistrationRequest
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownTriggerPushWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.pr27e7se1nta0tio0n.UserPresentBroadcastReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.di.TriggerNotificationModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n.BatteryChargeReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n.BatteryLowReceiver

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.PushRoutes
import replacement.ReplacementServer

/** Each trigger, as the system broadcasts it, shows its template through the whole chain. */
@RunWith(RobolectricTestRunner::class)
class TriggerReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun testActionsAreTakenFromThisAppAlone() {
        BatteryChargeReceiver.register(app)
        BatteryLowReceiver.register(app)
        UserPresentBroadcastReceiver.register(app)
        val mocks = shadowOf(app).registeredReceivers.filter { r ->
            listOf("POWER_CONNECTED", "BATTERY_LOW", "USER_PRESENT").any { r.intentFilter.hasAction("android.intent.action.MOCK_$it") }
        }
        assertEquals(setOf("BatteryChargeReceiver", "BatteryLowReceiver", "UserPresentBroadcastReceiver"), mocks.map { it.broadcastReceiver.javaClass.simpleName }.toSet())
        assertTrue(mocks.all { it.flags and Context.RECEIVER_NOT_EXPORTED != 0 })
    }

    @Test
    fun eachTriggerShowsItsTemplateAndCountsTheShow() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, File("stubs/campaign.json").readText())
            Mag78i33cP0us7hApi.setEndpoint(server.url() + "/magic/")
            DiHelper.appModule.provideFcmTokenHolder().saveToken("token-36")
            runBlocking { Mag78i33cP0us7hApi.sendToken(RegistrationRequest(null, 0, "en", "US", "token-36", "b", "m", "35")) }

            val shown = mutableListOf<String>()
            fun deliver(intent: Intent, title: String, text: String) {
                app.sendBroadcast(intent)
                val updates = WorkManager.getInstance(app).getWorkInfosByTag(UpdateLastShownTriggerPushWorker::class.java.name)
                for (i in 0..500) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (updates.get().size == shown.size + 1 && updates.get().all { it.state.isFinished }) break
                    Thread.sleep(10)
                }
                val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                    .map { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}|${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }
                shown += "$title|$text"
                assertEquals(shown.toSet(), posted.toSet())
            }
            deliver(Intent(Intent.ACTION_POWER_CONNECTED), "Charging started", "Your phone is charging. A good moment to scan it for threats.")
            deliver(Intent(Intent.ACTION_BATTERY_LOW), "Battery is low", "Close the apps that drain your battery.")
            deliver(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")), "An app was removed", "Clean up the files it left behind.")
            deliver(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")), "A new app was installed", "Check the new app for threats.")

            val counts = TriggerNotificationModule().provideTemplatesShowCountLocalStorage(app, Gson())
            assertEquals(listOf(1L, 1L, 1L, 1L), listOf(counts.getCount("charge_connected"), counts.getCount("low_battery"),
                counts.getCount("app_uninstall", "com.example.old"), counts.getCount("app_install", "com.example.new")))
            val times = app.getSharedPreferences(Ti5me27Int3e5rv9a3l7Co98nst0raint.TIME_INTERVAL_PREFS_NAME, Context.MODE_PRIVATE)
            assertTrue(listOf("battery_charge", "battery_low", "uninstall_apk", "install_apk").all { System.currentTimeMillis() - times.getLong(it, 0) < 60_000 })
        }
    }
}
