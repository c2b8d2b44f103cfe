/*
 * Component that injects UserPresentBroadcastReceiver using AppModule and CycleNotificationModule.
 * UserPresentComponentHolder builds it once.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.di

import dagger.Component

import magic.solutions.foregroundmenu.app.di.AppModule
import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.UserPresentBroadcastReceiver

@Component(modules = [AppModule::class, CycleNotificationModule::class])
interface UserPresentComponent {
    fun inject(receiver: UserPresentBroadcastReceiver)
}
