package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import com.google.gson.annotations.SerializedName

data class RegistrationRequest(
    @SerializedName("idfa") val deviceID: String? = null,
    @SerializedName("timezone") val timezone: Int,
    @SerializedName("language") val language: String,
    @SerializedName("country") val country: String,
    @SerializedName("registration_id") val firebaseToken: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("model") val model: String,
    @SerializedName("os") val osVersion: String
) {
    /**
     * Declared outside the constructor, so the factory leaves these empty and equals, hashCode and
     * toString ignore them.
     */
    @SerializedName("version") var appVersion: String = ""
    @SerializedName("package_id") var packageID: String = ""
}
