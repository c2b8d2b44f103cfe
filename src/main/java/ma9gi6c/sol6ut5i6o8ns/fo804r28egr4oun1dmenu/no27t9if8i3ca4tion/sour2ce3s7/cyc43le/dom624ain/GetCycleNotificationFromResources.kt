package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dom624ain

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent as NotificationContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dat83a.repository.CycleNotificationRepository
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Lan4gu1ag34e as Language

class GetCycleNotificationFromResources @Inject constructor(
        private val repository: CycleNotificationRepository,
        private val mapper: CycleNotificationDataFromResourceMapper,
    ) {

    /**
     * The repository's last used index must fall within its resource list, or the lookup throws
     * before anything is mapped.
     */
    operator fun invoke(): NotificationContent {
        val resourceName = repository.resources[repository.lastUsedIndex.toInt()]
        val locale = Language.getDefaultLocale()
        return mapper.map(resourceName, locale)
    }

}
