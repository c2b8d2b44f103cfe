package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older

class MarkActiveRequestFactory @Inject constructor(
    private val fcmTokenPrefsHolder: Fc1m72To8ken8P6re6fs0H6older
) {
    fun createRequest() = MarkActiveRequest(fcmTokenPrefsHolder.getToken(), Mag78i33cP0us7hApi.clientPackageID)
}
