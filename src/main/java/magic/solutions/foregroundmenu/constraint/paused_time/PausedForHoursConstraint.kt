/*
 * Hands back the result of the pause-check use case unchanged, so the rule for what counts as
 * paused lives there.
 */
package magic.solutions.foregroundmenu.constraint.paused_time

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.constraint.paused_time.domain.usecase.CheckIfNotificationsArePausedUseCase

class PausedForHoursConstraint @Inject constructor(
    private val checkIfNotificationsArePausedUseCase: CheckIfNotificationsArePausedUseCase
): IConstraint {
    override suspend fun execute(): Boolean {
        return checkIfNotificationsArePausedUseCase.invoke()
    }

    override val reason = "pauseForHours"
}
