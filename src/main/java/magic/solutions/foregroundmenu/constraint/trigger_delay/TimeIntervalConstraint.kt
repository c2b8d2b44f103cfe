/*
 * True while less than minIntervalHours has passed since this trigger type was last shown, as
 * reported by GetTriggerLastShownTime.
 */
package magic.solutions.foregroundmenu.constraint.trigger_delay

import android.content.Context

import java.util.concurrent.TimeUnit

import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.constraint.trigger_delay.usecase.GetTriggerLastShownTime
import magic.solutions.foregroundmenu.notification.domain.TriggerType

class TimeIntervalConstraint(
    context: Context,
    private val minIntervalHours: Float,
    private val triggerType: TriggerType
) : IConstraint {

    companion object {
        const val TIME_INTERVAL_PREFS_NAME = "TIME_INTERVAL_PREFS"
    }

    private val getTriggerLastShownTime = GetTriggerLastShownTime(context)

    override suspend fun execute(): Boolean {
        val timeLastShown = getTriggerLastShownTime.invoke(triggerType)
        val now = System.currentTimeMillis()

        // With a zero interval, only a last-shown time later than the clock gives true.
        return now - timeLastShown < hoursToMillis(minIntervalHours)
    }

    private fun hoursToMillis(minIntervalHours: Float): Long {
        // Hours become whole minutes before milliseconds. A value of 1.5 gives 90 min, or
        // 5,400,000 ms, while anything under one minute, such as 0.01, becomes 0.
        return (minIntervalHours * 60).toLong().let {
            TimeUnit.MINUTES.toMillis(it)
        }
    }

    override val reason: String
        get() = "minIntervalHours"
}
