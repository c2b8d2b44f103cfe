package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.do0ma5in9.cons0tra427in3t

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.d79ata.Ad9R5ep91osi3tor5y
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint

class AdNu0m4be9r3C9ons5tra836int @Inject constructor(
    private val repository: Ad9R5ep91osi3tor5y
) : IC15ons836traint {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    override suspend fun execute(): Boolean {

        val maxCount = getMaxAdCount()
        val currentCount = repository.getCount()

        // True once the limit is reached. Equal counts also return true, e.g. 100 shows with a
        // limit of 100.
        return currentCount >= maxCount
    }

    private fun getMaxAdCount(): Int {
        val maxAdCount = remoteConfig.getLong(AN_MAX_AD_IMPRESSIONS_KEY).toInt()
        // An unset or zero remote value falls back to 100. toInt keeps only the low 32 bits of the
        // long.
        return if (maxAdCount == 0) DEFAULT_MAX_AD_COUNT else maxAdCount
    }

    companion object {
        private const val AN_MAX_AD_IMPRESSIONS_KEY = "AN_max_ad_impressions_per_24hours"
        private const val DEFAULT_MAX_AD_COUNT = 100
    }

    override val reason: String
        get() = "AdNumberLimit"

}
