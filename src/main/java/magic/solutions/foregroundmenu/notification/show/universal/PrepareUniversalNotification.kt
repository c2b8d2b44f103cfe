/*
 * Builds a notification from three sets of custom views filled from one NotificationData. The
 * shared views helper fills the title, message and icon for every layout. It then adds buttons
 * only to the big and heads-up layouts.
 */
package magic.solutions.foregroundmenu.notification.show.universal

import android.app.Notification
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import magic.solutions.foregroundmenu.R
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.show.GetNotificationIconUseCase
import magic.solutions.foregroundmenu.notification.show.baseBuilder
import magic.solutions.foregroundmenu.notification.show.hidePendingIntent
import magic.solutions.foregroundmenu.notification.show.openPendingIntent
import magic.solutions.foregroundmenu.util.ResUtils

/**
 * A notification with its own views: collapsed, expanded with a primary (open) and a secondary
 * (hide) button, and a heads-up view with the primary button.
 */
internal class PrepareUniversalNotification @Inject constructor(
    private val context: Context,
    private val getIcon: GetNotificationIconUseCase
) {
    /**
     * DecoratedCustomViewStyle keeps the system frame around the custom views. Each layout gets
     * its own RemoteViews instance.
     */
    operator fun invoke(data: NotificationData): Notification =
        data.baseBuilder(context, getIcon())
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(views(R.layout.notification_universal_small, data))
            .setCustomBigContentView(views(R.layout.notification_universal_big, data))
            .setCustomHeadsUpContentView(views(R.layout.notification_universal_haeds_up, data))
            .build()

    private fun views(layout: Int, data: NotificationData) = RemoteViews(context.packageName, layout).apply {
        val content = data.content
        setTextViewText(R.id.titleView, content?.title)
        setTextViewText(R.id.messageView, content?.body)
        // A missing or unresolved icon gives 0, and the view is then hidden instead of left blank.
        val icon = content?.icon?.let { ResUtils.getDrawableId(context, it) } ?: 0
        if (icon != 0) setImageViewResource(R.id.iconView, icon) else setViewVisibility(R.id.iconView, View.GONE)
        // The small layout has no buttons, so it stops here before any button id is set.
        if (layout == R.layout.notification_universal_small) return@apply
        // Android 12 draws custom views in a smaller frame, so it may get a shorter button text.
        val primaryText = content?.android12ButtonText?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S }
            ?: content?.buttonPrimaryText ?: content?.buttonText
        // For example, on API 31 with android12ButtonText "Go" the label is "Go". Below API 31 it
        // is buttonPrimaryText, or buttonText if that is null.
        setTextViewText(R.id.buttonPrimary, primaryText)
        // The open intent is the same one the tap uses, under the same push id.
        setOnClickPendingIntent(R.id.buttonPrimary, data.openPendingIntent(context))
        if (layout == R.layout.notification_universal_big) {
            setTextViewText(R.id.buttonSecondary, content?.buttonSecondaryText)
            // Only the big layout has a secondary button, which sends the hide broadcast.
            setOnClickPendingIntent(R.id.buttonSecondary, data.hidePendingIntent(context))
        }
    }
}
