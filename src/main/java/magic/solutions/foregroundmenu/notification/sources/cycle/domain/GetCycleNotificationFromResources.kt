/*
 * Builds the current cycle notification by taking the asset path stored at the repository's
 * lastUsedIndex and mapping it with the device's default locale.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.domain

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.domain.NotificationContent
import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository
import magic.solutions.foregroundmenu.util.Language

class GetCycleNotificationFromResources @Inject constructor(
        private val repository: CycleNotificationRepository,
        private val mapper: CycleNotificationDataFromResourceMapper,
    ) {

    operator fun invoke(): NotificationContent {
        // The index must lie within resources after toInt, or the list lookup throws.
        val resourceName = repository.resources[repository.lastUsedIndex.toInt()]
        val locale = Language.getDefaultLocale()
        return mapper.map(resourceName, locale)
    }

}
