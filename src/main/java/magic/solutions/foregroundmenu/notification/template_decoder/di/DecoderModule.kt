package magic.solutions.foregroundmenu.notification.template_decoder.di

import android.content.Context

import dagger.Module
import dagger.Provides

import magic.solutions.foregroundmenu.notification.template_decoder.TemplateDecoder
import magic.solutions.foregroundmenu.notification.template_decoder.decoders.AppName

@Module
class DecoderModule {

    /**
     * The decoder of shown notifications: the app name placeholder is filled with this app's name.
     */
    @Provides
    fun provideDecoder(context: Context): TemplateDecoder =
        TemplateDecoder.build().addDecoder(AppName(context, context.packageName))
}
