/*
 * Carries one JSON event from buildRequest, which packs it into the request's input data, to
 * doWork, which unpacks it and posts it through CloudWatchApi.
 */
package magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper

/**
 * Sends one event to CloudWatch; an event the endpoint did not take is retried later.
 */
class CloudWatchSenderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var api: CloudWatchApi

    override suspend fun doWork(): Result {
        // WorkManager builds the worker itself, so api is filled here; reading it before this line
        // throws.
        DiHelper.provideAppComponent().inject(this)
        // Without an event there is nothing a rerun could send, so it fails outright instead of
        // retrying.
        val event = inputData.getString(ARG_EVENT) ?: return Result.failure()
        return if (api.send(event)) Result.success() else Result.retry()
    }

    companion object {
        private const val ARG_EVENT = "arg:event"

        fun buildRequest(event: String): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(CloudWatchSenderWorker::class.java)
                .setInputData(Data.Builder().putString(ARG_EVENT, event).build())
                .build()
    }
}
