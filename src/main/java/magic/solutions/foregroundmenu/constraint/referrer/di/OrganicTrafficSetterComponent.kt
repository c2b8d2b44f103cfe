/*
 * Dagger component that merges ReferrerModule and AppModule so it can fill the entry point's
 * injected fields.
 */
package magic.solutions.foregroundmenu.constraint.referrer.di

import dagger.Component
import magic.solutions.foregroundmenu.app.di.AppModule

@Component(modules = [ReferrerModule::class, AppModule::class])
interface OrganicTrafficSetterComponent {
    fun inject(organicTrafficSetter: OrganicTrafficSetterEntryPoint)
}
