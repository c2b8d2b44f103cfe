/*
 * Holds a trigger's package filters, read from snake_case keys; each list is nullable, so a
 * missing key differs from an empty list.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegistrationTriggerConfig(
    @Expose
    @SerializedName("exclude_packages")
    val excludedPackages: List<String>?,
    @Expose
    @SerializedName("include_packages")
    val includedPackages: List<String>?
)
