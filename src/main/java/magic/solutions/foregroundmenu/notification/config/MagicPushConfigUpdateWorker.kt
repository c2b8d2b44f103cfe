package magic.solutions.foregroundmenu.notification.config

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.MarkActiveRequestFactory

/**
 * Refreshes the kept triggers from the push server. It always succeeds, so a notification chain
 * goes on with the triggers already kept when the server cannot be reached.
 */
class MagicPushConfigUpdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var api: MagicPushApi

    @Inject
    internal lateinit var markActiveRequestFactory: MarkActiveRequestFactory

    override suspend fun doWork(): Result {
        DiHelper.provideAppComponent().inject(this)
        api.updateConfig(markActiveRequestFactory.createRequest())
        return Result.success()
    }

    companion object {
        fun buildOneTimeWorkRequest() = OneTimeWorkRequest.from(MagicPushConfigUpdateWorker::class.java)
    }
}
