package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay

import android.content.Context

import java.util.concurrent.TimeUnit

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay.usecase.GetTriggerLastShownTime
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type

class Ti5me27Int3e5rv9a3l7Co98nst0raint(
    context: Context,
    private val minIntervalHours: Float,
    private val triggerType: T09r8ig3ger8Type
) : IC15ons836traint {

    companion object {
        /**
         * Also read by the last-shown-time use cases; renaming it drops every stored timestamp.
         */
        const val TIME_INTERVAL_PREFS_NAME = "TIME_INTERVAL_PREFS"
    }

    private val getTriggerLastShownTime = GetTriggerLastShownTime(context)

    override suspend fun execute(): Boolean {
        val timeLastShown = getTriggerLastShownTime.invoke(triggerType)
        val now = System.currentTimeMillis()

        // A trigger never shown reads as 0, so the gap is the whole epoch time and this returns
        // false for any normal interval.
        return now - timeLastShown < hoursToMills(minIntervalHours)
    }

    /**
     * Hours are cut to whole minutes first: 1.5 gives 90 min, 5,400,000 ms; 0.01 gives 0.6, cut to
     * 0 ms.
     */
    private fun hoursToMills(minIntervalHours: Float): Long {
        return (minIntervalHours * 60).toLong().let {
            TimeUnit.MINUTES.toMillis(it)
        }
    }

    override val reason: String
        get() = "minIntervalHours"
}
