/*
 * Tests the trigger receivers: how they register for their MOCK_ actions and what each real system
 * broadcast leads to. The first test checks that the three receivers register for actions with
 * MOCK_ names, and only as not exported. The second registers a token against a local server
 * answering with the campaign file and sends each trigger broadcast in turn. After each one it
 * waits for the update work, then compares all posted notifications with the expected set. It ends
 * by checking the per-template show counts and the interval times that the constraints read.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers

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

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.constraint.trigger_delay.TimeIntervalConstraint
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationRequest
import magic.solutions.foregroundmenu.notification.post_activity.UpdateLastShownTriggerPushWorker
import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.UserPresentBroadcastReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.di.TriggerNotificationModule
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.BatteryChargeReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.BatteryLowReceiver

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
        // Picks the registrations whose filter has one of the MOCK_ actions, whatever else they
        // listen to.
        val mocks = shadowOf(app).registeredReceivers.filter { r ->
            listOf("POWER_CONNECTED", "BATTERY_LOW", "USER_PRESENT").any { r.intentFilter.hasAction("android.intent.action.MOCK_$it") }
        }
        assertEquals(setOf("BatteryChargeReceiver", "BatteryLowReceiver", "UserPresentBroadcastReceiver"), mocks.map { it.broadcastReceiver.javaClass.simpleName }.toSet())
        // RECEIVER_NOT_EXPORTED means those actions are accepted only from inside the app.
        assertTrue(mocks.all { it.flags and Context.RECEIVER_NOT_EXPORTED != 0 })
    }

    @Test
    fun eachTriggerShowsItsTemplateAndCountsTheShow() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, File("stubs/campaign.json").readText())
            MagicPushApi.setEndpoint(server.url() + "/magic/")
            DiHelper.appModule.provideFcmTokenHolder().saveToken("token-36")
            // The registration answer stores the campaign's triggers, which the broadcasts below
            // need.
            runBlocking { MagicPushApi.sendToken(RegistrationRequest(null, 0, "en", "US", "token-36", "b", "m", "35")) }

            val shown = mutableListOf<String>()
            // Sends one trigger, then waits for up to about five seconds until there is one more
            // update work than the number of notifications shown so far and all of those works
            // have finished.
            fun deliver(intent: Intent, title: String, text: String) {
                app.sendBroadcast(intent)
                val updates = WorkManager.getInstance(app).getWorkInfosByTag(UpdateLastShownTriggerPushWorker::class.java.name)
                for (i in 0..500) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (updates.get().size == shown.size + 1 && updates.get().all { it.state.isFinished }) break
                    Thread.sleep(10)
                }
                // Notifications from earlier triggers stay posted, so the whole set must equal
                // every title|text pair so far.
                val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                    .map { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}|${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }
                shown += "$title|$text"
                assertEquals(shown.toSet(), posted.toSet())
            }
            deliver(Intent(Intent.ACTION_POWER_CONNECTED), "Charging started", "Your phone is charging. A good moment to scan it for threats.")
            deliver(Intent(Intent.ACTION_BATTERY_LOW), "Battery is low", "Close the apps that drain your battery.")
            // App add and remove broadcasts carry the package in a package: data uri, and their
            // show counts are kept per package, as getCount below reads them.
            deliver(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")), "An app was removed", "Clean up the files it left behind.")
            deliver(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")), "A new app was installed", "Check the new app for threats.")

            val counts = TriggerNotificationModule().provideTemplatesShowCountLocalStorage(app, Gson())
            // Each template was shown once; the app install and uninstall counts are read per
            // package name.
            assertEquals(listOf(1L, 1L, 1L, 1L), listOf(counts.getCount("charge_connected"), counts.getCount("low_battery"),
                counts.getCount("app_uninstall", "com.example.old"), counts.getCount("app_install", "com.example.new")))
            val times = app.getSharedPreferences(TimeIntervalConstraint.TIME_INTERVAL_PREFS_NAME, Context.MODE_PRIVATE)
            // The interval store uses key names of its own, not the template types, and each key
            // must hold a time from the last minute.
            assertTrue(listOf("battery_charge", "battery_low", "uninstall_apk", "install_apk").all { System.currentTimeMillis() - times.getLong(it, 0) < 60_000 })
        }
    }
}
