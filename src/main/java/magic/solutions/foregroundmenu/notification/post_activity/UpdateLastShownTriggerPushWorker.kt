/*
 * Records that a trigger notification was shown. The companion builder packs an event key, an
 * optional pack and an optional trigger tag into a one-time work request. When that request runs,
 * doWork reads the values back, increments the matching show count and, if the trigger type is
 * known, updates that trigger's last shown time.
 */
package magic.solutions.foregroundmenu.notification.post_activity

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import javax.inject.Inject
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.constraint.trigger_delay.usecase.UpdateTriggerLastShownTime
import magic.solutions.foregroundmenu.notification.domain.TriggerType
import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TemplatesShowCountLocalStorage

class UpdateLastShownTriggerPushWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var templatesShowCountLocalStorage: TemplatesShowCountLocalStorage
    private val updateTriggerLastShownTime = UpdateTriggerLastShownTime(appContext)
    private var isInjected = false

    private fun inject() {
        if (isInjected) return
        DiHelper.provideAppComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        inject()

        // Without an event key the work fails, and neither the show count nor the trigger time is
        // touched.
        val eventKey = inputData.getString(EVENT_KEY) ?: return Result.failure()
        val packKey = inputData.getString(PACK_KEY)
        // The stored tag is matched against each TriggerType's tag. A missing or unknown tag
        // yields null, which skips the last-shown-time update further down.
        val triggerType = TriggerType.values().find {
            it.tag == inputData.getString(TRIGGER_TYPE_KEY)
        }

        // When a pack is present, the count is kept per event and pack pair; otherwise only the
        // event key is used.
        if (packKey != null) {
            templatesShowCountLocalStorage.incrementCount(eventKey, packKey)
        } else {
            templatesShowCountLocalStorage.incrementCount(eventKey)
        }

        triggerType?.let { updateTriggerLastShownTime(it) }

        return Result.success()
    }

    companion object {
        private const val EVENT_KEY = "event_key"
        private const val PACK_KEY = "package_key"
        private const val TRIGGER_TYPE_KEY = "trigger type"

        /**
         * Only non-null optional values are put into the input data. The worker therefore reads an
         * absent pack or trigger type back as null and takes the event-only or no-trigger path.
         */
        fun buildOneTimeWorkRequest(
            eventType: String,
            pack: String? = null,
            triggerType: TriggerType? = null
        ): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(UpdateLastShownTriggerPushWorker::class.java)
                .setInputData(Data.Builder().apply {
                    putString(EVENT_KEY, eventType)
                    if (pack != null) {
                        putString(PACK_KEY, pack)
                    }
                    if (triggerType != null) {
                        putString(TRIGGER_TYPE_KEY, triggerType.tag)
                    }
                }.build())
                .build()
        }
    }
}
