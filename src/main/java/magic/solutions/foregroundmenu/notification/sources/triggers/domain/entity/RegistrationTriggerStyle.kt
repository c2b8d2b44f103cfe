/*
 * Holds five colour settings for a trigger's display, each kept as the raw JSON string under a
 * same-named key; nothing here checks or converts the colour format.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
