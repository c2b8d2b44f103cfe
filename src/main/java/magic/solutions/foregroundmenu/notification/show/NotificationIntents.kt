/*
 * Builds the pending intents and the shared builder used by every notification style. Each pending
 * intent carries the push id as its request code and uses the same flags, so posting again with
 * the same push id updates the existing pending intent instead of adding a second one.
 */
package magic.solutions.foregroundmenu.notification.show

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf

import magic.solutions.foregroundmenu.R
import magic.solutions.foregroundmenu.notification.cancel.HideNotificationReceiver
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.open.NotificationOpenReceiver

/**
 * A tap opens NotificationOpenReceiver with the data as extras (the keys
 * NotificationData.fromBundle reads), one pending intent per push id.
 */
internal fun NotificationData.openPendingIntent(context: Context): PendingIntent =
    activityPendingIntent(context, NotificationOpenReceiver::class.java)

internal fun NotificationData.activityPendingIntent(context: Context, activity: Class<*>): PendingIntent {
    // The flag lets the activity start from a notification, where no task of the caller exists.
    val intent = Intent(context, activity)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtras(bundleOf(*toWorkerData().keyValueMap.toList().toTypedArray()))
    return PendingIntent.getActivity(context, pushId, intent, PENDING_FLAGS)
}

/**
 * The activity and broadcast pending intents are kept apart by their kind, so sharing a push id
 * does not clash.
 */
internal fun NotificationData.hidePendingIntent(context: Context): PendingIntent =
    PendingIntent.getBroadcast(context, pushId, HideNotificationReceiver.buildIntent(context, pushId), PENDING_FLAGS)

/**
 * What every kind of notification shares: its channel, icon, texts and the tap.
 */
internal fun NotificationData.baseBuilder(context: Context, icon: Int?): NotificationCompat.Builder =
    NotificationCompat.Builder(context, channel?.id ?: "")
        .setSmallIcon(icon ?: R.drawable.ic_notification_bell)
        .setContentTitle(content?.title)
        .setContentText(content?.body)
        .setContentIntent(openPendingIntent(context))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)

/**
 * FLAG_UPDATE_CURRENT puts the newest extras into a reused pending intent, and FLAG_IMMUTABLE
 * keeps other apps from filling it in.
 */
private const val PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
