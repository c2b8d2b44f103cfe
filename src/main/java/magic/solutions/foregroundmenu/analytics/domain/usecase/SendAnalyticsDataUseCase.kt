/*
 * Builds one flat string map from an AnalyticsData, then hands that same map to every destination
 * whose event name is set. Firebase receives it as a Bundle of strings, Mixpanel as a JSONObject,
 * and CloudWatch as a JSON string with "event_name" added, sent later by a WorkManager request
 * rather than inline.
 */
package magic.solutions.foregroundmenu.analytics.domain.usecase

import android.content.Context
import android.os.Bundle

import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.mixpanel.android.mpmetrics.MixpanelAPI

import javax.inject.Inject

import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchSenderWorker
import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

import org.json.JSONObject

/**
 * Delivers an event to Firebase Analytics, and to CloudWatch (through its sender worker) and
 * Mixpanel. Each event carries the device id ("idfa") once it is known.
 */
class SendAnalyticsDataUseCase @Inject constructor(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val mixpanel: MixpanelAPI,
    private val referrerStorage: ReferrerStorage,
    private val gson: Gson
) {
    operator fun invoke(data: AnalyticsData) {
        val params = with(data) {
            // customProps is added last, and Map plus lets the right side win, so a custom key
            // overrides a fixed one: reason = "a" with customProps {"reason" to "b"} sends "b".
            // "idfa" is absent until GetAndroidIdUseCase has stored an id.
            mapOf(
                "mailing_id" to mailingId,
                "sequence_id" to sequenceId,
                "template_id" to templateId,
                "push_flow" to pushFlow,
                "trigger_type" to triggerType,
                "reason" to reason,
                "priority" to priority?.toString(),
                "package_name" to packageName,
                "token" to token,
                // Firebase reserves the "firebase_" prefix for parameter names.
                "payload" to firebasePayload,
                "content" to content?.let { gson.toJson(it) },
                "idfa" to referrerStorage.idfa
            ).filterValues { it != null }.mapValues { it.value!! } + customProps.orEmpty()
        }
        data.firebaseEventName?.let { name ->
            firebaseAnalytics.logEvent(name, Bundle().apply { params.forEach { putString(it.key, it.value) } })
        }
        data.cloudWatchEventName?.let { name ->
            val event = gson.toJson(mapOf("event_name" to name) + params)
            // enqueue returns at once, so a slow or failing endpoint never blocks this call.
            WorkManager.getInstance(context).enqueue(CloudWatchSenderWorker.buildRequest(event))
            mixpanel.track(name, JSONObject(params))
        }
    }
}
