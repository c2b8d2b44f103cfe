/*
 * Describes the JSON body for device registration: Gson writes each property under its
 * @SerializedName key, so firebaseToken goes out as registration_id.
 */
package magic.solutions.foregroundmenu.magicpush.web.entity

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
     * Declared in the class body, so data-class equals, copy and toString ignore these, and both
     * stay empty until assigned.
     */
    @SerializedName("version") var appVersion: String = ""
    @SerializedName("package_id") var packageID: String = ""
}
