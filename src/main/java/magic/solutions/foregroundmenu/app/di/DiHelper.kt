/*
 * Holds the process-wide AppComponent: initializeAppComponent creates the AppModule and then the
 * component once, and provideAppComponent returns it. The boolean flags make repeated calls return
 * early, so the first graph is kept.
 */
package magic.solutions.foregroundmenu.app.di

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
        // Passing the Application as the module's Context ties the graph to a context that lives
        // as long as the process rather than to an Activity.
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
