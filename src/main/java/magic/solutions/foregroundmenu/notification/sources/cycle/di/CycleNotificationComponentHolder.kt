package magic.solutions.foregroundmenu.notification.sources.cycle.di

import magic.solutions.foregroundmenu.app.di.DiHelper

/**
 * Built once, on first use, on the app module the SDK start made.
 */
object CycleNotificationComponentHolder {
    private val instance: CycleNotificationComponent by lazy {
        DaggerCycleNotificationComponent.builder().appModule(DiHelper.appModule).build()
    }

    fun getComponent(): CycleNotificationComponent = instance
}
