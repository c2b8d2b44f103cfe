package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint

class SilencedByAppConstraint @Inject constructor(
    private val storage: SilencedByAppStorage
) : IC15ons836traint {

    override val reason: String = "silencedByApp"

    override suspend fun execute(): Boolean = storage.silenced
}
