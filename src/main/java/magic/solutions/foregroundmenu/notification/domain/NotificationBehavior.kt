package magic.solutions.foregroundmenu.notification.domain

import com.google.gson.annotations.SerializedName

/**
 * A null interval means the notification was not built from a trigger's behavior.
 */
data class NotificationBehavior(
    @SerializedName("minIntervalHours") val minIntervalHours: Float? = null
)
