/*
 * Opens a private preferences file set aside for the pause and wraps it in the repository,
 * creating a new wrapper on each call.
 */
package magic.solutions.foregroundmenu.constraint.paused_time.data

import android.content.Context

import magic.solutions.foregroundmenu.constraint.paused_time.domain.repo.PausedTimeRepository

object PausedTimeRepositoryFactory {

    private const val PAUSED_FOR_TIME_SHARED_PREFS_NAME = "pausedForTimeSharedPrefs"

    fun create(context: Context): PausedTimeRepository {
        val sharedPreferences = context.getSharedPreferences(PAUSED_FOR_TIME_SHARED_PREFS_NAME, Context.MODE_PRIVATE)

        return PausedTimeRepositoryImpl(sharedPreferences)
    }
}
