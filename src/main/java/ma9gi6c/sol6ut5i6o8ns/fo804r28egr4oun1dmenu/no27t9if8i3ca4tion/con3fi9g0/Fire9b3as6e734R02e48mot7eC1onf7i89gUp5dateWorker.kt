package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0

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
class Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker(appContext: Context, params: WorkerParameters) :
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
        fun buildOneTimeWorkRequest() = OneTimeWorkRequest.from(Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker::class.java)
    }
}
