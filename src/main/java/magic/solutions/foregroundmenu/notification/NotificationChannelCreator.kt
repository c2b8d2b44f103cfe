/*
 * Creates or updates a notification channel from a channel config on Android 8.0 and later. On
 * older versions it does nothing.
 */
package magic.solutions.foregroundmenu.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.domain.NotificationChannelConfig

internal class NotificationChannelCreator @Inject constructor(
    private val notificationManagerCompat: NotificationManagerCompat,
) {
    fun createChannel(channelData: NotificationChannelConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = buildNotificationChannel(channelData)
            // Reusing an existing channel id keeps its importance and the user's settings; only
            // name and description update.
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    /**
     * Called only from createChannel behind the API 26 check that this annotation demands. A null
     * importance in the config becomes IMPORTANCE_HIGH.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildNotificationChannel(channelData: NotificationChannelConfig): NotificationChannel =
        NotificationChannel(channelData.id, channelData.name, channelData.importance ?: NotificationManager.IMPORTANCE_HIGH).apply {
            description = channelData.description
            // Asks for this channel's notifications to interrupt the user in Do Not Disturb mode.
            setBypassDnd(true)

            // Bubble settings need API 29, hence the extra check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setAllowBubbles(true)
        }
}
