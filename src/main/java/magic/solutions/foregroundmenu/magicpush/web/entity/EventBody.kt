package magic.solutions.foregroundmenu.magicpush.web.entity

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
