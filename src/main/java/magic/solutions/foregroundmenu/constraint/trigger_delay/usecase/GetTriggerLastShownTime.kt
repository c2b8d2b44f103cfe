/*
 * Reads the time stored for a trigger type from the preferences file named by
 * TimeIntervalConstraint, using the trigger's tag as the key.
 */
package magic.solutions.foregroundmenu.constraint.trigger_delay.usecase

import android.content.Context

import magic.solutions.foregroundmenu.constraint.trigger_delay.TimeIntervalConstraint
import magic.solutions.foregroundmenu.notification.domain.TriggerType

internal class GetTriggerLastShownTime(context: Context) {

    private val prefs = context.getSharedPreferences(
        TimeIntervalConstraint.TIME_INTERVAL_PREFS_NAME,
        Context.MODE_PRIVATE
    )

    operator fun invoke(triggerType: TriggerType): Long {
        // A trigger with nothing stored under its tag yields 0.
        return prefs.getLong(triggerType.tag, 0)
    }
}
