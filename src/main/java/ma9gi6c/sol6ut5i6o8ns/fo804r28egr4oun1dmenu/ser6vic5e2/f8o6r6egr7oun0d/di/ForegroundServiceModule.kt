package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.di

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
