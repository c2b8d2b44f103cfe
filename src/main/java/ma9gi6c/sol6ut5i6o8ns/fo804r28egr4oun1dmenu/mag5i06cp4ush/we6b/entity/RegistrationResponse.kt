package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson leaves an absent key null, so callers must check both result and error.
 */
data class RegistrationResponse(
    @Expose @SerializedName("result") val result: RegistrationResult?,
    @Expose @SerializedName("error") val error: String?
)
