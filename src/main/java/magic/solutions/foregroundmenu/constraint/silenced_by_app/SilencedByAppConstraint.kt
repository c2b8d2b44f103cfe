/*
 * Blocks every notification while the stored silenced flag is on. The flag reads false until the
 * app sets it.
 */
package magic.solutions.foregroundmenu.constraint.silenced_by_app

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.base.IConstraint

class SilencedByAppConstraint @Inject constructor(
    private val storage: SilencedByAppStorage
) : IConstraint {

    override val reason: String = "silencedByApp"

    override suspend fun execute(): Boolean = storage.silenced
}
