/*
 * Fetches install attribution data from a backend once, caches it, and hands the result to a
 * caller-supplied callback. initialize first gets the Firebase Analytics app instance id. It then
 * takes one of three paths: a debug wait driven by a system property, the map already stored in
 * prefsWrapper, or a backend call run on a background coroutine. makeCall reads the advertising id
 * and gets a Play Integrity token through updateToken, and only in that callback builds the GET
 * request, so the token header can carry it. A 200 response body is parsed from JSON into a
 * HashMap, stored, and passed on with the flag true, while a cached map is passed with false.
 */
package com.elriro.attributionChain

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OurAttributor(
    private val context: Context,
    private val attributorUrl: String,
    internal val prefsWrapper: AttributionSharedPrefs
) {
    /**
     * Counter shown in the debug log lines, reset to 0 each time runDebugIfNeeded starts a wait.
     */
    private var pingCount = 0
    /**
     * Bound to the main looper, so the debug pinger and the delayed debug result both run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms until runDebugIfNeeded's delayed block removes it, so about
     * three seconds in the log reads "waiting...3".
     */
    private val debugPinger = object : Runnable {
        override fun run() {
            pingCount += 1
            Log.d("AttributionChain", "waiting..." + pingCount)
            handler.postDelayed(this, 1000)
        }
    }
    private var standardIntegrityManager = IntegrityManagerFactory.createStandard(context.applicationContext)

    // Google Cloud project number used for Play Integrity
    private val cloudProjectNumber: Long = 0L
    /**
     * Written by updateToken and read by makeRequest; if no token arrives it stays null, and
     * toString() then sends the text "null" as the header value.
     */
    internal var token: String? = null
    /**
     * Two-step Play Integrity flow: first prepare a token provider, then request a token from it.
     * completeCallback is called on success and in both failure listeners, so makeCall goes on
     * with or without a token.
     */
    private fun updateToken(completeCallback: () -> Unit) {
        standardIntegrityManager.prepareIntegrityToken(
            StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                .setCloudProjectNumber(cloudProjectNumber)
                .build()
        )?.addOnSuccessListener { tokenProvider ->
            if (tokenProvider != null) {
                tokenProvider.request(
                    StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                        .build()
                )?.addOnSuccessListener { response ->
                    token = response?.token()
                    completeCallback()
                }
                    ?.addOnFailureListener { exception ->
                        /** update failed. we ignore exceptions */
                        // continue
                        completeCallback()
                        Log.e("OurAttributor", "tokenProvider (OnFailure): ${exception.message}")
                    }

            }
        }

            ?.addOnFailureListener { exception ->
                /** update failed. we ignore exceptions */
                // continue
                completeCallback()
                Log.e("OurAttributor", "prepareIntegrityToken (OnFailure): ${exception.message}")
            }
    }

    /**
     * The id is delivered asynchronously; a failed task or a null result becomes an empty string.
     */
    private fun getAppInstanceId(appInstanceReceivedCallback: (String) -> Unit) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.appInstanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    appInstanceReceivedCallback(task.result ?: "")
                } catch (_: Exception) {
                    appInstanceReceivedCallback("")
                }
            } else {
                appInstanceReceivedCallback("")
            }
        }
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks, which is why makeCall is launched on the IO
     * dispatcher. The result is an empty string when the user limits ad tracking or the lookup
     * throws.
     */
    private fun getIDFA(context: Context): String {
        return try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val gaid = if (adInfo.isLimitAdTrackingEnabled) {
                ""
            } else {
                adInfo.id
            }
            gaid ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Formats the install time in GMT with a literal Z; for example, firstInstallTime 0 gives
     * "1970-01-01T00:00:00Z". A failed package lookup gives an empty string.
     */
    private fun getFirstInstallTime(): String {
        val sdf: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            sdf.format(packageInfo.firstInstallTime)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The reified type lets Gson see the full generic type, such as HashMap<String, Any>, which a
     * plain class reference would lose to erasure.
     */
    private inline fun <reified T> getGenericType(): Type = object : TypeToken<T>() {}.type

    internal fun makeCall(
        referrerResponse: String,
        userPseudoId: String,
        firstInstallTime: String,
        onBackendResponseSuccess: (HashMap<String, Any>) -> Unit,
    ) {
        val idfa = getIDFA(context)
        // These custom keys tie later crash reports to the ids sent in this call.
        FirebaseCrashlytics.getInstance().setCustomKey("idfa", idfa)
        FirebaseCrashlytics.getInstance().setCustomKey("user_pseudo_id", userPseudoId)
        val httpClient = OkHttpClient.Builder()
            .build()
        // The request is built inside the callback so that makeRequest reads the token only after
        // updateToken has set it.
        updateToken {
            val request = makeRequest(idfa, referrerResponse, userPseudoId, firstInstallTime)

            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    // A non-200 reply is closed and dropped without calling
                    // onBackendResponseSuccess, so nothing is cached and the next initialize calls
                    // the backend again.
                    if (response.code != HttpURLConnection.HTTP_OK) {
                        response.close()
                        return
                    }

                    val responseParams = response.body
                        ?.string()
                        .let {
                            val type = getGenericType<HashMap<String, Any>>()

                            // With Any as the value type, Gson turns JSON numbers into Double and
                            // nested objects into maps.
                            val jsonObject: HashMap<String, Any> = Gson().fromJson(it, type)

                            jsonObject
                        }

                    onBackendResponseSuccess.invoke(responseParams)
                }

            })
        }
    }

    private fun makeRequest(
        adId: String,
        referrer: String,
        userPseudoId: String,
        firstInstallTime: String
    ): Request {
        // attributorUrl is a format string whose four slots are filled in this order: ad id,
        // referrer (encoded as a query value, since it holds "&" and "="), pseudo id, install time.
        val url = String.format(
            attributorUrl,
            adId, URLEncoder.encode(referrer, "UTF-8"), userPseudoId, firstInstallTime
        )
        // The integrity token goes in a header, while the other values go in the URL.
        return Request.Builder()
            .url(url)
            .addHeader("integrity_api_token", token.toString())
            .get()
            .build()
    }

    /**
     * If the system property parses as a Long, this waits that many seconds and then calls
     * onAfterOurResponse with a fixed one-entry map and true. For example, "5" fires after 5000
     * ms. It returns true so that initialize skips both the cache and the backend. A value that is
     * not a number throws NumberFormatException, which is caught and treated as null, so the
     * normal path runs.
     */
    fun runDebugIfNeeded(
        userPseudoId: String,
        onAfterOurResponse: (String, HashMap<String, Any>, Boolean) -> Unit
    ): Boolean {
        val timeoutSeconds = try {
            readSystemProperty("debug.attributor.wait_and_attribute_after_seconds")?.toLong()
        } catch (e: Exception) {
            null
        }
        if (timeoutSeconds != null) {
            Log.d("AttributionChain", "debug.attributor.wait_and_attribute_after_seconds=${timeoutSeconds.toInt()}")
            pingCount = 0
            handler.postDelayed(debugPinger, 1000)
            handler.postDelayed({
                val dummy = java.util.HashMap<String, Any> ().apply {
                    put("hello", "darling")
                }
                // The pinger is stopped before the result is handed over, so no more wait lines
                // are logged.
                handler.removeCallbacks(debugPinger)
                onAfterOurResponse(userPseudoId, dummy, true)
            }, timeoutSeconds*1000)
            return true
        }
        return false
    }

    fun initialize(installReferrer: String, onAfterOurResponse: (String, HashMap<String, Any>, Boolean) -> Unit) {
        getAppInstanceId { userPseudoId ->
            if (runDebugIfNeeded(userPseudoId, onAfterOurResponse)) {
                return@getAppInstanceId
            }

            // A stored response means the backend is not called again; the false flag marks the
            // result as cached.
            val prefsInfo = prefsWrapper.getResponse()
            if (prefsInfo == null) {
                val firstInstallTime = getFirstInstallTime()
                // The IO dispatcher keeps the blocking advertising id lookup off the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    makeCall(
                        installReferrer,
                        userPseudoId,
                        firstInstallTime
                    ) { responseParams ->
                        prefsWrapper.setResponse(responseParams)
                        onAfterOurResponse(userPseudoId, responseParams, true)
                    }
                }
            } else {
                onAfterOurResponse(userPseudoId, prefsInfo, false)
            }

        }
    }

    /**
     * Runs getprop as a child process and returns only the first line it prints; returns null on
     * IOException or when nothing is printed.
     */
    fun readSystemProperty(name: String): String? {
        var reader: BufferedReader? = null
        var inputStreamReader: InputStreamReader? = null
        var p: Process? = null
        return try {
            p = Runtime.getRuntime().exec(arrayOf("/system/bin/getprop", name))
            inputStreamReader = InputStreamReader(p.inputStream)
            reader = BufferedReader(inputStreamReader)
            reader.readLine()
        } catch (e: IOException) {
            null
        } finally {
            // Both stream wrappers are closed and the process is destroyed whether the read
            // succeeded or threw.
            closeQuietly(inputStreamReader)
            closeQuietly(reader)
            p?.destroy()
        }
    }

    /**
     * Errors from close are swallowed so that cleanup in readSystemProperty's finally block cannot
     * replace its return value with an exception.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
