package magic.solutions.foregroundmenu.constraint.silenced_by_app.di

import com.google.gson.Gson

import magic.solutions.foregroundmenu.app.di.DiHelper

/**
 * Lets the app silence every notification of the SDK, or lift that. The SDK must be started first.
 */
class SilencedByAppEntryPoint {

    fun setNotificationsSilenced(silenced: Boolean) {
        SilencedModule().provideSilencedByAppStorage(DiHelper.appModule.provideContext(), Gson()).silenced = silenced
    }
}
