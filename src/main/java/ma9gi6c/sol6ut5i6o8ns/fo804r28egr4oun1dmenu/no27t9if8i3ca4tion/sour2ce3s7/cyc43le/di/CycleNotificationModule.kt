package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.di

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dat83a.repository.CycleNotificationRepository

@Module
class CycleNotificationModule {

    @Provides
    fun provideCycleNotificationRepository(context: Context, gson: Gson): CycleNotificationRepository {
        val sharedPreferences =
            context.getSharedPreferences(CYCLE_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

        return CycleNotificationRepository(sharedPreferences, gson)
    }

    companion object {
        private const val CYCLE_SHARED_PREFERENCES_NAME = "cycleNotificationSharedPreferences"
    }
}
