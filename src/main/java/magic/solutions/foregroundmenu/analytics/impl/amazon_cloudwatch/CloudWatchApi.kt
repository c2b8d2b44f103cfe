package magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

/**
 * The CloudWatch analytics endpoint. Events are posted as JSON to the endpoint set by the entry
 * point; it stays empty until then, and every send fails.
 */
object CloudWatchApi {
    private val client = OkHttpClient()
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    private var endpoint = ""

    fun setEndpoint(endPoint: String) {
        endpoint = endPoint
    }

    /**
     * False when the endpoint cannot be reached or answers with an error status.
     */
    suspend fun send(json: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(endpoint).post(json.toRequestBody(mediaType)).build()
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            Timber.e(e, "CloudWatch event was not sent")
            false
        }
    }
}
