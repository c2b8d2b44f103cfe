package magic.solutions.foregroundmenu.constraint.ad.domain.constraint

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.ad.data.AdRepository
import magic.solutions.foregroundmenu.constraint.base.IConstraint

/**
 * True once the ad shows counted in the last 24 hours reach the maximum set in Remote Config.
 */
class AdNumberConstraint @Inject constructor(
    private val repository: AdRepository
) : IConstraint {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    override suspend fun execute(): Boolean {

        val maxCount = getMaxAdCount()
        val currentCount = repository.getCount()

        // With a maximum of 3, a count of 3 gives true. The count call also prunes stale entries
        // as a side effect.
        return currentCount >= maxCount
    }

    private fun getMaxAdCount(): Int {
        val maxAdCount = remoteConfig.getLong(AN_MAX_AD_IMPRESSIONS_KEY).toInt()
        // An unset or zero remote value falls back to 100.
        return if (maxAdCount == 0) DEFAULT_MAX_AD_COUNT else maxAdCount
    }

    companion object {
        private const val AN_MAX_AD_IMPRESSIONS_KEY = "AN_max_ad_impressions_per_24hours"
        private const val DEFAULT_MAX_AD_COUNT = 100
    }

    override val reason: String
        get() = "AdNumberLimit"

}
