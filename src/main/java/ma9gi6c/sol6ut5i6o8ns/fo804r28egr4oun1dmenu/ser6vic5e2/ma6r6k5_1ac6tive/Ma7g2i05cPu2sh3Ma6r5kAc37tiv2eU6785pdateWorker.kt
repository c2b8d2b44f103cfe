package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.ma6r6k5_1ac6tive

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.MarkActiveRequestFactory

/**
 * Tells the push server the app is in use. A call without an answer is retried.
 */
class Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var service: Mag78i33cP0us7hApi

    @Inject
    internal lateinit var markActiveRequestFactory: MarkActiveRequestFactory

    override suspend fun doWork(): Result {
        DiHelper.provideAppComponent().inject(this)
        return if (service.markActive(markActiveRequestFactory.createRequest())) Result.success() else Result.retry()
    }

    companion object {
        fun buildOneTimeWorkRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
    }
}
