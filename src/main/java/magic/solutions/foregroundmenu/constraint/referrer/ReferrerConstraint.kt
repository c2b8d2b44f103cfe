/*
 * Blocks notifications for installs that the referrer check marked as exceptional, under the
 * reason disabledForOrganic. It returns false until that check has stored a result, and it counts
 * nothing on the way.
 */
package magic.solutions.foregroundmenu.constraint.referrer

import javax.inject.Inject
import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.ShouldHideNotificationDueToReferrer

class ReferrerConstraint @Inject constructor(
    private val shouldHideNotificationDueToReferrer: ShouldHideNotificationDueToReferrer
) : IConstraint {

    override val reason: String = "disabledForOrganic"
    /**
     * Returns whatever the use case yields and touches no counters.
     */
    override suspend fun execute(): Boolean = shouldHideNotificationDueToReferrer()
}
