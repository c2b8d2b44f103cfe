/*
 * WorkManager runs doWork, which fills the two injected fields from the app component, builds a
 * mark-active request and sends it through the push API. A true answer ends the work as success,
 * and false maps to Result.retry(). Callers enqueue the one-shot request from
 * buildOneTimeWorkRequest, which waits for a connected network.
 */
package magic.solutions.foregroundmenu.service.mark_active

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.MarkActiveRequestFactory

/**
 * Tells the push server the app is in use. A call without an answer is retried.
 */
class MagicPushMarkActiveUpdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var service: MagicPushApi

    @Inject
    internal lateinit var markActiveRequestFactory: MarkActiveRequestFactory

    override suspend fun doWork(): Result {
        // The worker is built by WorkManager and not by the injector, so the fields are filled
        // here; reading them before this line throws.
        DiHelper.provideAppComponent().inject(this)
        return if (service.markActive(markActiveRequestFactory.createRequest())) Result.success() else Result.retry()
    }

    companion object {
        /**
         * The CONNECTED constraint holds the work back until a network is up.
         */
        fun buildOneTimeWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(MagicPushMarkActiveUpdateWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
    }
}
