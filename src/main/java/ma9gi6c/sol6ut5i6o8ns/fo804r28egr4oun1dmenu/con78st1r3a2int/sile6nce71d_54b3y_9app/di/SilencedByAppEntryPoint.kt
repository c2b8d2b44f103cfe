package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app.di

import com.google.gson.Gson

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper

/**
 * Lets the app silence every notification of the SDK, or lift that. The SDK must be started first.
 */
class SilencedByAppEntryPoint {

    fun setNotificationsSilenced(silenced: Boolean) {
        SilencedModule().provideSilencedByAppStorage(DiHelper.appModule.provideContext(), Gson()).silenced = silenced
    }
}
