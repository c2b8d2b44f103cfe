package magic.solutions.foregroundmenu.service.foreground.domain

import android.app.NotificationManager
import android.os.Build
import javax.inject.Inject

class GetEnabledChannelId @Inject constructor(
    private val notificationManager: NotificationManager,
) {

    /**
     * A channel the user has turned off cannot be turned on again by the app, so the next id of
     * "id", "id_1", "id_2", ... whose channel is not off is returned (a missing channel counts as
     * on: it is created on). Null before API 26, which has no channels.
     */
    operator fun invoke(channelId: String): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        return generateSequence(0) { it + 1 }
            .map { if (it == 0) channelId else "${channelId}_$it" }
            .first { notificationManager.getNotificationChannel(it)?.importance != NotificationManager.IMPORTANCE_NONE }
    }
}
