/*
 * Supplies the silenced-flag storage over its own preferences file. Each call builds a new
 * wrapper, and the entry point calls it directly, outside Dagger.
 */
package magic.solutions.foregroundmenu.constraint.silenced_by_app.di

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import magic.solutions.foregroundmenu.constraint.silenced_by_app.SilencedByAppStorage

@Module
class SilencedModule {

    @Provides
    fun provideSilencedByAppStorage(context: Context, gson: Gson): SilencedByAppStorage =
        SilencedByAppStorage(context.getSharedPreferences("silencedByAppPrefs", Context.MODE_PRIVATE), gson)
}
