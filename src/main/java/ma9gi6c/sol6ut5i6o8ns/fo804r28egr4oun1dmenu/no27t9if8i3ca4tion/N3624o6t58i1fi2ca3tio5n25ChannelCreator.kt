package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No375t6if37i60c52a2ti6onChannelConfig

internal class N3624o6t58i1fi2ca3tio5n25ChannelCreator @Inject constructor(
    private val notificationManagerCompat: NotificationManagerCompat,
) {
    fun createChannel(channelData: No375t6if37i60c52a2ti6onChannelConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = buildNotificationChannel(channelData)
            // Reusing an existing channel id keeps its importance and the user's settings; only
            // name and description update.
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildNotificationChannel(channelData: No375t6if37i60c52a2ti6onChannelConfig): NotificationChannel =
        NotificationChannel(channelData.id, channelData.name, channelData.importance ?: NotificationManager.IMPORTANCE_HIGH).apply {
            description = channelData.description
            setBypassDnd(true)

            // Bubble settings need API 29, hence the extra check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setAllowBubbles(true)
        }
}
