package magic.solutions.foregroundmenu.constraint.referrer.domain.usecase

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

/**
 * Keeps the regex that tells an organic install referrer; the referrer check applies it.
 */
class SetupOrganicTrafficRegexStringUseCase @Inject constructor(
    private val storage: ReferrerStorage
) {
    operator fun invoke(regexString: String) {
        storage.organicTrafficRegexString = regexString
    }
}
