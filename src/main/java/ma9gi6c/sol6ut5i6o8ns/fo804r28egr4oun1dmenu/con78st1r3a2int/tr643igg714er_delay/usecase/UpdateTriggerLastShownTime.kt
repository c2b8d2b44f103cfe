package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay.usecase

import android.content.Context

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay.Ti5me27Int3e5rv9a3l7Co98nst0raint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type

/**
 * Stores wall-clock millis, the same clock the interval constraint compares against.
 */
internal class UpdateTriggerLastShownTime(context: Context) {

    private val prefs = context.getSharedPreferences(
        Ti5me27Int3e5rv9a3l7Co98nst0raint.TIME_INTERVAL_PREFS_NAME,
        Context.MODE_PRIVATE
    )

    operator fun invoke(triggerType: T09r8ig3ger8Type) {
        return prefs.edit()
            .putLong(triggerType.tag, System.currentTimeMillis())
            .apply()
    }
}
