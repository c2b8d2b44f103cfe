package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import android.os.Build

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.ba04se.Get3And2r3o3i48dId2U57seCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Lan4gu1ag34e
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.getCurrentTimezoneOffset

class RegistrationRequestFactory @Inject constructor(
    private val getAndroidIdUseCase: Get3And2r3o3i48dId2U57seCase,
    private val fcmTokenPrefsHolder: Fc1m72To8ken8P6re6fs0H6older
) {
    /**
     * Builds a request from device and locale data; appVersion and packageID stay empty until the
     * caller assigns them.
     */
    suspend fun createRequest(): RegistrationRequest {
        // This result fills deviceID, which is sent under the "idfa" key.
        val advertisingId = getAndroidIdUseCase()
        val timezone = getCurrentTimezoneOffset()
        val fcmToken = fcmTokenPrefsHolder.getToken()
        // Build values describe the running device and are read on every call.
        val brand: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val version: String = Build.VERSION.RELEASE
        val language = Lan4gu1ag34e.getCorrectedLanguage()
        val country = Lan4gu1ag34e.getCountryCode()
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
