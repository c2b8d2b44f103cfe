package magic.solutions.foregroundmenu.service.receiver.triggerer.pack

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Refreshes the kept package names; the subscriber enqueues it on every launch after the first.
 */
class WorkerRefreshPacks(appContext: Context, params: WorkerParameters) :
    Worker(appContext, params) {

    override fun doWork(): Result {
        PackHelper.refreshPackages(applicationContext)
        return Result.success()
    }
}
