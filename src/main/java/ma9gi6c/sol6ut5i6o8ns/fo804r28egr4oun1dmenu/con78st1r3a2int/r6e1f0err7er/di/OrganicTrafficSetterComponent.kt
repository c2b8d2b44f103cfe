package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di

import dagger.Component
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.AppModule

/**
 * AppModule is supplied explicitly by the holder.
 */
@Component(modules = [ReferrerModule::class, AppModule::class])
interface OrganicTrafficSetterComponent {
    fun inject(organicTrafficSetter: OrganicTrafficSetterEntryPoint)
}
