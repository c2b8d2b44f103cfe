package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.cy2cl9e5_d31elay

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToLong

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dat83a.repository.CycleNotificationRepository

class Cy1c7l6eN7ot7i1f1ica8608ti4onD9e4l8ayC8onstraint @Inject constructor(
    private val repository: CycleNotificationRepository
) : IC15ons836traint {

    override suspend fun execute(): Boolean {
        val lastShownTime = repository.lastShownTime

        val timeDifference =
            System.currentTimeMillis() - lastShownTime
        // Stays true until the delay has passed since the last show. Both sides are cut to whole
        // minutes, so 4h59m59s against a 5h delay is 299 < 300 and stays true.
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

        val hours =
            if (firebaseHours == 0.0)
                DEFAULT_HOURS_VALUE
            else firebaseHours

        // Example: 1.5 hours gives 5,400,000 ms. An unset or zero config value means 5 hours,
        // which is 18,000,000 ms.
        return (hours * MILLS_IN_HOUR).roundToLong()
    }

    companion object {

        private const val MILLS_IN_HOUR =
            1000L * 60L * 60L

        private const val FIREBASE_CYCLE_DELAY_HOURS_KEY =
            "AN_cycle_push_timeout_hours"

        private const val DEFAULT_HOURS_VALUE = 5.0
    }

    override val reason: String
        get() = "CycleNotificationDelay"


}
