/*
 * Lets plain code pass a regex string to the organic-traffic use case; the first call fills the
 * injected field from the holder's component, and later calls reuse it.
 */
package magic.solutions.foregroundmenu.constraint.referrer.di

import javax.inject.Inject
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.SetupOrganicTrafficRegexStringUseCase

class OrganicTrafficSetterEntryPoint {

    private var isInjected: Boolean = false

    @Inject
    internal lateinit var setupOrganicTrafficRegexStringUseCase: SetupOrganicTrafficRegexStringUseCase

    private fun inject() {
        if (isInjected) return
        OrganicTrafficSetterComponentHolder.getComponent().inject(this)
        isInjected = true
    }

    fun setRegexString(regexString: String) {
        // Must run before the use case is read, or the lateinit field throws.
        inject()
        setupOrganicTrafficRegexStringUseCase(regexString)
    }
}
