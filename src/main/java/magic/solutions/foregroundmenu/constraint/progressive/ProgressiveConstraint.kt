/*
 * Returns true for a run of calls, then false once, and each run is one call longer than the last.
 * It does this with two counters in ReferrerStorage, scaled by a ratio from Remote Config.
 */
package magic.solutions.foregroundmenu.constraint.progressive

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

class ProgressiveConstraint @Inject constructor(
    private val storage: ReferrerStorage
) : IConstraint {

    override val reason: String = "progressive_decline"

    /**
     * Read once per instance, on first use. An unset key gives 0.0, and then execute never returns
     * true.
     */
    private val progressiveDelayRatio by lazy {
        FirebaseRemoteConfig.getInstance().getDouble("AN_progressive_delay_ratio")
    }

    override val customProps: Map<String, String>
        get() = mapOf(
            "number_until_show" to (storage.numberOfDeclinesUntilShow * progressiveDelayRatio).toString(),
            "number_current" to storage.numberOfDeclinesCurrent.toString()
        )

    override suspend fun execute(): Boolean {
        // With a ratio of 1 and zero counters, the results go false, true, false, true, true,
        // false. Each false raises the threshold and resets the current count.
        val shouldShow = storage.numberOfDeclinesUntilShow * progressiveDelayRatio >= storage.numberOfDeclinesCurrent + 1
        if (shouldShow) {
            storage.numberOfDeclinesCurrent = storage.numberOfDeclinesCurrent + 1
        } else {
            storage.numberOfDeclinesUntilShow = storage.numberOfDeclinesUntilShow + 1
            storage.numberOfDeclinesCurrent = 0f
        }
        return shouldShow
    }

    fun reset() {
        storage.numberOfDeclinesUntilShow = 0f
        storage.numberOfDeclinesCurrent = 0f
    }
}
