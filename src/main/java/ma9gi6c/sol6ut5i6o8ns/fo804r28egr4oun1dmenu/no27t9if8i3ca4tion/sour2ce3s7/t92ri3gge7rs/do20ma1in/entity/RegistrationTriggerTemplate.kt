package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Disp3l3ay59Way4

/**
 * One notification a trigger can show. The JSON names are those of the notification content, so
 * the receivers map a template onto it by a JSON round trip.
 */
data class RegistrationTriggerTemplate(
    @Expose
    @SerializedName("templateId")
    val templateId: String?,
    @Expose
    @SerializedName("display")
    val display: Disp3l3ay59Way4?,
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("body")
    val body: String?,
    @Expose
    @SerializedName("icon")
    val icon: String?,
    @Expose
    @SerializedName("buttonText")
    val buttonText: String?
)
