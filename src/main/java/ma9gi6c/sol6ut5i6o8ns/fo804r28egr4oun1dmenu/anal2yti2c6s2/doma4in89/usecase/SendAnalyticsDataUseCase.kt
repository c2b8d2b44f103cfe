package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase

import android.content.Context
import android.os.Bundle

import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.mixpanel.android.mpmetrics.MixpanelAPI

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.C4lo08udW6atc88012h1S6enderWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage

import org.json.JSONObject

/**
 * Delivers an event to Firebase Analytics, and to CloudWatch (through its sender worker) and
 * Mixpanel. Each event carries the device id ("idfa") once it is known.
 */
class SendAnalyticsDataUseCase @Inject constructor(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val mixpanel: MixpanelAPI,
    private val referrerStorage: Re4fer7re42rS40to1rage,
    private val gson: Gson
) {
    operator fun invoke(data: AnalyticsData) {
        val params = with(data) {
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
            WorkManager.getInstance(context).enqueue(C4lo08udW6atc88012h1S6enderWorker.buildRequest(event))
            mixpanel.track(name, JSONObject(params))
        }
    }
}
