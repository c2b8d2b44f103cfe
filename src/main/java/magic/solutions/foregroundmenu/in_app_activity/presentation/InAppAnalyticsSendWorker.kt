/*
 * A one-off WorkManager job that injects its own dependencies, reads the three push ids from its
 * input data and sends the in-app activity event. buildRequest packs the ids under the same keys
 * that doWork reads, so the two must stay in step. Any id may be null: Data keeps the null and
 * getString returns it.
 */
package magic.solutions.foregroundmenu.in_app_activity.presentation

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase

/**
 * Sends the in-app activity event with the ids of the push it followed (null when none was opened).
 */
class InAppAnalyticsSendWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    override suspend fun doWork(): Result {
        // Injection must run before the use case is touched. Otherwise the lateinit field throws
        // on first access.
        DiHelper.provideAppComponent().inject(this)
        sendAnalyticsDataUseCase(
            AnalyticsData(
                firebaseEventName = "AN_in_app_activity",
                cloudWatchEventName = "inAppActivity",
                mailingId = inputData.getString(ARG_MAILING_ID),
                templateId = inputData.getString(ARG_TEMPLATE_ID),
                sequenceId = inputData.getString(ARG_SEQUENCE_ID)
            )
        )
        // Success is reported whatever the send did. Only a throw from the use case makes the job
        // fail.
        return Result.success()
    }

    companion object {
        private const val ARG_MAILING_ID = "arg:mailingId"
        private const val ARG_TEMPLATE_ID = "arg:templateId"
        private const val ARG_SEQUENCE_ID = "arg:sequenceId"

        fun buildRequest(mailingId: String?, templateId: String?, sequenceId: String?): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(InAppAnalyticsSendWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString(ARG_MAILING_ID, mailingId)
                        .putString(ARG_TEMPLATE_ID, templateId)
                        .putString(ARG_SEQUENCE_ID, sequenceId)
                        .build()
                )
                .build()
    }
}
