package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app.di

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app.SilencedByAppStorage

@Module
class SilencedModule {

    @Provides
    fun provideSilencedByAppStorage(context: Context, gson: Gson): SilencedByAppStorage =
        SilencedByAppStorage(context.getSharedPreferences("silencedByAppPrefs", Context.MODE_PRIVATE), gson)
}
