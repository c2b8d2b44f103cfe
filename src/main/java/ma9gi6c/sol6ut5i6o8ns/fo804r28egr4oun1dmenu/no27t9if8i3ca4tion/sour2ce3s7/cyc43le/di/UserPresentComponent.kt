package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.di

import dagger.Component

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.AppModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.pr27e7se1nta0tio0n.UserPresentBroadcastReceiver

@Component(modules = [AppModule::class, CycleNotificationModule::class])
interface UserPresentComponent {
    fun inject(receiver: UserPresentBroadcastReceiver)
}
