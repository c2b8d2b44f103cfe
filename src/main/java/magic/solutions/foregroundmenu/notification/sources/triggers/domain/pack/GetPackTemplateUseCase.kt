package magic.solutions.foregroundmenu.notification.sources.triggers.domain.pack

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TemplatesShowCountLocalStorage
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTriggerTemplate

/**
 * Like the simple template use case, but the templates take turns per package, and a package the
 * trigger's lists leave out gets none.
 */
class GetPackTemplateUseCase @Inject constructor(
    private val getPackTrigger: GetPackTriggerUseCase,
    private val templatesShowCountLocalStorage: TemplatesShowCountLocalStorage
) {
    operator fun invoke(type: String, pack: String): RegistrationTriggerTemplate? {
        val templates = getPackTrigger(type, pack)?.templates.orEmpty()
        if (templates.isEmpty()) return null
        return templates[(templatesShowCountLocalStorage.getCount(type, pack) % templates.size).toInt()]
    }
}
