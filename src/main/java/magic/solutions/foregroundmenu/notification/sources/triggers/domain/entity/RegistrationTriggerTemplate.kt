package magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import magic.solutions.foregroundmenu.notification.domain.DisplayWay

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
    val display: DisplayWay?,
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
