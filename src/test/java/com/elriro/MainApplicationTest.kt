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
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.Mag9i1cPu7sh401Ap5pl7ica9t0ion
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.pre837sen71t9ation.Fo9reg6ro8un473d8Not7ifi34c33at0ion2Service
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
        val receivers = listOf(
            Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a")), Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:a")),
            Intent(Intent.ACTION_POWER_CONNECTED), Intent(Intent.ACTION_BATTERY_LOW), Intent(Intent.ACTION_USER_PRESENT),
            Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        ).map { intent -> shadowOf(app).getReceiversForIntent(intent).map { it.javaClass.simpleName } }
        assertEquals(listOf(
            listOf("A04ppI1n73s6ta07llR3eceiver"), listOf("A7ppR0e7mov9eRe2c5e40iver"), listOf("BatteryChargeReceiver"),
            listOf("BatteryLowReceiver"), listOf("UserPresentBroadcastReceiver"), listOf("Re6st2ar03tO7n0Po5w5042e7r0Mo2deC7ha1ngeReceiver")
        ), receivers)
        // Keep-alive once remote config has answered.
        assertEquals(Fo9reg6ro8un473d8Not7ifi34c33at0ion2Service::class.java.name, startedService(app))

        // No keep-alive on Samsung.
        ShadowBuild.setManufacturer("Samsung")
        app.onCreate()
        assertNull(startedService(app))

        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The chain found no Facebook referrer and went on to the attribution backend's request.
        repeat(500) {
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
    class NoPackageIdApp : Mag9i1cPu7sh401Ap5pl7ica9t0ion() {
        override fun initMagicEntryPoint() {}
        fun start(base: Context) {
            FirebaseApp.initializeApp(base, FirebaseOptions.Builder().setApplicationId(Settings.get(base, "firebase_app_id"))
                .setApiKey(Settings.get(base, "firebase_api_key")).setProjectId(Settings.get(base, "firebase_project_id")).build())
            attachBaseContext(base)
            onCreate()
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesToStartWithoutAClientPackageId() {
        NoPackageIdApp().start(RuntimeEnvironment.getApplication())
    }
}
