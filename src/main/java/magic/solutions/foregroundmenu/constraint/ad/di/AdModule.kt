/*
 * Dagger module that builds an AdRepository over a private SharedPreferences file opened from the
 * injected Context.
 */
package magic.solutions.foregroundmenu.constraint.ad.di

import android.content.Context

import dagger.Module
import dagger.Provides

import magic.solutions.foregroundmenu.constraint.ad.data.AdRepository

@Module
class AdModule {
    @Provides
    fun provideRepository(context: Context): AdRepository {
        // Every repository this builds opens the same file name, so they share stored data.
        val sharedPreferences = context.getSharedPreferences("AD_PREFS", Context.MODE_PRIVATE)
        return AdRepository(sharedPreferences)
    }
}
