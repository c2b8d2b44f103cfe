package magic.solutions.foregroundmenu.magicpush.web.base

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.entity.EventBody
import magic.solutions.foregroundmenu.magicpush.web.entity.MarkActiveRequest
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationRequest
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationResponse
import magic.solutions.foregroundmenu.notification.sources.triggers.di.TriggerNotificationModule

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

/**
 * The push server's API. Every call posts JSON to the endpoint set by the entry point and answers
 * false when the server cannot be reached or answers with an error status.
 */
object MagicPushApi {
    private const val PATH_REGISTRATION = "/registration"
    private const val PATH_CONFIG = "/config"
    private const val PATH_EVENT = "/event"
    private const val PATH_MARK_ACTIVE = "/mark_active"

    private val client = OkHttpClient()
    private val gson = Gson()
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    private var endpoint = ""
    private var versionCode = 0
    private var packageID: String? = null

    val clientPackageID: String?
        get() = packageID

    fun setEndpoint(endPoint: String) {
        endpoint = endPoint.trimEnd('/')
    }

    fun setVersionCode(versionCode: Int) {
        this.versionCode = versionCode
    }

    fun setClientPackageID(clientPackageID: String) {
        packageID = clientPackageID
    }

    /**
     * Registers the token with the app's version and package id. The triggers of the answer are
     * kept for the trigger receivers.
     */
    suspend fun sendToken(request: RegistrationRequest): Boolean {
        request.appVersion = versionCode.toString()
        request.packageID = packageID ?: ""
        return keepTriggers(post(PATH_REGISTRATION, request))
    }

    /**
     * Asks for the current triggers; the kept ones stay when there is no answer.
     */
    suspend fun updateConfig(request: MarkActiveRequest): Boolean = keepTriggers(post(PATH_CONFIG, request))

    suspend fun sendEvent(eventBody: EventBody): Boolean = post(PATH_EVENT, eventBody) != null

    suspend fun markActive(request: MarkActiveRequest): Boolean = post(PATH_MARK_ACTIVE, request) != null

    private fun keepTriggers(answer: String?): Boolean {
        val result = answer?.let { gson.fromJson(it, RegistrationResponse::class.java) }?.result ?: return false
        TriggerNotificationModule().provideTriggersLocalStorage(DiHelper.appModule.provideContext(), gson).run {
            putTriggers(result.triggers ?: emptyList())
            setTimeStamp(System.currentTimeMillis())
        }
        return true
    }

    /**
     * The answer's body, or null when the call fails.
     */
    private suspend fun post(path: String, body: Any): String? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(endpoint + path)
                .post(gson.toJson(body).toRequestBody(mediaType))
                .build()
            client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: Exception) {
            Timber.e(e, "Push server call $path failed")
            null
        }
    }
}
