/*
 * Checks MainApplication's start under Robolectric, and that a MagicPushApplication without a
 * client package id refuses to start. The first test expects one receiver of a given class for
 * each of six broadcasts and expects the keep-alive service to start. It then expects no service
 * when onCreate runs again with the manufacturer set to Samsung. Last, it expects MainActivity's
 * start to log the AttributionChain message within about 5 s. The second test runs under a plain
 * Application so its subclass can be started by hand.
 */
package com.elriro

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import magic.solutions.foregroundmenu.app.MagicPushApplication
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.service.foreground.presentation.ForegroundNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    /**
     * Polls up to 300 rounds of about 10 ms and returns the class of the first started service
     * popped, or null. Popping also clears that entry for later checks.
     */
    private fun startedService(app: Application): String? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.let { return it.component?.className }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun startConfiguresTheSdkAndMainActivityStartsTheAttributionChain() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        DiHelper.provideAppComponent()
        // Maps each broadcast to the simple class names of the receivers matching it, in order.
        val receivers = listOf(
            Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a")), Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:a")),
            Intent(Intent.ACTION_POWER_CONNECTED), Intent(Intent.ACTION_BATTERY_LOW), Intent(Intent.ACTION_USER_PRESENT),
            Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        ).map { intent -> shadowOf(app).getReceiversForIntent(intent).map { it.javaClass.simpleName } }
        assertEquals(listOf(
            listOf("AppInstallReceiver"), listOf("AppRemoveReceiver"), listOf("BatteryChargeReceiver"),
            listOf("BatteryLowReceiver"), listOf("UserPresentBroadcastReceiver"), listOf("RestartOnPowerModeChangeReceiver")
        ), receivers)
        // Keep-alive once remote config has answered.
        assertEquals(ForegroundNotificationService::class.java.name, startedService(app))

        // No keep-alive on Samsung.
        ShadowBuild.setManufacturer("Samsung")
        // The earlier service was already popped, so a null from startedService means this second
        // start queued none.
        app.onCreate()
        assertNull(startedService(app))

        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The chain found no Facebook referrer and went on to the attribution backend's request.
        repeat(500) {
            // Up to 500 rounds, about 5 s, for the log line before failing.
            if (ShadowLog.getLogsForTag("AttributionChain").any { it.msg == "Looking in our attribution..." }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        fail("the attribution chain did not start")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartWithoutPackageIdTest {
    /**
     * An empty initMagicEntryPoint means start reaches onCreate without the entry-point setup.
     */
    class NoPackageIdApp : MagicPushApplication() {
        override fun initMagicEntryPoint() {}
        /**
         * Follows the system's order: Firebase first, then attachBaseContext, then onCreate.
         */
        fun start(base: Context) {
            FirebaseApp.initializeApp(base, FirebaseOptions.Builder().setApplicationId(Settings.get(base, "firebase_app_id"))
                .setApiKey(Settings.get(base, "firebase_api_key")).setProjectId(Settings.get(base, "firebase_project_id")).build())
            attachBaseContext(base)
            onCreate()
        }
    }

    /**
     * Passes if IllegalArgumentException is thrown anywhere in start, including Firebase
     * initialisation.
     */
    @Test(expected = IllegalArgumentException::class)
    fun refusesToStartWithoutAClientPackageId() {
        NoPackageIdApp().start(RuntimeEnvironment.getApplication())
    }
}
