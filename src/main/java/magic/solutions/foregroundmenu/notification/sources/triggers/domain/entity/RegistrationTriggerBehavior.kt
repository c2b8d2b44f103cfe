/*
 * Holds a trigger's timing settings: a fractional hour interval, and a nullable wait-for-internet
 * flag read from the "waitForInet" key.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegistrationTriggerBehavior(
    @Expose
    @SerializedName("minIntervalHours")
    val minIntervalHours: Float,
    @Expose
    @SerializedName("waitForInet")
    val shouldWaitForInternet: Boolean?
)
