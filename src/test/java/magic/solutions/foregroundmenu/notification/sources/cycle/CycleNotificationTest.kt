/*
 * Covers the cycle notifications. An unlock broadcast shows the next asset-based notification only
 * once the remote config flag allows it, and the asset mapper picks texts for a locale with
 * fallbacks. After a show, the repository holds the asset list, the index used and the show time,
 * which the first test reads back through a fresh repository.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

import magic.solutions.foregroundmenu.notification.post_activity.UpdateLastShownCyclePushWorker
import magic.solutions.foregroundmenu.notification.sources.cycle.di.CycleNotificationModule
import magic.solutions.foregroundmenu.notification.sources.cycle.domain.CycleNotificationDataFromResourceMapper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CycleNotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper before each check, unlike the other polls, so a condition met by
     * posted callbacks is seen at once. It runs up to 501 rounds, 10 ms apart.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun unlockShowsTheNextCycleNotificationWhenRemoteConfigAllowsIt() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val updates = WorkManager.getInstance(app).getWorkInfosByTag(UpdateLastShownCyclePushWorker::class.java.name)

        // Not allowed: the unlock queues nothing.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        // With the flag unset, no update work for a shown cycle push exists.
        assertTrue(updates.get().isEmpty())

        // The flag is set only as a default, which is enough for it to read true here without a
        // fetch.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("AN_cycle_push" to true))
        idleUntil { defaults.isComplete }
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        // The update work runs after the show, so once it has finished the notification is posted.
        idleUntil { updates.get().singleOrNull()?.state?.isFinished == true }

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Time for a security check", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Scan your phone for threats in one tap.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val repository = CycleNotificationModule().provideCycleNotificationRepository(app, Gson())
        assertEquals(listOf("big_notification_1.json", "big_notification_2.json"), repository.resources)
        // After a single show, the test expects the stored index to be 1 and the show time to fall
        // within the last minute.
        assertEquals(1L, repository.lastUsedIndex)
        assertTrue(System.currentTimeMillis() - repository.lastShownTime < 60_000)
    }

    @Test
    @Config(application = Application::class)
    fun assetTextsFallBackFromTheLocaleToCommonToEnglish() {
        // Runs under a plain Application and needs only the assets and Gson.
        val mapper = CycleNotificationDataFromResourceMapper(Gson(), app)
        val ru = mapper.map("big_notification_2.json", "ru")
        assertEquals(listOf("Освободите место", "Очистить"), listOf(ru.title, ru.buttonText))
        val en = mapper.map("big_notification_2.json", "en")
        assertEquals(listOf("Free up space", "Clean up"), listOf(en.title, en.buttonText))
        val de = mapper.map("big_notification_2.json", "de")
        // German has no texts of its own, so it gets the English ones, and the display way is read
        // as well.
        assertEquals(listOf("Free up space", "Clean up", "BIG_FROM_TOP"), listOf(de.title, de.buttonText, de.display?.name))
    }
}
