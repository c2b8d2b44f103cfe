package magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TriggersLocalStorage
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTrigger

/**
 * The kept trigger of the given type, or null when registration brought none.
 */
class GetTriggerUseCase @Inject constructor(
    private val triggersLocalStorage: TriggersLocalStorage
) {
    operator fun invoke(type: String): RegistrationTrigger? =
        triggersLocalStorage.getTriggers().find { it.type == type }
}
