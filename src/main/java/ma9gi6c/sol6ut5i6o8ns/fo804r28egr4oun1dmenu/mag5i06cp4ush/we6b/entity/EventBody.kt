package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import com.google.gson.annotations.SerializedName

/**
 * A notification event for the push server: "impression" when shown, "click" when opened.
 */
data class EventBody(
    @SerializedName("registration_id") val fcmToken: String,
    @SerializedName("event") val eventName: String,
    @SerializedName("mailing_id") val mailingId: String,
    @SerializedName("template_id") val templateId: String,
    @SerializedName("sequence_id") val sequenceId: String
)
