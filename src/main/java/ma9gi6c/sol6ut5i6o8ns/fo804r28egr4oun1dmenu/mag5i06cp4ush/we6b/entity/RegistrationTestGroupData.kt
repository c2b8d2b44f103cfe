package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave the Int fields at 0 and the String fields null despite non-null types.
 */
data class RegistrationTestGroupData(
    @Expose @SerializedName("testId") val id: Int,
    @Expose @SerializedName("testName") val name: String,
    @Expose @SerializedName("testVariantId") val variantId: Int,
    @Expose @SerializedName("testVariantName") val variantName: String
)
