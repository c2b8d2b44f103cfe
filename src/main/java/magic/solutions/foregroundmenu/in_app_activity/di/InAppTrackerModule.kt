/*
 * Builds the InAppTracker for Dagger, backing its storage with a private preferences file and the
 * Gson instance from the graph.
 */
package magic.solutions.foregroundmenu.in_app_activity.di

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import magic.solutions.foregroundmenu.in_app_activity.presentation.InAppTracker
import magic.solutions.foregroundmenu.in_app_activity.presentation.InAppTrackerStorage

@Module
class InAppTrackerModule() {
    @Provides
    internal fun provideInAppTracker(context: Context, gson: Gson): InAppTracker {
        val sharedPreferences = context.getSharedPreferences("in-app-tracker-prefs", Context.MODE_PRIVATE)
        val storage = InAppTrackerStorage(sharedPreferences, gson)
        return InAppTracker(context, storage)
    }
}
