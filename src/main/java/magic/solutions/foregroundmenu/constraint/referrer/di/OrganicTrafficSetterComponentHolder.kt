/*
 * Holds a single component for the whole process, built from the shared app module that DiHelper
 * exposes.
 */
package magic.solutions.foregroundmenu.constraint.referrer.di

import magic.solutions.foregroundmenu.app.di.DiHelper

object OrganicTrafficSetterComponentHolder {

    private lateinit var component: OrganicTrafficSetterComponent

    private var isInitialized: Boolean = false

    // Builds the component lazily on first access
    fun getComponent(): OrganicTrafficSetterComponent {
        initializeComponent()
        return component
    }

    private fun initializeComponent() {
        if (isInitialized) return
        component = DaggerOrganicTrafficSetterComponent
            .builder()
            .appModule(DiHelper.appModule)
            .build()
        // The flag is set only after build returns, so if the build throws, the next call tries
        // again.
        isInitialized = true
    }
}
