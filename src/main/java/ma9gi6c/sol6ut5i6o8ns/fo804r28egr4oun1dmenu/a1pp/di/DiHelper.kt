package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di

import android.app.Application

object DiHelper {
    private lateinit var appComponent: AppComponent
    private var componentInitialized = false

    internal lateinit var appModule: AppModule
    private var moduleInitialized = false

    /**
     * Later calls return early, so the first Application passed in is kept.
     */
    fun initializeAppComponent(app: Application) {
        if (componentInitialized) {
            return
        }
        initializeAppModule(app)
        appComponent = AppComponent.build(appModule)
        componentInitialized = true
    }

    private fun initializeAppModule(app: Application) {
        if (moduleInitialized) {
            return
        }
        appModule = AppModule(app)
        moduleInitialized = true
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initializeAppComponent.
     */
    fun provideAppComponent(): AppComponent {
        return appComponent
    }
}
