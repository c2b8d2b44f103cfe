package com.elriro.attributionChain

import android.content.Context
import android.net.Uri
import com.elriro.Settings
import com.elriro.decoder.base.DecodeFbInstallReferrer
import com.facebook.react.bridge.Promise
import org.json.JSONObject

/**
 * Decodes a Facebook install referrer: its utm_content is JSON whose source holds the encrypted
 * data and the nonce (hex), decrypted with the app's key from settings (fb_install_referrer_key).
 */
class FacebookReferrerDecoder(private val context: Context) {

    /**
     * The decrypted attribution data, or null when the referrer is not Facebook's or cannot be
     * decrypted.
     */
    fun getDecodedData(referrer: String): JSONObject? {
        val content = Uri.parse("?$referrer").getQueryParameter("utm_content") ?: return null
        val source = try {
            JSONObject(content).getJSONObject("source")
        } catch (e: Exception) {
            return null
        }
        val promise = Promise()
        DecodeFbInstallReferrer(context).decode(
            source.optString("data"), source.optString("nonce"), Settings.get(context, "fb_install_referrer_key"), promise
        )
        val decoded = promise.value as String
        return if (decoded.isEmpty()) null else JSONObject(decoded)
    }
}

internal fun JSONObject.toHashMap(): HashMap<String, Any> = keys().asSequence().associateWithTo(HashMap()) { get(it) }
