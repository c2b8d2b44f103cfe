/*
 * Pairs a receiver registered at runtime and not exported with the intent that targets it.
 * register must have run before a close button's broadcast can be delivered, and buildIntent puts
 * the id under the same extra that onReceive reads.
 */
package magic.solutions.foregroundmenu.notification.cancel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper

/**
 * Cancels the shown notification whose id the broadcast carries (a close button's intent).
 */
class HideNotificationReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var notificationManagerCompat: NotificationManagerCompat

    /**
     * Each register call creates its own instance, which injects itself on its first broadcast and
     * reuses the manager afterwards.
     */
    private var isInjected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
        // -1 stands for a missing extra, so such an intent cancels nothing; a notification whose
        // real id is -1 would be skipped too.
        val pushId = intent.getIntExtra(EXTRA_PUSH_ID, -1)
        if (pushId != -1) notificationManagerCompat.cancel(pushId)
    }

    companion object {
        const val ACTION_HIDE = "magic.solutions.HIDE_NOTIFICATION"
        const val EXTRA_PUSH_ID = "PUSH_ID"

        fun register(context: Context) {
            ContextCompat.registerReceiver(
                context,
                HideNotificationReceiver(),
                IntentFilter(ACTION_HIDE),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        /**
         * The broadcast the close button sends; it stays inside this app.
         */
        fun buildIntent(context: Context, pushId: Int): Intent =
            Intent(ACTION_HIDE).setPackage(context.packageName).putExtra(EXTRA_PUSH_ID, pushId)
    }
}
