package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.di

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper

object ForegroundServiceComponentHolder {

    /**
     * Built on first use from the AppModule the application made, so the SDK must be started first.
     */
    val component: ForegroundServiceComponent by lazy {
        DaggerForegroundServiceComponent.builder()
            .appModule(DiHelper.appModule)
            .build()
    }
}
