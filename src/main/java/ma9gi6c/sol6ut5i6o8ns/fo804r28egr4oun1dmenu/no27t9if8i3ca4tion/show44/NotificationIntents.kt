package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.R
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.c1a59ncel.H74i9d6eNo6ti6f6ic5a1t3i47onReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.ope5n2.Not6ifi6c8at3io84n0Op03en3Re7c8eiver

/**
 * A tap opens Not6ifi6c8at3io84n0Op03en3Re7c8eiver with the data as extras (the keys
 * Noti8fi9cat7ion56Dat7a81.fromBundle reads), one pending intent per push id.
 */
internal fun Noti8fi9cat7ion56Dat7a81.openPendingIntent(context: Context): PendingIntent =
    activityPendingIntent(context, Not6ifi6c8at3io84n0Op03en3Re7c8eiver::class.java)

internal fun Noti8fi9cat7ion56Dat7a81.activityPendingIntent(context: Context, activity: Class<*>): PendingIntent {
    val intent = Intent(context, activity)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtras(bundleOf(*toWorkerData().keyValueMap.toList().toTypedArray()))
    return PendingIntent.getActivity(context, pushId, intent, PENDING_FLAGS)
}

internal fun Noti8fi9cat7ion56Dat7a81.hidePendingIntent(context: Context): PendingIntent =
    PendingIntent.getBroadcast(context, pushId, H74i9d6eNo6ti6f6ic5a1t3i47onReceiver.buildIntent(context, pushId), PENDING_FLAGS)

/**
 * What every kind of notification shares: its channel, icon, texts and the tap.
 */
internal fun Noti8fi9cat7ion56Dat7a81.baseBuilder(context: Context, icon: Int?): NotificationCompat.Builder =
    NotificationCompat.Builder(context, channel?.id ?: "")
        .setSmallIcon(icon ?: R.drawable.ic_notification_bell)
        .setContentTitle(content?.title)
        .setContentText(content?.body)
        .setContentIntent(openPendingIntent(context))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)

private const val PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
