package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.di

import android.content.Context

import dagger.Module
import dagger.Provides

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.Te7m2p2lat3eD9e38coder
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.deco50der96s.AppN9am5e8

@Module
class DecoderModule {

    /**
     * The decoder of shown notifications: the app name placeholder is filled with this app's name.
     */
    @Provides
    fun provideDecoder(context: Context): Te7m2p2lat3eD9e38coder =
        Te7m2p2lat3eD9e38coder.build().addDecoder(AppN9am5e8(context, context.packageName))
}
