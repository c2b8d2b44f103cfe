package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re8s82t3arter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.d0o77main.Fo1r4e1gr5o8u4ndM84anager

/**
 * The system may stop the foreground service when battery saver turns on or off, so every change
 * relaunches it with the foreground shown last.
 */
class Re6st2ar03tO7n0Po5w5042e7r0Mo2deC7ha1ngeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Fo1r4e1gr5o8u4ndM84anager(context).showLatestForeground(true)
    }

    companion object {
        /**
         * The power-mode broadcast reaches only receivers registered at run time, not manifest ones.
         */
        fun register(ctx: Context) {
            ContextCompat.registerReceiver(
                ctx,
                Re6st2ar03tO7n0Po5w5042e7r0Mo2deC7ha1ngeReceiver(),
                IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
