package magic.solutions.foregroundmenu.notification.domain

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * What a notification shows and the ids it reports. Templates, cycle assets and push data are all
 * mapped onto it by these JSON names; every field has a default, so Gson leaves absent keys null.
 */
data class NotificationContent(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("buttonPrimaryText") val buttonPrimaryText: String? = null,
    @SerializedName("buttonSecondaryText") val buttonSecondaryText: String? = null,
    @SerializedName("android12ButtonText") val android12ButtonText: String? = null,
    @SerializedName("display") val display: DisplayWay? = null,
    @SerializedName("behavior") val behavior: NotificationBehavior? = null,
    @SerializedName("stylize") val stylize: Boolean? = null,
    @SerializedName("styleTag") val styleTag: String? = null,
    @SerializedName("collapseId") val collapseId: String? = null,
    @SerializedName("pushFlow") val pushFlow: String? = null,
    @SerializedName("mailingId") val mailingId: Long? = null,
    @SerializedName("sequenceId") val sequenceId: Long? = null,
    @SerializedName("templateId") val templateId: String? = null,
    @SerializedName("priority") val priority: Int? = null,
    @SerializedName("firebasePayload") val firebasePayload: String? = null
) {
    companion object {
        private val gson = Gson()

        /**
         * The message's data keys are read by the names above (Gson reads numbers and booleans
         * from their string values); the whole data map is kept as the Firebase payload.
         */
        fun fromRemoteMessage(message: RemoteMessage): NotificationContent {
            val payload = gson.toJson(message.data)
            return gson.fromJson(payload, NotificationContent::class.java)
                .copy(priority = message.priority, firebasePayload = payload)
        }
    }
}
