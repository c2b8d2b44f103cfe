/*
 * True while the time since the last cycle notification, as stored by its repository, is shorter
 * than a delay that Remote Config sets in hours.
 */
package magic.solutions.foregroundmenu.constraint.cycle_delay

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToLong

import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository

class CycleNotificationDelayConstraint @Inject constructor(
    private val repository: CycleNotificationRepository
) : IConstraint {

    override suspend fun execute(): Boolean {
        val lastShownTime = repository.lastShownTime

        val timeDifference =
            System.currentTimeMillis() - lastShownTime
        // Both sides are cut to whole minutes first. With the 5 h default (300 min), 299 min 59 s
        // elapsed gives 299 < 300, which is true; 300 min 1 s gives false.
        return TimeUnit.MILLISECONDS.toMinutes(timeDifference) < TimeUnit.MILLISECONDS.toMinutes(
            getCycleNotificationDelayMillis()
        )
    }

    private fun getCycleNotificationDelayMillis(): Long {

        val firebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()

        val firebaseHours =
            firebaseRemoteConfig
                .getDouble(FIREBASE_CYCLE_DELAY_HOURS_KEY)

        // getDouble yields 0.0 for an unset key, which selects the 5-hour default. A value of 1.5
        // hours gives 5,400,000 ms.
        val hours =
            if (firebaseHours == 0.0)
                DEFAULT_HOURS_VALUE
            else firebaseHours

        return (hours * MILLIS_IN_HOUR).roundToLong()
    }

    companion object {

        private const val MILLIS_IN_HOUR =
            1000L * 60L * 60L

        private const val FIREBASE_CYCLE_DELAY_HOURS_KEY =
            "AN_cycle_push_timeout_hours"

        private const val DEFAULT_HOURS_VALUE = 5.0
    }

    override val reason: String
        get() = "CycleNotificationDelay"


}
