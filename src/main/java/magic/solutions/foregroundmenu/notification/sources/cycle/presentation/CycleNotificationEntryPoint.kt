/*
 * Takes a list of asset paths and stores in the repository only those that the mapper can fully
 * parse. Dependencies are injected lazily the first time setAssets runs. Each candidate is
 * validated by mapping it with the current default locale and discarding the result, so a path is
 * kept only when that mapping succeeds.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.presentation

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository
import magic.solutions.foregroundmenu.notification.sources.cycle.di.CycleNotificationComponentHolder
import magic.solutions.foregroundmenu.notification.sources.cycle.domain.CycleNotificationDataFromResourceMapper
import magic.solutions.foregroundmenu.util.Language

class CycleNotificationEntryPoint {

    @Inject
    internal lateinit var repository: CycleNotificationRepository

    @Inject
    internal lateinit var mapper: CycleNotificationDataFromResourceMapper

    private var isInjectDone = false

    private fun inject() {
        // Guards against repeated setAssets calls replacing the already injected fields with a
        // second injection.
        if (isInjectDone) return
        CycleNotificationComponentHolder
            .getComponent()
            .inject(this)
        isInjectDone = true
    }

    fun setAssets(assets: List<String>) {
        inject()
        putResources(assets)
    }

    private fun putResources(resources: List<String>) {
        // Each asset is parsed once here, and the order of the input list is kept for the paths
        // that pass.
        val verifiedResources = resources.filter { isResourceValid(it) }
        repository.putResources(verifiedResources)
    }

    // A resource is valid when it can be parsed into notification content.
    private fun isResourceValid(resourceName: String): Boolean {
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
