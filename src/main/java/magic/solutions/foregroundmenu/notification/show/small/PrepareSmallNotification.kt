/*
 * Builds the plain drawer notification on the shared base builder.
 */
package magic.solutions.foregroundmenu.notification.show.small

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.show.GetNotificationIconUseCase
import magic.solutions.foregroundmenu.notification.show.baseBuilder

/**
 * A plain drawer notification: title, body expanding to its full length, and the tap.
 */
internal class PrepareSmallNotification @Inject constructor(
    private val context: Context,
    private val getIcon: GetNotificationIconUseCase
) {
    /**
     * A null icon from getIcon falls back to the bell in baseBuilder. BigTextStyle lets the whole
     * body show when the notification is expanded.
     */
    operator fun invoke(data: NotificationData): Notification =
        data.baseBuilder(context, getIcon())
            .setStyle(NotificationCompat.BigTextStyle().bigText(data.content?.body))
            .build()
}
