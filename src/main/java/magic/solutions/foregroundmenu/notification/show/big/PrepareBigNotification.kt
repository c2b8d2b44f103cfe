package magic.solutions.foregroundmenu.notification.show.big

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.show.GetNotificationIconUseCase
import magic.solutions.foregroundmenu.notification.show.activityPendingIntent
import magic.solutions.foregroundmenu.notification.show.baseBuilder

/**
 * Shows the notification as NotificationActivity on top of the screen (a full-screen
 * intent). Where that is blocked (Xiaomi) only the drawer notification is posted.
 */
internal class PrepareBigNotification @Inject constructor(
    private val isBigNotificationSupported: IsBigNotificationSupported,
    private val context: Context,
    private val getIcon: GetNotificationIconUseCase
) {
    operator fun invoke(data: NotificationData): Notification {
        val builder = data.baseBuilder(context, getIcon())
        if (isBigNotificationSupported()) {
            builder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setFullScreenIntent(data.activityPendingIntent(context, NotificationActivity::class.java), true)
        }
        return builder.build()
    }
}
