/*
 * Holds one registration trigger as read from JSON by Gson: a type string plus nested config,
 * template list and behavior, each mapped from the matching key.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
