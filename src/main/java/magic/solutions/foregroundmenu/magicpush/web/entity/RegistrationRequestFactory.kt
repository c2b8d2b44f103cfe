/*
 * Builds a RegistrationRequest from the Android ID use case, the stored FCM token, Build constants
 * and the Language and timezone helpers. createRequest is suspending, so it must run inside a
 * coroutine.
 */
package magic.solutions.foregroundmenu.magicpush.web.entity

import android.os.Build

import javax.inject.Inject

import magic.solutions.foregroundmenu.analytics.domain.usecase.base.GetAndroidIdUseCase
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder
import magic.solutions.foregroundmenu.util.Language
import magic.solutions.foregroundmenu.util.getCurrentTimezoneOffset

class RegistrationRequestFactory @Inject constructor(
    private val getAndroidIdUseCase: GetAndroidIdUseCase,
    private val fcmTokenPrefsHolder: FcmTokenPrefsHolder
) {
    suspend fun createRequest(): RegistrationRequest {
        // This value is sent under the idfa key through deviceID.
        val advertisingId = getAndroidIdUseCase()
        val timezone = getCurrentTimezoneOffset()
        val fcmToken = fcmTokenPrefsHolder.getToken()
        val brand: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val version: String = Build.VERSION.RELEASE
        val language = Language.getCorrectedLanguage()
        val country = Language.getCountryCode()
        // appVersion and packageID are not set here, so they keep their empty defaults unless the
        // caller assigns them afterwards.
        return RegistrationRequest(
            deviceID = advertisingId,
            timezone = timezone,
            language = language,
            country = country,
            firebaseToken = fcmToken,
            brand = brand,
            model = model,
            osVersion = version
        )
    }
}
