/*
 * Supplies ReferrerStorage, built from a private SharedPreferences file plus Gson; Context and
 * Gson must come from another module in the component.
 */
package magic.solutions.foregroundmenu.constraint.referrer.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

@Module
class ReferrerModule {

    /**
     * Unscoped, so each injection makes a new ReferrerStorage, though all of them read the same
     * named preferences file.
     */
    @Provides
    fun provideReferrerStorage(
        context: Context,
        gson: Gson
    ): ReferrerStorage {
        val sharedPreferences = context.getSharedPreferences(
            REFERRER_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE
        )
        return ReferrerStorage(
            sharedPreferences,
            gson
        )
    }

    companion object {
        private const val REFERRER_SHARED_PREFERENCES_NAME = "referrerSharedPreferences"
    }
}
