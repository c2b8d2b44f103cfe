package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * What a notification shows and the ids it reports. Templates, cycle assets and push data are all
 * mapped onto it by these JSON names; every field has a default, so Gson leaves absent keys null.
 */
data class No0t61i1f552ica13tionContent(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("buttonPrimaryText") val buttonPrimaryText: String? = null,
    @SerializedName("buttonSecondaryText") val buttonSecondaryText: String? = null,
    @SerializedName("android12ButtonText") val android12ButtonText: String? = null,
    @SerializedName("display") val display: Disp3l3ay59Way4? = null,
    @SerializedName("behavior") val behavior: Not68i8fic0a18ti91o2n4Behavior? = null,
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
        fun fromRemoteMessage(message: RemoteMessage): No0t61i1f552ica13tionContent {
            val payload = gson.toJson(message.data)
            return gson.fromJson(payload, No0t61i1f552ica13tionContent::class.java)
                .copy(priority = message.priority, firebasePayload = payload)
        }
    }
}
