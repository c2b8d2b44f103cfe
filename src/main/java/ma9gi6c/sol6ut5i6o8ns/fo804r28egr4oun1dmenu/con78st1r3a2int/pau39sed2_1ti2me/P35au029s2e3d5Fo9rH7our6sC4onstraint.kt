package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.dom6ai7n8.usecase.CheckIfNotificationsArePausedUseCase

class P35au029s2e3d5Fo9rH7our6sC4onstraint @Inject constructor(
    private val checkIfNotificationsArePausedUseCase: CheckIfNotificationsArePausedUseCase
): IC15ons836traint {
    override suspend fun execute(): Boolean {
        // True while a pause is active. An expired pause is cleared as part of the check.
        return checkIfNotificationsArePausedUseCase.invoke()
    }

    override val reason = "pauseForHours"
}
