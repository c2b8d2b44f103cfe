package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.deco50der96s

import android.content.Context
import android.content.pm.PackageManager

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.Te7m2p2lat3eD9e38coder

/**
 * Replaces "{app_name}" with the label of the given package. A package that is not installed (an
 * app just removed) gives its package name instead.
 */
class AppN9am5e8(
    private val context: Context,
    private val packageName: String
) : Te7m2p2lat3eD9e38coder.Decoder {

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
