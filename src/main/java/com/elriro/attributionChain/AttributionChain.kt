/*
 * Resolves where an install came from by reading the install referrer, trying the Facebook decoder
 * first and falling back to the injected attributor, and logging each result as a Firebase
 * Analytics event. tryTrackAppInstall drives the chain; whichever step succeeds hands its maps to
 * cacheChainResults, which converts them to Bundles, stores them and marks the chain done. The
 * callback and the stored results can arrive in either order: setAttributionResponseCallback
 * delivers at once if results are already stored, and cacheChainResults delivers if a callback is
 * already set. If neither source attributes the install, nothing is cached and no callback fires.
 */
package com.elriro.attributionChain

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class AttributionChain(
    private val installReferrerHelper: InstallReferrerHelper,
    private val facebookReferrerDecoder: FacebookReferrerDecoder,
    private val sharedPreferences: AttributionSharedPrefs,
    private val ourAttributor: OurAttributor,
    private val context: Context,
) {
    val TAG: String = "AttributionChain"

    /**
     * These hold the results handed to the callback. The Facebook one is null when the attributor
     * succeeded, and the attributor one is null when Facebook succeeded.
     */
    private var facebookResponseCache: Bundle? = null
    private var attributorResponseCache: Bundle? = null
    /**
     * Only cacheChainResults sets this, so a callback registered after the chain has finished
     * still receives the stored results.
     */
    private var chainCompleted = false

    interface AttributionResponseCallback {
        fun onAttributionResponse(facebookResponseCache: Bundle?, attributorResponse: Bundle?)
    }

    private var attributionResponseCallback: AttributionResponseCallback? = null

    fun cacheChainResults(facebookResponse: Bundle?, attributorResponse: Bundle?) {
        this.facebookResponseCache = facebookResponse
        this.attributorResponseCache = attributorResponse

        chainCompleted = true
        fireCallbackIfSet()
    }

    fun fireCallbackIfSet() {
        attributionResponseCallback?.onAttributionResponse(facebookResponseCache, attributorResponseCache)
    }

    fun setAttributionResponseCallback(cb: AttributionResponseCallback) {
        attributionResponseCallback = cb

        if (this.chainCompleted) {
            fireCallbackIfSet()
        }
    }

    fun tryTrackAppInstall() {
        installReferrerHelper.getReferrerAsync { installReferrer ->
            tryFacebookAttribution(installReferrer) { fbResolved, attributionSucceeded ->
                Log.d(TAG, "Found in facebook: " + attributionSucceeded + " | payload: " + fbResolved)
                if (attributionSucceeded) {
                    cacheChainResults(mapToBundle(fbResolved), null)
                } else {
                    // This runs only when the Facebook decoder returned null, so fbResolved is
                    // null here and the cached Facebook bundle will be null too.
                    tryOurAttribution(installReferrer) { ourUserPseudoId, ourResponse, attributionSucceeded, stopAttributionChain ->
                        Log.d(TAG, "Found in our attribution: " + attributionSucceeded + " | needs stopping: " + stopAttributionChain + " | payload: " + ourResponse)
                        // When status is not_registered nothing is cached and the callback never
                        // fires. stopAttributionChain is only logged and does not change the
                        // branch.
                        if (attributionSucceeded) {
                            cacheChainResults(mapToBundle(fbResolved), mapToBundle(ourResponse))
                        }
                    }
                }
            }
        }
    }

    private fun tryFacebookAttribution(
        referrerResponse: String,
        onAfterFacebookAttribution: (HashMap<String, Any>?, Boolean) -> Unit
    ) {
        Log.d(TAG, "Looking in facebook...")
        val fbAttributionResponse = facebookReferrerDecoder.getDecodedData(referrerResponse)

        if (fbAttributionResponse != null) {
            val fbResolved = fbAttributionResponse.toHashMap()
            // This is added after decoding, so it overwrites any publisher key the decoder
            // returned.
            fbResolved["publisher"] = "Facebook"

            // The first-conversion event is gated by a stored flag, so it is sent again only if
            // the preferences are cleared. S_conversion_data is logged on every run.
            if (!sharedPreferences.getFacebookSentFirstConvData()) {
                logToFirebase("S_conversion_data_first", fbResolved)
                sharedPreferences.setFacebookSentFirstConvData(true)
            }

            logToFirebase("S_conversion_data", fbResolved)
            onAfterFacebookAttribution(fbResolved, true)
        } else {
            onAfterFacebookAttribution(null, false)
        }
    }

    internal fun tryOurAttribution(
        referrerResponse: String,
        onAfterOurResponse: (String, HashMap<String, Any>, Boolean, Boolean) -> Unit
    ) {
        Log.d(TAG, "Looking in our attribution...")
        ourAttributor.initialize(referrerResponse) { userPseudoId, ourAttributionResponse, isFirstResponse ->
            Log.d(TAG, "Our attribution was cached: ${!isFirstResponse}")
            // On this path the once-only decision comes from the attributor's isFirstResponse
            // flag, not from the shared preferences.
            if (isFirstResponse) {
                logToFirebase("S_conversion_data_first", ourAttributionResponse)
            }

            logToFirebase("S_conversion_data", ourAttributionResponse)

            // A missing status key also counts as found, because null differs from not_registered.
            // Only the exact string yes requests a stop.
            val attributionSourceFound = ourAttributionResponse["status"] != "not_registered"
            val stopAttributionChain = ourAttributionResponse["stop_attribution_chain"] == "yes"
            onAfterOurResponse(userPseudoId, ourAttributionResponse, attributionSourceFound, stopAttributionChain)
        }
    }

    /**
     * Only String, Int, Boolean, Long, Float and Double values are copied. Null values and any
     * other type, such as nested maps or lists, are dropped without notice. A null map gives a
     * null Bundle.
     */
    internal fun mapToBundle(map: Map<String, Any?>?): Bundle? {
        if (map == null) {
            return null
        }

        val bundle = Bundle()

        for (key in map.keys) {
            var value = map[key]
            when (value) {
                is String -> {
                    // Long strings are cut to 90 characters
                    if (value.length > 90) {
                        // A 120-character string becomes its first 90 characters plus three dots,
                        // 93 characters in all.
                        value = value.substring(0, 90)
                        value += "..."
                    }

                    bundle.putString(key, value)
                }
                is Int -> {
                    bundle.putInt(key, value)
                }
                is Boolean -> {
                    bundle.putBoolean(key, value)
                }
                is Long -> {
                    bundle.putLong(key, value)
                }
                is Float -> {
                    bundle.putFloat(key, value)
                }
                is Double -> {
                    bundle.putDouble(key, value)
                }
            }
        }
        return bundle
    }

    private fun logToFirebase(fbEventName: String, map: Map<String, Any?>?) {
        // The analytics instance is looked up on each call. The map is converted by mapToBundle,
        // so the same type filtering and string truncation apply.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(fbEventName, mapToBundle(map))
    }

    private fun logToFirebase(fbEventName: String, bundle: Bundle?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(fbEventName, bundle)
    }
}
