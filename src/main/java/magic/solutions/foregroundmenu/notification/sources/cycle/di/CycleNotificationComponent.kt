package magic.solutions.foregroundmenu.notification.sources.cycle.di

import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.CycleNotificationEntryPoint

/**
 * Implemented by the committed DaggerCycleNotificationComponent (AppModule and
 * CycleNotificationModule), so it carries no @Component of its own.
 */
interface CycleNotificationComponent {
    fun inject(entryPoint: CycleNotificationEntryPoint)
}
