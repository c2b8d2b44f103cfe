package magic.solutions.foregroundmenu.service.restarter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import magic.solutions.foregroundmenu.service.foreground.domain.ForegroundManager

/**
 * The system may stop the foreground service when battery saver turns on or off, so every change
 * relaunches it with the foreground shown last.
 */
class RestartOnPowerModeChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ForegroundManager(context).showLatestForeground(true)
    }

    companion object {
        /**
         * The power-mode broadcast reaches only receivers registered at run time, not manifest ones.
         */
        fun register(ctx: Context) {
            ContextCompat.registerReceiver(
                ctx,
                RestartOnPowerModeChangeReceiver(),
                IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
