package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase

import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.os.Looper

import java.time.Duration

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson
import com.google.gson.JsonParser

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.m4i52x7panel.Mix0pan3el6C5on1fig19
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di.ReferrerModule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import replacement.AnalyticsRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class SendAnalyticsDataUseCaseTest {

    @Test
    fun eventReachesFirebaseCloudWatchAndMixpanel() {
        val app = RuntimeEnvironment.getApplication()
        // Granted at install on a device; Firebase Analytics checks again a second later.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            AnalyticsRoutes.install(server)
            Cl38oud9853WatchApi.setEndpoint(server.url() + "/cloudwatch")
            Mix0pan3el6C5on1fig19.setEndpoint(server.url() + "/mixpanel")
            val module = DiHelper.appModule
            val mixpanel = module.provideMixpanel(app)
            val storage = ReferrerModule().provideReferrerStorage(app, Gson()).apply { idfa = "device-1" }
            SendAnalyticsDataUseCase(app, module.provideFirebaseAnalytics(app), mixpanel, storage, Gson())(
                AnalyticsData(firebaseEventName = "AN_test_event", cloudWatchEventName = "testEvent", mailingId = "7", customProps = mapOf("k" to "v"))
            )
            mixpanel.flush()
            val mixpanelEvents = {
                server.received("/mixpanel/track/").flatMap { JsonParser.parseString(AnalyticsRoutes.mixpanelData(it.body)).asJsonArray }
                    .map { it.asJsonObject }.filter { it["event"].asString == "testEvent" }
            }
            // Without Play services Firebase Analytics keeps its events in its local store.
            val firebaseEvents = {
                if (!app.getDatabasePath("google_app_measurement_local.db").exists()) emptyList()
                else SQLiteDatabase.openDatabase(app.getDatabasePath("google_app_measurement_local.db").path, null, 0).use { db ->
                    db.rawQuery("select entry from messages", null).use { c -> generateSequence { if (c.moveToNext()) String(c.getBlob(0), Charsets.ISO_8859_1) else null }.toList() }
                }.filter { it.contains("AN_test_event") }
            }
            for (i in 0..500) {
                if (server.received("/cloudwatch").isNotEmpty() && mixpanelEvents().isNotEmpty() && firebaseEvents().isNotEmpty()) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val cloudWatch = JsonParser.parseString(server.received("/cloudwatch").single().body).asJsonObject
            assertEquals("testEvent", cloudWatch["event_name"].asString)
            assertEquals("7", cloudWatch["mailing_id"].asString)
            assertEquals("v", cloudWatch["k"].asString)
            assertEquals("device-1", cloudWatch["idfa"].asString)
            assertTrue(firebaseEvents().single().contains("mailing_id"))
            assertEquals("7", mixpanelEvents().single()["properties"].asJsonObject["mailing_id"].asString)
        }
    }
}
