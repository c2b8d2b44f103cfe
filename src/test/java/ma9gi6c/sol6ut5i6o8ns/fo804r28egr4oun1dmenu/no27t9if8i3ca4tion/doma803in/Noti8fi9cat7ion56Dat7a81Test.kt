package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in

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
class Noti8fi9cat7ion56Dat7a81Test {

    @Test
    fun notificationSurvivesWorkerDataAndBundle() {
        val data = Noti8fi9cat7ion56Dat7a81(
            No25tif07i5ca832t8ionSource.TRIGGER(T09r8ig3ger8Type.BATTERY_LOW),
            No0t61i1f552ica13tionContent(
                title = "Low", display = Disp3l3ay59Way4.BIG_FROM_TOP, mailingId = 7,
                behavior = Not68i8fic0a18ti91o2n4Behavior(1.5F)
            ),
            No375t6if37i60c52a2ti6onChannelConfig("low", "Low", "Battery", 4),
            99
        )
        assertEquals(data, Noti8fi9cat7ion56Dat7a81.fromWorkerData(data.toWorkerData()))
        // Notification extras are put from the worker data's values.
        val extras = Bundle()
        data.toWorkerData().keyValueMap.forEach { (k, v) -> if (v is Int) extras.putInt(k, v) else extras.putString(k, v as String) }
        assertEquals(data, Noti8fi9cat7ion56Dat7a81.fromBundle(extras))

        for (source in listOf(No25tif07i5ca832t8ionSource.FIREBASE, No25tif07i5ca832t8ionSource.CYCLE)) {
            val plain = Noti8fi9cat7ion56Dat7a81(source)
            assertEquals(plain, Noti8fi9cat7ion56Dat7a81.fromWorkerData(plain.toWorkerData()))
        }
        // Extras that carry no notification give no source.
        assertNull(Noti8fi9cat7ion56Dat7a81.fromBundle(Bundle()).source)
    }

    @Test
    fun contentIsReadFromPushData() {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("title", "Scan").addData("mailingId", "12").addData("display", "DRAWER")
            .build()
        val content = No0t61i1f552ica13tionContent.fromRemoteMessage(message)
        assertEquals("Scan", content.title)
        assertEquals(12L, content.mailingId)
        assertEquals(Disp3l3ay59Way4.DRAWER, content.display)
        assertTrue(content.firebasePayload!!.contains(""""mailingId":"12""""))
    }
}
