package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTrigger

/**
 * Gson ignores Kotlin nullability: a response without "triggers" or "magicPush" yields null in
 * these non-null fields.
 */
data class RegistrationResult(
    @Expose @SerializedName("triggers") val triggers: List<RegistrationTrigger>,
    @Expose @SerializedName("magicPush") val testGroupData: RegistrationTestGroupData
)
