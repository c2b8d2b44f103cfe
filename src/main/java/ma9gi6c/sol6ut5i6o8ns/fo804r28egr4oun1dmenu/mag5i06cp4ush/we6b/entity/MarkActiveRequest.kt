package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import com.google.gson.annotations.SerializedName

/**
 * Names the device to the push server by its token and the client's package id.
 */
data class MarkActiveRequest(
    @SerializedName("registration_id") val firebaseToken: String,
    @SerializedName("package_id") val packageID: String?
)
