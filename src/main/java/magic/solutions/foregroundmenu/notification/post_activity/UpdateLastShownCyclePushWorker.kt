/*
 * Moves the cycle notification rotation on after a push has been shown. Each run injects the
 * repository, advances the stored index to the next resource and wraps to zero past the end, then
 * stores the current time as the last shown time.
 */
package magic.solutions.foregroundmenu.notification.post_activity

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import javax.inject.Inject
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository

class UpdateLastShownCyclePushWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    internal lateinit var repository: CycleNotificationRepository

    private var isInjected = false

    private fun inject() {
        if (isInjected) return

        DiHelper.provideAppComponent().inject(this)
        isInjected = true
    }

    override suspend fun doWork(): Result {
        inject()

        val resourcesCount = repository.resources.size
        // For example, with 3 resources and a stored index of 2, the new index is (2 + 1) % 3 = 0,
        // so the rotation restarts.
        repository.lastUsedIndex = (repository.lastUsedIndex + 1) % resourcesCount
        repository.lastShownTime = System.currentTimeMillis()
        return Result.success()
    }
}
