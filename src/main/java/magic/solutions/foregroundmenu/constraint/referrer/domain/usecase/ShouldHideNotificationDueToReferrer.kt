package magic.solutions.foregroundmenu.constraint.referrer.domain.usecase

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

/**
 * True for an install the referrer check found organic; false until the referrer was checked.
 */
class ShouldHideNotificationDueToReferrer @Inject constructor(
    private val storage: ReferrerStorage
) {
    operator fun invoke(): Boolean = storage.isExceptional
}
