/*
 * Supplies the platform and library objects the graph cannot construct on its own, all derived
 * from the Context given to the constructor. That Context enters the graph through provideContext,
 * which Dagger uses for every provider that takes a Context parameter, so each Context-based
 * binding works from that same object.
 */
package magic.solutions.foregroundmenu.app.di

import android.app.KeyguardManager
import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.Module
import dagger.Provides

import java.security.SecureRandom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.analytics.impl.mixpanel.MixpanelConfig
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder

/**
 * No provider or the component carries a scope, so each injection point gets a new instance: a new
 * Gson, SecureRandom, Mixpanel setup and CoroutineScope every time.
 */
@Module
class AppModule(
    private val context: Context
) {

    @Provides
    fun provideMagicApiService(): MagicPushApi = MagicPushApi

    @Provides
    fun provideGson() = Gson()

    @Provides
    fun provideCloudWatchApi() = CloudWatchApi

    @Provides
    fun provideFirebaseAnalytics(context: Context) = FirebaseAnalytics.getInstance(context)

    @Provides
    fun provideMixpanel(context: Context) = MixpanelAPI.getInstance(
        context,
        "MIXPANEL_CLICKHOUSE",
        true
    ).apply {
        // This runs on every provision, so each injected reference has its server URL set to
        // MixpanelConfig.END_POINT before use.
        setServerURL(MixpanelConfig.END_POINT)
    }

    /**
     * The non-null cast throws if getSystemService returns null.
     */
    @Provides
    fun provideKeyguardManager(context: Context) =
        context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    @Provides
    fun provideNotificationManagerCompat(context: Context) =
        NotificationManagerCompat.from(context)

    @Provides
    fun provideSecureRandom() = SecureRandom()

    @CoroutineIOScope
    @Provides
    fun provideCoroutineIOScope(): CoroutineScope = CoroutineScope(Dispatchers.IO)

    @Provides
    fun provideFcmTokenHolder(): FcmTokenPrefsHolder {
        // Renaming this file orphans the token already stored under it.
        val sharedPreferences = context.getSharedPreferences(
            "arg:token",
            Context.MODE_PRIVATE
        )
        // This is a separate Gson from provideGson, built directly rather than taken from the
        // graph.
        val gson = Gson()
        return FcmTokenPrefsHolder(
            sharedPreferences,
            gson,
        )
    }

    @Provides
    fun provideContext(): Context {
        return context
    }
}
