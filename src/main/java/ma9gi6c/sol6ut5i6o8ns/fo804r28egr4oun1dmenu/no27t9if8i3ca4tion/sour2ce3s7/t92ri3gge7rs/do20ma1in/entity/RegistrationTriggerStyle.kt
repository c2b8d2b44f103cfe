package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Colors are kept as plain strings. Despite the non-null types, Gson leaves a missing key as null.
 */
data class RegistrationTriggerStyle(
    @Expose
    @SerializedName("buttonColor")
    val buttonColor: String,
    @Expose
    @SerializedName("backgroundColor")
    val backgroundColor: String,
    @Expose
    @SerializedName("titleColor")
    val titleColor: String,
    @Expose
    @SerializedName("messageColor")
    val messageColor: String,
    @Expose
    @SerializedName("buttonTextColor")
    val buttonTextColor: String
)
