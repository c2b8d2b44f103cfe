package magic.solutions.foregroundmenu.notification.sources.triggers.domain.pack

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTrigger
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTriggerUseCase

/**
 * The trigger of the type when the package passes its lists: an excluded package never does, and
 * when an include list is given only the packages on it do.
 */
class GetPackTriggerUseCase @Inject constructor(
    private val getTrigger: GetTriggerUseCase
) {
    operator fun invoke(type: String, pack: String): RegistrationTrigger? =
        getTrigger(type)?.takeIf {
            it.config.excludedPackages?.contains(pack) != true &&
                it.config.includedPackages?.contains(pack) != false
        }
}
