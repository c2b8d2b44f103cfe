/*
 * Builds a mark-active request from the saved push token and the package id the push API holds at
 * that moment, which is null until set.
 */
package magic.solutions.foregroundmenu.magicpush.web.entity

import javax.inject.Inject

import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder

class MarkActiveRequestFactory @Inject constructor(
    private val fcmTokenPrefsHolder: FcmTokenPrefsHolder
) {
    fun createRequest() = MarkActiveRequest(fcmTokenPrefsHolder.getToken(), MagicPushApi.clientPackageID)
}
