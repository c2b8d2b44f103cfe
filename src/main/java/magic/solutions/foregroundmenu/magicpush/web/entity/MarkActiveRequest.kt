package magic.solutions.foregroundmenu.magicpush.web.entity

import com.google.gson.annotations.SerializedName

/**
 * Names the device to the push server by its token and the client's package id.
 */
data class MarkActiveRequest(
    @SerializedName("registration_id") val firebaseToken: String,
    @SerializedName("package_id") val packageID: String?
)
