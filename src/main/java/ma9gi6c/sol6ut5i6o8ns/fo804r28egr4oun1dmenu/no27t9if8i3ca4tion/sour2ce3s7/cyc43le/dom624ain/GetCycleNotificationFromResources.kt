package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dom624ain

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.NotificationContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dat83a.repository.CycleNotificationRepository
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Language

class GetCycleNotificationFromResources @Inject constructor(
        private val repository: CycleNotificationRepository,
        private val mapper: CycleNotificationDataFromResourceMapper,
    ) {

    /**
     * The repository's last used index must fall within its resource list, or the lookup throws
     * before anything is mapped.
     */
    operator fun invoke(): NotificationContent {
        val resourceName = repository.getResources()[repository.getLastUsedIndex().toInt()]
        val locale = Language.getDefaultLocale()
        return mapper.map(resourceName, locale)
    }

}
