package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.di

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper

/**
 * Built once, on first use, on the app module the SDK start made.
 */
object CycleNotificationComponentHolder {
    private val instance: CycleNotificationComponent by lazy {
        DaggerCycleNotificationComponent.builder().appModule(DiHelper.appModule).build()
    }

    fun getComponent(): CycleNotificationComponent = instance
}
