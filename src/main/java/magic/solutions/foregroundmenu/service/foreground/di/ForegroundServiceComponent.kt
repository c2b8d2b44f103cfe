/*
 * Dagger component that injects ForegroundNotificationService, drawing every binding from
 * ForegroundServiceModule and AppModule.
 */
package magic.solutions.foregroundmenu.service.foreground.di

import dagger.Component
import magic.solutions.foregroundmenu.app.di.AppModule
import magic.solutions.foregroundmenu.service.foreground.presentation.ForegroundNotificationService

@Component(modules = [ForegroundServiceModule::class, AppModule::class])
interface ForegroundServiceComponent {
    fun inject(service: ForegroundNotificationService)
}
