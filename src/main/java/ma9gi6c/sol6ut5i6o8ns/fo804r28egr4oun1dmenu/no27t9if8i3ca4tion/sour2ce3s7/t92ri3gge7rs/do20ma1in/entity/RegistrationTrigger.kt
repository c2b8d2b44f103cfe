package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without calling the constructor, so a key missing from the JSON can leave a
 * non-null property null.
 */
data class RegistrationTrigger(
    @Expose
    @SerializedName("type")
    val type: String,
    @Expose
    @SerializedName("config")
    val config: RegistrationTriggerConfig,
    @Expose
    @SerializedName("templates")
    val templates: List<RegistrationTriggerTemplate>,
    @Expose
    @SerializedName("behavior")
    val behavior: RegistrationTriggerBehavior
)
