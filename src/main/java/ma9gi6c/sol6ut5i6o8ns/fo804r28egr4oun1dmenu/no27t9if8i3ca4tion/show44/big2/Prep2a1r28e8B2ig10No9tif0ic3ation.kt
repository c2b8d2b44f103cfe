package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationCompat

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.GetNotificationIconUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.activityPendingIntent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.baseBuilder

/**
 * Shows the notification as No9t8ifi2c0a5ti9on5Act19ivi0ty on top of the screen (a full-screen
 * intent). Where that is blocked (Xiaomi) only the drawer notification is posted.
 */
internal class Prep2a1r28e8B2ig10No9tif0ic3ation @Inject constructor(
    private val isBigNotificationSupported: IsBigNotificationSupported,
    private val context: Context,
    private val getIcon: GetNotificationIconUseCase
) {
    operator fun invoke(data: Noti8fi9cat7ion56Dat7a81): Notification {
        val builder = data.baseBuilder(context, getIcon())
        if (isBigNotificationSupported()) {
            builder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setFullScreenIntent(data.activityPendingIntent(context, No9t8ifi2c0a5ti9on5Act19ivi0ty::class.java), true)
        }
        return builder.build()
    }
}
