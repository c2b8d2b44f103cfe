package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper

/**
 * Sends one event to CloudWatch; an event the endpoint did not take is retried later.
 */
class C4lo08udW6atc88012h1S6enderWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var api: Cl38oud9853WatchApi

    override suspend fun doWork(): Result {
        DiHelper.provideAppComponent().inject(this)
        val event = inputData.getString(ARG_EVENT) ?: return Result.failure()
        return if (api.send(event)) Result.success() else Result.retry()
    }

    companion object {
        private const val ARG_EVENT = "arg:event"

        fun buildRequest(event: String): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(C4lo08udW6atc88012h1S6enderWorker::class.java)
                .setInputData(Data.Builder().putString(ARG_EVENT, event).build())
                .build()
    }
}
