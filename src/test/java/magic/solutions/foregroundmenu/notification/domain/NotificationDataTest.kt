/*
 * Checks that notification data survives its two carriers, WorkManager data and an intent Bundle,
 * and that notification content is read from a Firebase message's data map. The tests run under a
 * plain Application rather than the app's own application class.
 */
package magic.solutions.foregroundmenu.notification.domain

import android.app.Application
import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationDataTest {

    @Test
    fun notificationSurvivesWorkerDataAndBundle() {
        val data = NotificationData(
            NotificationSource.TRIGGER(TriggerType.BATTERY_LOW),
            NotificationContent(
                title = "Low", display = DisplayWay.BIG_FROM_TOP, mailingId = 7,
                behavior = NotificationBehavior(1.5F)
            ),
            NotificationChannelConfig("low", "Low", "Battery", 4),
            99
        )
        assertEquals(data, NotificationData.fromWorkerData(data.toWorkerData()))
        // Notification extras are put from the worker data's values.
        val extras = Bundle()
        // Copies the worker data into the Bundle the way notification extras are built. Only Int
        // and String values are expected, and a value of any other type would fail the cast.
        data.toWorkerData().keyValueMap.forEach { (k, v) -> if (v is Int) extras.putInt(k, v) else extras.putString(k, v as String) }
        assertEquals(data, NotificationData.fromBundle(extras))

        // Sources with default content must also round-trip, not only a fully filled one.
        for (source in listOf(NotificationSource.FIREBASE, NotificationSource.CYCLE)) {
            val plain = NotificationData(source)
            assertEquals(plain, NotificationData.fromWorkerData(plain.toWorkerData()))
        }
        // Extras that carry no notification give no source.
        assertNull(NotificationData.fromBundle(Bundle()).source)
    }

    @Test
    fun contentIsReadFromPushData() {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("title", "Scan").addData("mailingId", "12").addData("display", "DRAWER")
            .build()
        val content = NotificationContent.fromRemoteMessage(message)
        assertEquals("Scan", content.title)
        // The data map holds only strings, so mailingId arrives as "12" and is read as a Long.
        assertEquals(12L, content.mailingId)
        assertEquals(DisplayWay.DRAWER, content.display)
        // The raw data map is also kept as JSON, with mailingId still a string.
        assertTrue(content.firebasePayload!!.contains(""""mailingId":"12""""))
    }
}
