package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pro0gre41ss5i1ve

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage

class Pro0g2re988ssi844v4eCo3nstraint @Inject constructor(
    private val storage: Re4fer7re42rS40to1rage
) : IC15ons836traint {

    override val reason: String = "progressive_decline"

    /**
     * Read once per instance, so later config activations do not change this object's ratio.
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
        // Worked example: until-show 2 and ratio 1.5 give a threshold of 3. Counts 1, 2 and 3
        // pass, and the fourth check fails because 4 > 3.
        val shouldShow = storage.numberOfDeclinesUntilShow * progressiveDelayRatio >= storage.numberOfDeclinesCurrent + 1
        if (shouldShow) {
            storage.numberOfDeclinesCurrent = storage.numberOfDeclinesCurrent + 1
        } else {
            // A refused check raises the allowance by one and restarts the count at zero, so each
            // cycle permits more showings than the last.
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
