/*
 * Records a trigger's last-shown time by writing the current time under the trigger's tag in the
 * interval prefs file, the same key GetTriggerLastShownTime reads.
 */
package magic.solutions.foregroundmenu.constraint.trigger_delay.usecase

import android.content.Context

import magic.solutions.foregroundmenu.constraint.trigger_delay.TimeIntervalConstraint
import magic.solutions.foregroundmenu.notification.domain.TriggerType

/**
 * Stores wall-clock millis, the same clock the interval constraint compares against.
 */
internal class UpdateTriggerLastShownTime(context: Context) {

    private val prefs = context.getSharedPreferences(
        TimeIntervalConstraint.TIME_INTERVAL_PREFS_NAME,
        Context.MODE_PRIVATE
    )

    operator fun invoke(triggerType: TriggerType) {
        // apply() updates the in-memory value at once and writes to disk asynchronously, so a read
        // right after sees the new timestamp.
        return prefs.edit()
            .putLong(triggerType.tag, System.currentTimeMillis())
            .apply()
    }
}
