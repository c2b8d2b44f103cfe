package magic.solutions.foregroundmenu.service.receiver.triggerer.pack

import android.content.Context

/**
 * Keeps the names of the installed packages, so the install trigger fires only for a package not
 * seen before. The file also holds the subscriber's first-launch flag.
 */
object PackHelper {
    const val PACK_PREFS = "pack_prefs"
    private const val KEY_PACKAGES = "packages"

    /**
     * Replaces the kept names with the packages installed now.
     */
    fun refreshPackages(context: Context) {
        val packages = context.packageManager.getInstalledPackages(0).map { it.packageName }.toSet()
        prefs(context).edit().putStringSet(KEY_PACKAGES, packages).apply()
    }

    /**
     * Keeps the name and tells whether it was new.
     */
    fun addPackage(context: Context, packageName: String): Boolean {
        val packages = prefs(context).getStringSet(KEY_PACKAGES, null).orEmpty()
        if (packageName in packages) return false
        prefs(context).edit().putStringSet(KEY_PACKAGES, packages + packageName).apply()
        return true
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PACK_PREFS, Context.MODE_PRIVATE)
}
