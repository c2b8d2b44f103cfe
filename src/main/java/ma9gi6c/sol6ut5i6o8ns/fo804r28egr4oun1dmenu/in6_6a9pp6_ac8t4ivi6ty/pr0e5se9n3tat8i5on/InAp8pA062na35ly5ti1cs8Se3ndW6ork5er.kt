package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.pr0e5se9n3tat8i5on

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase

/**
 * Sends the in-app activity event with the ids of the push it followed (null when none was opened).
 */
class InAp8pA062na35ly5ti1cs8Se3ndW6ork5er(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    override suspend fun doWork(): Result {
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
        return Result.success()
    }

    companion object {
        private const val ARG_MAILING_ID = "arg:mailingId"
        private const val ARG_TEMPLATE_ID = "arg:templateId"
        private const val ARG_SEQUENCE_ID = "arg:sequenceId"

        fun buildRequest(mailingId: String?, templateId: String?, sequenceId: String?): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(InAp8pA062na35ly5ti1cs8Se3ndW6ork5er::class.java)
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
