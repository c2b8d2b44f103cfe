package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase

import android.content.Context
import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage

/**
 * Reads the install referrer once. An install whose referrer matches the organic traffic regex is
 * kept as exceptional: its notifications are hidden. A read that fails is tried on the next start.
 */
class CheckReferrer @Inject constructor(
    private val context: Context,
    private val storage: Re4fer7re42rS40to1rage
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
