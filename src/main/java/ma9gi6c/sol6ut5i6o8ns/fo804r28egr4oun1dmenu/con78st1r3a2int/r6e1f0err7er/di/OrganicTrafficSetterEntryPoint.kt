package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di

import javax.inject.Inject
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.SetupOrganicTrafficRegexStringUseCase

class OrganicTrafficSetterEntryPoint {

    private var isInjected: Boolean = false

    @Inject
    internal lateinit var setupOrganicTrafficRegexStringUseCase: SetupOrganicTrafficRegexStringUseCase

    /**
     * Each entry point instance injects itself once, and the use case field stays unset until
     * setRegexString first runs.
     */
    private fun inject() {
        if (isInjected) return
        OrganicTrafficSetterComponentHolder.getComponent().inject(this)
        isInjected = true
    }

    fun setRegexString(regexString: String) {
        inject()
        setupOrganicTrafficRegexStringUseCase(regexString)
    }
}
