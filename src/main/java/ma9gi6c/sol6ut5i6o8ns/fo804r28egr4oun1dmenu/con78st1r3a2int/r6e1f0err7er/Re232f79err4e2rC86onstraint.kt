package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er

import javax.inject.Inject
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.ShouldHideNotificationDueToReferrer

class Re232f79err4e2rC86onstraint @Inject constructor(
    private val shouldHideNotificationDueToReferrer: ShouldHideNotificationDueToReferrer
) : IC15ons836traint {

    override val reason: String = "disabledForOrganic"
    /**
     * Returns whatever the use case yields and touches no counters.
     */
    override suspend fun execute(): Boolean = shouldHideNotificationDueToReferrer()
}
