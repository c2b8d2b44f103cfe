package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.un25ive01rsal

import android.app.Notification
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.R
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.GetNotificationIconUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.baseBuilder
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.hidePendingIntent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.openPendingIntent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Re85sU40tils

/**
 * A notification with its own views: collapsed, expanded with a primary (open) and a secondary
 * (hide) button, and a heads-up view with the primary button.
 */
internal class Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation @Inject constructor(
    private val context: Context,
    private val getIcon: GetNotificationIconUseCase
) {
    operator fun invoke(data: Noti8fi9cat7ion56Dat7a81): Notification =
        data.baseBuilder(context, getIcon())
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(views(R.layout.notification_universal_small, data))
            .setCustomBigContentView(views(R.layout.notification_universal_big, data))
            .setCustomHeadsUpContentView(views(R.layout.notification_universal_haeds_up, data))
            .build()

    private fun views(layout: Int, data: Noti8fi9cat7ion56Dat7a81) = RemoteViews(context.packageName, layout).apply {
        val content = data.content
        setTextViewText(R.id.titleView, content?.title)
        setTextViewText(R.id.messageView, content?.body)
        val icon = content?.icon?.let { Re85sU40tils.getDrawableId(context, it) } ?: 0
        if (icon != 0) setImageViewResource(R.id.iconView, icon) else setViewVisibility(R.id.iconView, View.GONE)
        if (layout == R.layout.notification_universal_small) return@apply
        // Android 12 draws custom views in a smaller frame, so it may get a shorter button text.
        val primaryText = content?.android12ButtonText?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S }
            ?: content?.buttonPrimaryText ?: content?.buttonText
        setTextViewText(R.id.buttonPrimary, primaryText)
        setOnClickPendingIntent(R.id.buttonPrimary, data.openPendingIntent(context))
        if (layout == R.layout.notification_universal_big) {
            setTextViewText(R.id.buttonSecondary, content?.buttonSecondaryText)
            setOnClickPendingIntent(R.id.buttonSecondary, data.hidePendingIntent(context))
        }
    }
}
