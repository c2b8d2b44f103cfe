package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.di

import android.content.Context

import dagger.Module
import dagger.Provides

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.d79ata.Ad9R5ep91osi3tor5y

@Module
class AdModule {
    @Provides
    fun provideRepository(context: Context): Ad9R5ep91osi3tor5y {
        // The repository gets its own private preferences file, so its keys stay apart from other
        // stores.
        val sharedPreferences = context.getSharedPreferences("AD_PREFS", Context.MODE_PRIVATE)
        return Ad9R5ep91osi3tor5y(sharedPreferences)
    }
}
