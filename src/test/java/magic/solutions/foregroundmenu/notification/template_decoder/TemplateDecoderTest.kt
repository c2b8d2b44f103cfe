/*
 * Checks that a decoder given AppName replaces every {app_name} placeholder with the label of the
 * package it was built with. Text without placeholders is returned unchanged and null decodes to
 * null. For a package that is not installed, the package name itself goes in.
 */
package magic.solutions.foregroundmenu.notification.template_decoder

import magic.solutions.foregroundmenu.notification.template_decoder.decoders.AppName

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TemplateDecoderTest {
    @Test
    fun appNamePlaceholderIsFilled() {
        val app = RuntimeEnvironment.getApplication()
        val own = TemplateDecoder.build().addDecoder(AppName(app, app.packageName))
        // Both occurrences are replaced, not only the first.
        assertEquals("AI Security or AI Security", own.decode("{app_name} or {app_name}"))
        assertEquals("plain text", own.decode("plain text"))
        assertNull(own.decode(null))
        // A removed app has no label left: its package name stands in.
        assertEquals("com.removed.app was removed", TemplateDecoder.build().addDecoder(AppName(app, "com.removed.app")).decode("{app_name} was removed"))
    }
}
