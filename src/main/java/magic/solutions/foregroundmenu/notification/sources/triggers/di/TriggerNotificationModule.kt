/*
 * Builds the two trigger storage classes for dependency injection, giving each the shared Gson and
 * the same private SharedPreferences file, so both read and write one preferences store.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TemplatesShowCountLocalStorage
import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TriggersLocalStorage

@Module
class TriggerNotificationModule {

    @Provides
    fun provideTemplatesShowCountLocalStorage(
        context: Context,
        gson: Gson
    ): TemplatesShowCountLocalStorage {
        val sharedPreferences =
            context.getSharedPreferences(TRIGGERS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

        return TemplatesShowCountLocalStorage(sharedPreferences, gson)
    }

    @Provides
    fun provideTriggersLocalStorage(context: Context, gson: Gson): TriggersLocalStorage {
        val sharedPreferences =
            context.getSharedPreferences(TRIGGERS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

        return TriggersLocalStorage(sharedPreferences, gson)
    }

    companion object {
        /**
         * Both providers use this name, so changing it moves both storages to a different,
         * initially empty file and leaves earlier saved data unread.
         */
        private const val TRIGGERS_SHARED_PREFERENCES_NAME = "triggersSharedPreferences"
    }
}
