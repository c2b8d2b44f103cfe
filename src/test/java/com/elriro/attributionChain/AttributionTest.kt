/*
 * Checks the install-attribution path in three parts. The first is decoding Facebook install
 * referrers encrypted with AES-GCM under the key from Settings. The second is the chain that tries
 * that decoder before calling an attribution backend, and the third is the bridge module that
 * hands the chain's result to JavaScript. The test encrypts its own referrer with the same key, so
 * decoding is checked end to end. The chain test runs a local ReplacementServer that answers one
 * known referrer, and checks which referrers reached its /attribution path.
 */
package com.elriro.attributionChain

import android.os.Bundle
import com.elriro.MainActivity
import com.elriro.Settings
import com.elriro.attributionChainWrapper.AttributionChainWrapperModule
import com.elriro.attributionChainWrapper.AttributionChainWrapperPackage
import com.elriro.await
import com.elriro.decoder.DecodeFbInstallReferrerModule
import com.elriro.decoder.DecodeFbInstallReferrerPackage
import com.elriro.decoder.base.decodeHex
import com.elriro.module
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import replacement.AppRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttributionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A hex string. The same key encrypts the test data here and is what FacebookReferrerDecoder
     * reads from Settings.
     */
    private val key = Settings.get(app, "fb_install_referrer_key")
    /**
     * 24 hex characters, giving a 12-byte GCM nonce.
     */
    private val nonce = "0a1b2c3d4e5f60718293a4b5"
    private val campaign = """{"ad_id":"6110000000001","campaign_name":"Cleanup","is_instagram":false}"""
    /**
     * Encrypts the campaign JSON with a 128-bit tag and hex-encodes the result, which is the
     * ciphertext followed by its tag. The referrer carries it as source.data.
     */
    private val data = Cipher.getInstance("AES/GCM/NoPadding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.decodeHex(), "AES"), GCMParameterSpec(128, nonce.decodeHex()))
        doFinal(campaign.toByteArray()).joinToString("") { "%02x".format(it) }
    }
    /**
     * Builds a Play referrer whose utm_content is URL-encoded JSON carrying the encrypted data and
     * the nonce.
     */
    private fun fbReferrer(data: String) = "utm_source=apps.facebook.com&utm_campaign=fb4a&utm_content=" +
        URLEncoder.encode("""{"app":1234,"t":1700000000,"source":{"data":"$data","nonce":"$nonce"}}""", "UTF-8")

    @Test
    fun facebookReferrerIsDecodedWithTheKeyFromSettings() {
        val decoder = FacebookReferrerDecoder(app)
        assertEquals(JSONObject(campaign).toString(), decoder.getDecodedData(fbReferrer(data)).toString())
        assertNull(decoder.getDecodedData("utm_source=google-play&utm_medium=organic"))
        // Overwriting the first ciphertext byte breaks the GCM tag check, and the decoder yields
        // null instead of throwing.
        assertNull(decoder.getDecodedData(fbReferrer(data.replaceRange(0, 2, "00"))))

        val module = DecodeFbInstallReferrerPackage().module<DecodeFbInstallReferrerModule>()
        assertEquals("resolved $campaign", Promise().also { module.decode(data, key, nonce, it) }.toString())
        // Passing the nonce as the key gives a wrong key. decode still resolves, with an empty
        // string.
        assertEquals("resolved ", Promise().also { module.decode(data, nonce, nonce, it) }.toString())
    }

    @Test
    fun chainTriesFacebookFirstThenTheAttributionBackend() {
        ReplacementServer(0).use { server ->
            AppRoutes.install(server, """{"utm_source=google-play&utm_campaign=spring": {"status":"registered","campaign":"spring"}}""", ByteArray(0))
            fun run(referrer: String): List<Bundle?>? {
                val prefs = AttributionSharedPrefs(app)
                // Clears this preferences file so no earlier run's stored state carries over into
                // the chain.
                app.getSharedPreferences("UnityAppInstallTrackerSharedPreferences", 0).edit().clear().commit()
                prefs.setInstallReferrer(referrer)
                // OurAttributor fills the four %s placeholders. The referrer placeholder is the
                // value the server's received queries are checked against below.
                val url = server.url() + "/attribution?gaid=%s&referrer=%s&user_pseudo_id=%s&first_install_time=%s"
                var result: List<Bundle?>? = null
                AttributionChain(InstallReferrerHelper(app), FacebookReferrerDecoder(app), prefs, OurAttributor(app, url, prefs), app).run {
                    setAttributionResponseCallback(object : AttributionChain.AttributionResponseCallback {
                        override fun onAttributionResponse(facebookResponseCache: Bundle?, attributorResponse: Bundle?) {
                            result = listOf(facebookResponseCache, attributorResponse)
                        }
                    })
                    tryTrackAppInstall()
                }
                // Polls on a background thread until the callback has fired or a response is
                // stored, then waits 300 ms more for the rest of the chain's work before
                // resolving. await blocks the test until then.
                Promise().apply { Thread { while (result == null && prefs.getResponse() == null) Thread.sleep(10); Thread.sleep(300); resolve(null) }.start() }.await()
                return result
            }
            val fb = run(fbReferrer(data))!!
            assertEquals(listOf("Facebook", "Cleanup", null), listOf(fb[0]!!.getString("publisher"), fb[0]!!.getString("campaign_name"), fb[1]))
            // A decoded Facebook referrer ends the chain, so no request reached the backend.
            assertEquals(0, server.received("/attribution").size)

            val ours = run("utm_source=google-play&utm_campaign=spring")!!
            assertEquals(listOf(null, "spring"), listOf(ours[0], ours[1]!!.getString("campaign")))
            // This referrer still reaches the backend, as the list below shows, but the callback
            // never fires, so run returns null.
            assertNull(run("utm_source=elsewhere"))
            // Both non-Facebook referrers were sent, in order, while the Facebook run sent
            // nothing.
            assertEquals(listOf("utm_source=google-play&utm_campaign=spring", "utm_source=elsewhere"),
                server.received("/attribution").map { ReplacementServer.field(it.query, "referrer") })
        }
    }

    @Test
    fun subscribeToResponseGivesTheChainResultToJs() {
        AttributionSharedPrefs(app).setInstallReferrer(fbReferrer(data))
        // Starting MainActivity starts the chain with the referrer stored above.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val module = AttributionChainWrapperPackage().module<AttributionChainWrapperModule>()
        val result = Promise().also { module.subscribeToResponse(it) }.await().value as ReadableMap
        assertEquals(listOf("Facebook", "6110000000001", false), result.getMap("facebookResponse")!!.toHashMap().let { listOf(it["publisher"], it["ad_id"], it["is_instagram"]) })
        // With a Facebook result no backend response is made, so the key is absent rather than
        // null.
        assertEquals(false, result.hasKey("attributorResponse"))
    }
}
