package magic.solutions.foregroundmenu.service.foreground.di

import android.app.NotificationManager
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ForegroundServiceModule {

    /**
     * The framework manager, which reads a channel's importance as the user left it.
     */
    @Provides
    fun provideNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
