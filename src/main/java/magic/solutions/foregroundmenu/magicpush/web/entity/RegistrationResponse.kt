/*
 * Holds the parsed registration reply; both fields are nullable, so a reply may carry a result, an
 * error, both or neither.
 */
package magic.solutions.foregroundmenu.magicpush.web.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @Expose @SerializedName("result") val result: RegistrationResult?,
    @Expose @SerializedName("error") val error: String?
)
