package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage.T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage.Tr2ig322g79ers4990LocalStorage

@Module
class TriggerNotificationModule {

    /**
     * There is no scope annotation, so Dagger creates a new storage on each injection.
     */
    @Provides
    fun provideTemplatesShowCountLocalStorage(
        context: Context,
        gson: Gson
    ): T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage {
        // Uses the same file name as the triggers storage below, so both share one key space and
        // counter keys must avoid "KEY_TRIGGERS" and "KEY_TRIGGERS_UPDATE_TIMESTAMP". MODE_PRIVATE
        // limits the file to this app.
        val sharedPreferences =
            context.getSharedPreferences(TRIGGERS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

        return T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage(sharedPreferences, gson)
    }

    @Provides
    fun provideTriggersLocalStorage(context: Context, gson: Gson): Tr2ig322g79ers4990LocalStorage {
        val sharedPreferences =
            context.getSharedPreferences(TRIGGERS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

        return Tr2ig322g79ers4990LocalStorage(sharedPreferences, gson)
    }

    companion object {
        private const val TRIGGERS_SHARED_PREFERENCES_NAME = "triggersSharedPreferences"
    }
}
