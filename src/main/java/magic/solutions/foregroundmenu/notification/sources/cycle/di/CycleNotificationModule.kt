/*
 * Supplies the cycle repository backed by its own private preferences file. The provider is
 * unscoped, so every injection gets a new repository that reads the same file.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.di

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository

@Module
class CycleNotificationModule {

    @Provides
    fun provideCycleNotificationRepository(context: Context, gson: Gson): CycleNotificationRepository {
        val sharedPreferences =
            context.getSharedPreferences(CYCLE_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

        return CycleNotificationRepository(sharedPreferences, gson)
    }

    companion object {
        /**
         * Renaming this file name would start the cycle from an empty list and zero counters.
         */
        private const val CYCLE_SHARED_PREFERENCES_NAME = "cycleNotificationSharedPreferences"
    }
}
