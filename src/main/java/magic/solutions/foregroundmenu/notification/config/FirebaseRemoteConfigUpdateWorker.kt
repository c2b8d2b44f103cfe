package magic.solutions.foregroundmenu.notification.config

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.tasks.await

import timber.log.Timber

/**
 * Fetches and activates remote config. It always succeeds, so a notification chain goes on with
 * the values activated before when the fetch fails.
 */
class FirebaseRemoteConfigUpdateWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
        } catch (e: Exception) {
            Timber.e(e, "Remote config update failed")
        }
        return Result.success()
    }

    companion object {
        fun buildOneTimeWorkRequest() = OneTimeWorkRequest.from(FirebaseRemoteConfigUpdateWorker::class.java)
    }
}
