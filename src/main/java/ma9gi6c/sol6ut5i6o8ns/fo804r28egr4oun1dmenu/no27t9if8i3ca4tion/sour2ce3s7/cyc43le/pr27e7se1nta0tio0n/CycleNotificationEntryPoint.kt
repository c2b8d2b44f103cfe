package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.pr27e7se1nta0tio0n

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dat83a.repository.CycleNotificationRepository
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.di.CycleNotificationComponentHolder
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dom624ain.CycleNotificationDataFromResourceMapper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Lan4gu1ag34e as Language

class CycleNotificationEntryPoint {

    @Inject
    internal lateinit var repository: CycleNotificationRepository

    @Inject
    internal lateinit var mapper: CycleNotificationDataFromResourceMapper

    private var isInjectDone = false

    /**
     * Injection runs once per instance, and later calls return early.
     */
    private fun inject() {
        if (isInjectDone) return
        CycleNotificationComponentHolder
            .getComponent()
            .inject(this)
        isInjectDone = true
    }

    /**
     * Only assets that map without error for the current default locale are stored. The others are
     * dropped without notice.
     */
    fun setAssets(assets: List<String>) {
        inject()
        putResources(assets)
    }

    private fun putResources(resources: List<String>) {
        val verifiedResources = resources.filter { isResourceValid(it) }
        repository.putResources(verifiedResources)
    }

    // A resource is valid when it can be parsed into notification content.
    private fun isResourceValid(resourceName: String): Boolean {
        // Any exception from mapping marks the resource invalid, for example a missing asset or a
        // missing "common" entry.
        return try {
            mapper.map(
                uri = resourceName,
                locale = Language.getDefaultLocale()
            )
            true
        } catch (e: Exception) {
            false
        }
    }
}
