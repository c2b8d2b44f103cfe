package magic.solutions.foregroundmenu.service.foreground.di

import magic.solutions.foregroundmenu.app.di.DiHelper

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
