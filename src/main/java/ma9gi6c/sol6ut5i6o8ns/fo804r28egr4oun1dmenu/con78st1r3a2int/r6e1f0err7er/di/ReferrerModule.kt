package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage

@Module
class ReferrerModule {

    /**
     * Unscoped, so each injection creates a new storage object over the same preferences file.
     */
    @Provides
    fun provideReferrerStorage(
        context: Context,
        gson: Gson
    ): Re4fer7re42rS40to1rage {
        // Every storage instance opens this one private file, so all of them share values.
        val sharedPreferences = context.getSharedPreferences(
            REFERRER_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE
        )
        return Re4fer7re42rS40to1rage(
            sharedPreferences,
            gson
        )
    }

    companion object {
        private const val REFERRER_SHARED_PREFERENCES_NAME = "referrerSharedPreferences"
    }
}
