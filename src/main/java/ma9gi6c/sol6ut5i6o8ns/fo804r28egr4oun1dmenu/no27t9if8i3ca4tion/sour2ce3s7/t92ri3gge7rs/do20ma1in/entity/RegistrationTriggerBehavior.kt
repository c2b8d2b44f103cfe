package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fractional hours are allowed, so 0.5 means thirty minutes. If "waitForInet" is absent, the flag
 * is null.
 */
data class RegistrationTriggerBehavior(
    @Expose
    @SerializedName("minIntervalHours")
    val minIntervalHours: Float,
    @Expose
    @SerializedName("waitForInet")
    val shouldWaitForInternet: Boolean?
)
