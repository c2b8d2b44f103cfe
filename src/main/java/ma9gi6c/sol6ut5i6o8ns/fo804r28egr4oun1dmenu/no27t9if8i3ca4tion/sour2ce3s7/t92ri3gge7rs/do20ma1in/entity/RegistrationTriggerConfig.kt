package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are snake_case. Each list is null when its key is absent, which is not the same as
 * empty.
 */
data class RegistrationTriggerConfig(
    @Expose
    @SerializedName("exclude_packages")
    val excludedPackages: List<String>?,
    @Expose
    @SerializedName("include_packages")
    val includedPackages: List<String>?
)
