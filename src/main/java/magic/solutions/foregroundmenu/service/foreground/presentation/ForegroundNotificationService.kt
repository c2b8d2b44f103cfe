/*
 * Runs the ongoing notification that keeps the app in the foreground, choosing its look by the
 * start intent's action. Each onStartCommand injects the layout builders and picks a channel the
 * user has not switched off, then creates that channel. It builds a small and a big custom view
 * for the action, or plain title and text for "action.menu.simple". It then records the intent
 * through ForegroundManager.keepLatest and calls startForeground. An unknown action throws before
 * anything is recorded or shown. Every start uses the same notification id, so a later start
 * replaces the notification shown before.
 */
package magic.solutions.foregroundmenu.service.foreground.presentation

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import java.security.SecureRandom
import javax.inject.Inject
import magic.solutions.foregroundmenu.crashlytics_facade.CrashlyticsFacade
import magic.solutions.foregroundmenu.notification.NotificationChannelCreator
import magic.solutions.foregroundmenu.notification.domain.NotificationChannelConfig
import magic.solutions.foregroundmenu.service.foreground.domain.ForegroundManager
import magic.solutions.foregroundmenu.service.foreground.domain.GetEnabledChannelId
import magic.solutions.foregroundmenu.service.foreground.di.ForegroundServiceComponentHolder
import magic.solutions.foregroundmenu.service.foreground.layouts.GetScanForegroundLayout
import magic.solutions.foregroundmenu.service.foreground.layouts.GetFiveIconsForegroundLayout
import magic.solutions.foregroundmenu.service.foreground.layouts.GetHealthForegroundLayout
import magic.solutions.foregroundmenu.util.ResUtils

class ForegroundNotificationService : Service() {

    @Inject
    internal lateinit var getScanForegroundLayout: GetScanForegroundLayout

    @Inject
    internal lateinit var getFiveIconsForegroundLayout: GetFiveIconsForegroundLayout

    @Inject
    internal lateinit var getHealthForegroundLayout: GetHealthForegroundLayout

    @Inject
    internal lateinit var notificationChannelCreator: NotificationChannelCreator

    @Inject
    internal lateinit var getEnabledChannelId: GetEnabledChannelId



    /**
     * The lateinit fields stay unset until this runs, and reading one earlier throws
     * UninitializedPropertyAccessException. It runs on every start command with an intent, not
     * once per service.
     */
    private fun inject() = ForegroundServiceComponentHolder.component.inject(this)

    /**
     * Binding is not offered; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent does nothing and still returns START_REDELIVER_INTENT.
        intent?.let {
            inject()
            // Before API 26 there is no channel to check, so the plain id is used. Otherwise a
            // switched-off "Channel2" moves the notification to "Channel2_1", and so on.
            val channelId = getEnabledChannelId(CHANNEL_ID) ?: CHANNEL_ID
            val foreGroundNotificationChannelConfig = NotificationChannelConfig(
                id = channelId,
                name = "Monitoring (do not disable)",
                description = "Monitoring (do not disable)",
                importance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationManager.IMPORTANCE_LOW
                } else {
                    null
                }
            )
            notificationChannelCreator.createChannel(foreGroundNotificationChannelConfig)
            // Both health actions give the same kind of view for small and big. Scan and five
            // icons pass false here and true below. For an unknown action the log call runs and
            // the throw escapes the also block, so the return is never reached.
            val smallView: RemoteViews? = when (intent.action) {
                "action.menu.health" -> getHealthForegroundLayout(it.extras)
                "action.menu.simple.health" -> getHealthForegroundLayout(it.extras)
                "action.menu.scan" -> getScanForegroundLayout(it.extras, false)
                "action.menu.five.icons" -> getFiveIconsForegroundLayout(it.extras, false)
                "action.menu.simple" -> null
                else -> return START_REDELIVER_INTENT.also { _ ->
                    CrashlyticsFacade
                        .log("Unexpected value: ${intent.action}")
                        .run {
                            throw IllegalStateException("ForegroundNotificationService onStartCommand unexpected intent.action value: ${intent.action}")
                        }
                }
            }

            val bigView: RemoteViews? = when (intent.action) {
                "action.menu.health" -> getHealthForegroundLayout(it.extras)
                "action.menu.simple.health" -> getHealthForegroundLayout(it.extras)
                "action.menu.scan" -> getScanForegroundLayout(it.extras, true)
                "action.menu.five.icons" -> getFiveIconsForegroundLayout(it.extras, true)
                "action.menu.simple" -> null
                else -> return START_REDELIVER_INTENT.also { _ ->
                    CrashlyticsFacade
                        .log("Unexpected value: ${intent.action}")
                        .run {
                            throw IllegalStateException("ForegroundNotificationService onStartCommand unexpected intent.action value: ${intent.action}")
                        }
                }
            }
            // Kept for ForegroundManager.showLatestForeground.
            ForegroundManager.keepLatest(this, it)

            val builder = NotificationCompat.Builder(
                this, channelId
            )
            // The simple action shows the standard template with the "title" and "description"
            // extras. The others use the custom views, which are null when the extras were
            // missing.
            if(intent.action == "action.menu.simple") {
                builder.setContentTitle(intent.extras?.getString("title"))
                builder.setContentText(intent.extras?.getString("description"))
                // This click target reads only "push_flow", while the layouts also fall back to
                // "pushFlow".
                builder.setContentIntent(createPendingIntent(intent))
            } else {
                builder.setCustomContentView(smallView)
                builder.setCustomBigContentView(bigView)
            }
            // An ongoing notification cannot be swiped away by the user.
            builder.setOngoing(true)
            // ResUtils returns 0 when no mipmap named ic_launcher exists.
            builder.setSmallIcon(
                ResUtils.getMipmapId(this, "ic_launcher")
            )

            // Notification ID cannot be 0.
            try {
                startForeground(ONGOING_NOTIFICATION_ID, builder.build())
            } catch (e: Exception) {
                // Refused (for example from the background): not left running without it.
                CrashlyticsFacade.e(e)
                stopSelf()
            }
        }
        // If the process is killed, the system restarts the service and delivers the last intent
        // again, so the same foreground comes back.
        return START_REDELIVER_INTENT
    }

    private fun createPendingIntent(sourceIntent: Intent): PendingIntent {
        val pushFlow = sourceIntent.extras?.getString("push_flow")
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            putExtra("pushFlow", pushFlow)
            action = pushFlow
        }
        // A random request code, as in the layouts, keeps each PendingIntent apart from earlier
        // ones.
        return PendingIntent.getActivity(
            applicationContext, SecureRandom().nextInt(), intent,
            getFlag()
        )
    }

    private fun getFlag() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    private companion object {
        /**
         * The base id from which GetEnabledChannelId derives its numbered fallbacks.
         */
        const val CHANNEL_ID = "Channel2"
        /**
         * One id for every action, so each start updates the same notification in place.
         */
        const val ONGOING_NOTIFICATION_ID = 776
    }
}
