package com.elriro.attributionChain

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Gets the install referrer from Google Play once and keeps it in AttributionSharedPrefs; later
 * calls answer from there. When Play cannot give one, the callback gets an empty string.
 */
class InstallReferrerHelper(private val context: Context) {
    private val prefs = AttributionSharedPrefs(context)

    fun getReferrerAsync(onReferrer: (String) -> Unit) {
        prefs.getInstallReferrer()?.let {
            onReferrer(it)
            return
        }
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                val referrer = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        client.installReferrer.installReferrer
                    } catch (e: Exception) {
                        null
                    }
                } else null
                client.endConnection()
                referrer?.let { prefs.setInstallReferrer(it) }
                onReferrer(referrer ?: "")
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
