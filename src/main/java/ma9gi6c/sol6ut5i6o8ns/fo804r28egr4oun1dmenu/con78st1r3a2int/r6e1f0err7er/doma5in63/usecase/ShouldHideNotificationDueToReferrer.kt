package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage

/**
 * True for an install the referrer check found organic; false until the referrer was checked.
 */
class ShouldHideNotificationDueToReferrer @Inject constructor(
    private val storage: Re4fer7re42rS40to1rage
) {
    operator fun invoke(): Boolean = storage.isExceptional
}
