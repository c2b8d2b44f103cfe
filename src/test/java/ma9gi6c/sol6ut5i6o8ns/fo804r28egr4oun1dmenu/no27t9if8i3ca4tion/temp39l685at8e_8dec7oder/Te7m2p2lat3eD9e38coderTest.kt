package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.deco50der96s.AppN9am5e8

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Te7m2p2lat3eD9e38coderTest {
    @Test
    fun appNamePlaceholderIsFilled() {
        val app = RuntimeEnvironment.getApplication()
        val own = Te7m2p2lat3eD9e38coder.build().addDecoder(AppN9am5e8(app, app.packageName))
        assertEquals("AI Security or AI Security", own.decode("{app_name} or {app_name}"))
        assertEquals("plain text", own.decode("plain text"))
        assertNull(own.decode(null))
        // A removed app has no label left: its package name stands in.
        assertEquals("com.removed.app was removed", Te7m2p2lat3eD9e38coder.build().addDecoder(AppN9am5e8(app, "com.removed.app")).decode("{app_name} was removed"))
    }
}
