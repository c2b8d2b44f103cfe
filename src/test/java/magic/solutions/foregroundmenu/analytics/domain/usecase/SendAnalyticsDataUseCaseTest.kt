/*
 * Checks that one SendAnalyticsDataUseCase call reaches three analytics sinks. CloudWatch and
 * Mixpanel are reached through a local ReplacementServer, and Firebase Analytics through its
 * on-device store. Order matters: the permissions and a 2-second main-looper idle come first, and
 * the endpoints are redirected before the use case runs. Delivery is asynchronous, so the test
 * polls until every sink shows the event, then checks the mailing id, the custom property and the
 * idfa.
 */
package magic.solutions.foregroundmenu.analytics.domain.usecase

import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.os.Looper

import java.time.Duration

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.gson.Gson
import com.google.gson.JsonParser

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.analytics.impl.mixpanel.MixpanelConfig
import magic.solutions.foregroundmenu.constraint.referrer.di.ReferrerModule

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
        // Runs the main looper past that delayed check before anything else starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A synchronous executor runs enqueued work on the calling thread instead of a background
        // pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ReplacementServer(0).use { server ->
            AnalyticsRoutes.install(server)
            CloudWatchApi.setEndpoint(server.url() + "/cloudwatch")
            MixpanelConfig.setEndpoint(server.url() + "/mixpanel")
            val module = DiHelper.appModule
            // Kept so that the same Mixpanel instance can be flushed after the event is sent.
            val mixpanel = module.provideMixpanel(app)
            // The idfa stored here is expected back as a CloudWatch field.
            val storage = ReferrerModule().provideReferrerStorage(app, Gson()).apply { idfa = "device-1" }
            // The Firebase event keeps the AN_ name, while CloudWatch and Mixpanel receive
            // testEvent.
            SendAnalyticsDataUseCase(app, module.provideFirebaseAnalytics(app), mixpanel, storage, Gson())(
                AnalyticsData(firebaseEventName = "AN_test_event", cloudWatchEventName = "testEvent", mailingId = "7", customProps = mapOf("k" to "v"))
            )
            // Sends Mixpanel's queued events now instead of at its own flush interval.
            mixpanel.flush()
            // Unpacks each /mixpanel/track/ body through AnalyticsRoutes.mixpanelData into a JSON
            // array and keeps only the testEvent entries.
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
            // Runs up to 501 rounds of idling the main looper and sleeping 10 ms, stopping once
            // CloudWatch, Mixpanel and the Firebase store each show the event. Firebase entries
            // are read as ISO_8859_1, which maps each blob byte to one character, so the name
            // search works on binary entries.
            for (i in 0..500) {
                if (server.received("/cloudwatch").isNotEmpty() && mixpanelEvents().isNotEmpty() && firebaseEvents().isNotEmpty()) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val cloudWatch = JsonParser.parseString(server.received("/cloudwatch").single().body).asJsonObject
            assertEquals("testEvent", cloudWatch["event_name"].asString)
            assertEquals("7", cloudWatch["mailing_id"].asString)
            // Custom props become top-level fields of the CloudWatch body, beside event_name and
            // mailing_id.
            assertEquals("v", cloudWatch["k"].asString)
            assertEquals("device-1", cloudWatch["idfa"].asString)
            // single() also checks that the event was stored only once.
            assertTrue(firebaseEvents().single().contains("mailing_id"))
            assertEquals("7", mixpanelEvents().single()["properties"].asJsonObject["mailing_id"].asString)
        }
    }
}
