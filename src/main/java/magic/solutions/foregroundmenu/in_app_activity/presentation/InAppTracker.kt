/*
 * Works in three steps: the setters store the push ids, trackInAppActivity hands the ids current
 * at call time to a background worker, and trackPaidEventOnce gets an integrity token in two
 * asynchronous steps. postPaidEvent then posts the ids and the token as JSON on an IO coroutine.
 * Whichever Play step fails, the event is still posted with a null token.
 */
package magic.solutions.foregroundmenu.in_app_activity.presentation

import android.content.Context

import androidx.work.WorkManager

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import magic.solutions.foregroundmenu.analytics.impl.paid_event.PaidEventConfig

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

/**
 * Keeps the ids of the last opened push and reports in-app activity and the paid event with them.
 */
class InAppTracker(
    private val context: Context,
    private val storage: InAppTrackerStorage
) {

    /**
     * All three ids are written together, so a push that lacks one leaves no stale value from the
     * push before it.
     */
    fun setAnalyticsData(mailingId: String?, templateId: String?, sequenceId: String?) {
        storage.mailingId = mailingId
        storage.templateId = templateId
        storage.sequenceId = sequenceId
    }

    fun clearAnalyticsData() = setAnalyticsData(null, null, null)

    fun trackInAppActivity() {
        WorkManager.getInstance(context).enqueue(
            InAppAnalyticsSendWorker.buildRequest(storage.mailingId, storage.templateId, storage.sequenceId)
        )
    }

    /**
     * Posts the paid event with a Play Integrity token for the configured cloud project, or
     * without one when no token can be had. Once the server took it, it is never sent again; in
     * one process it is tried once.
     */
    fun trackPaidEventOnce() {
        // Either flag stops the call before any token is requested. The sent flag is set only
        // after a successful response.
        if (storage.paidEventSent || PaidEventConfig.ALREADY_TRIED) return
        IntegrityManagerFactory.createStandard(context).prepareIntegrityToken(
            StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                .setCloudProjectNumber(PaidEventConfig.CLOUD_PROJECT_NUMBER)
                .build()
        ).addOnSuccessListener { provider ->
            provider.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().build())
                .addOnSuccessListener { postPaidEvent(it.token()) }
                .addOnFailureListener { postPaidEvent(null) }
        }.addOnFailureListener {
            Timber.e(it, "No integrity token for the paid event")
            postPaidEvent(null)
        }
    }

    /**
     * The ids are read when the coroutine runs, not when the track call started, so a clear in
     * between sends nulls. By default Gson leaves null entries out of the JSON.
     */
    private fun postPaidEvent(integrityToken: String?) = CoroutineScope(Dispatchers.IO).launch {
        val body = Gson().toJson(
            mapOf(
                "package_name" to context.packageName,
                "mailing_id" to storage.mailingId,
                "template_id" to storage.templateId,
                "sequence_id" to storage.sequenceId,
                "integrity_token" to integrityToken
            )
        )
        try {
            val request = Request.Builder()
                .url(PaidEventConfig.END_POINT)
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // use closes the response. A non-2xx reply leaves the sent flag unset, so the storage
            // check will not stop later calls.
            OkHttpClient().newCall(request).execute().use {
                if (it.isSuccessful) storage.paidEventSent = true
            }
        } catch (e: Exception) {
            // Network and I/O failures from execute end up here and are only logged.
            Timber.e(e, "Paid event was not sent")
        }
    }
}
