package magic.solutions.foregroundmenu.notification.template_decoder.decoders

import android.content.Context
import android.content.pm.PackageManager

import magic.solutions.foregroundmenu.notification.template_decoder.TemplateDecoder

/**
 * Replaces "{app_name}" with the label of the given package. A package that is not installed (an
 * app just removed) gives its package name instead.
 */
class AppName(
    private val context: Context,
    private val packageName: String
) : TemplateDecoder.Decoder {

    override fun decode(text: String): String {
        if (!text.contains(PLACEHOLDER)) return text
        val packageManager = context.packageManager
        val name = try {
            packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }
        return text.replace(PLACEHOLDER, name)
    }

    companion object {
        const val PLACEHOLDER = "{app_name}"
    }
}
