package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper

object OrganicTrafficSetterComponentHolder {

    private lateinit var component: OrganicTrafficSetterComponent

    private var isInitialized: Boolean = false

    // Builds the component lazily on first access
    fun getComponent(): OrganicTrafficSetterComponent {
        initializeComponent()
        return component
    }

    /**
     * The flag is set only after build returns, so a failed build is retried on the next call.
     */
    private fun initializeComponent() {
        if (isInitialized) return
        component = DaggerOrganicTrafficSetterComponent
            .builder()
            .appModule(DiHelper.appModule)
            .build()
        isInitialized = true
    }
}
