package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.di

import dagger.Component
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.AppModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.pre837sen71t9ation.Fo9reg6ro8un473d8Not7ifi34c33at0ion2Service

@Component(modules = [ForegroundServiceModule::class, AppModule::class])
interface ForegroundServiceComponent {
    fun inject(service: Fo9reg6ro8un473d8Not7ifi34c33at0ion2Service)
}
