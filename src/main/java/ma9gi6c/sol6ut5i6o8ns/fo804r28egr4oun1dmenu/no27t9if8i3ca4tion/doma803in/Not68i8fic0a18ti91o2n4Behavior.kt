package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in

import com.google.gson.annotations.SerializedName

/**
 * A null interval means the notification was not built from a trigger's behavior.
 */
data class Not68i8fic0a18ti91o2n4Behavior(
    @SerializedName("minIntervalHours") val minIntervalHours: Float? = null
)
