/*
 * Gson maps the test-prefixed keys onto shorter names, so testVariantId fills variantId. @Expose
 * only matters when Gson is built with excludeFieldsWithoutExposeAnnotation.
 */
package magic.solutions.foregroundmenu.magicpush.web.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegistrationTestGroupData(
    @Expose @SerializedName("testId") val id: Int,
    @Expose @SerializedName("testName") val name: String,
    @Expose @SerializedName("testVariantId") val variantId: Int,
    @Expose @SerializedName("testVariantName") val variantName: String
)
