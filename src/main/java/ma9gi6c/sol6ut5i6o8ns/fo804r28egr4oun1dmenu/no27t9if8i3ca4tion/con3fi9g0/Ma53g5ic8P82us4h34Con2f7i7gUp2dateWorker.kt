package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.MarkActiveRequestFactory

/**
 * Refreshes the kept triggers from the push server. It always succeeds, so a notification chain
 * goes on with the triggers already kept when the server cannot be reached.
 */
class Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var api: Mag78i33cP0us7hApi

    @Inject
    internal lateinit var markActiveRequestFactory: MarkActiveRequestFactory

    override suspend fun doWork(): Result {
        DiHelper.provideAppComponent().inject(this)
        api.updateConfig(markActiveRequestFactory.createRequest())
        return Result.success()
    }

    companion object {
        fun buildOneTimeWorkRequest() = OneTimeWorkRequest.from(Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker::class.java)
    }
}
