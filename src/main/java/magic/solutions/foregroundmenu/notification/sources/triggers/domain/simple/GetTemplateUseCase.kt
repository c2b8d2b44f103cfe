package magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TemplatesShowCountLocalStorage
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTriggerTemplate

/**
 * The templates of a trigger take turns: the next one is picked by how many were shown for the
 * type. Null when the type has no trigger or no template.
 */
class GetTemplateUseCase @Inject constructor(
    private val getTrigger: GetTriggerUseCase,
    private val templatesShowCountLocalStorage: TemplatesShowCountLocalStorage
) {
    operator fun invoke(type: String): RegistrationTriggerTemplate? {
        val templates = getTrigger(type)?.templates.orEmpty()
        if (templates.isEmpty()) return null
        return templates[(templatesShowCountLocalStorage.getCount(type) % templates.size).toInt()]
    }
}
