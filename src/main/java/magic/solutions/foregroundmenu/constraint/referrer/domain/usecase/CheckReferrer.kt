package magic.solutions.foregroundmenu.constraint.referrer.domain.usecase

import android.content.Context
import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

/**
 * Reads the install referrer once. An install whose referrer matches the organic traffic regex is
 * kept as exceptional: its notifications are hidden. A read that fails is tried on the next start.
 */
class CheckReferrer @Inject constructor(
    private val context: Context,
    private val storage: ReferrerStorage
) {
    operator fun invoke() {
        if (storage.didCheck) return
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val referrer = client.installReferrer.installReferrer ?: ""
                        val regex = storage.organicTrafficRegexString
                        storage.isExceptional = regex.isNotEmpty() && Regex(regex).containsMatchIn(referrer)
                        storage.didCheck = true
                    } catch (e: RemoteException) {
                        // Not checked: the next start asks again.
                    }
                }
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() = Unit
        })
    }
}
