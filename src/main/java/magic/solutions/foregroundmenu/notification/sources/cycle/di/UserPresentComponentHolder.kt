package magic.solutions.foregroundmenu.notification.sources.cycle.di

import magic.solutions.foregroundmenu.app.di.DiHelper

/**
 * Built once, on first use, on the app module the SDK start made.
 */
object UserPresentComponentHolder {
    private val instance: UserPresentComponent by lazy {
        DaggerUserPresentComponent.builder().appModule(DiHelper.appModule).build()
    }

    fun getComponent(): UserPresentComponent = instance
}
