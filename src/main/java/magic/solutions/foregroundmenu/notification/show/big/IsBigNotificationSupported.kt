/*
 * Decides whether big notifications may be used by reporting them as unsupported on devices
 * detected as Xiaomi or MIUI. The checks run from cheapest to most costly. The build manufacturer
 * comes first, then a package manager query, then the build id, brand and model. The first match
 * ends the search.
 */
package magic.solutions.foregroundmenu.notification.show.big

import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Locale
import javax.inject.Inject

internal class IsBigNotificationSupported @Inject constructor(private val context: Context) {

    /**
     * Any single positive check disables big notifications. A device whose manufacturer string
     * differs can still be excluded through the activity probe or the model name.
     */
    operator fun invoke(): Boolean {
        return !isXiaomiDevice()
    }

    // Detects Xiaomi / MIUI devices by manufacturer, MIUI permission editor activity,
    // build id, brand or model name.
    private fun isXiaomiDevice(): Boolean {
        if (MANUFACTURER_XIAOMI.equals(Build.MANUFACTURER, ignoreCase = true)) return true

        // Probes for the settings activity that edits app permissions. If that explicit component
        // can be resolved, the device counts as Xiaomi regardless of its build fields.
        val intent = Intent(INTENT_ACTION_APP_PERMISSION_EDITOR)
        intent.setClassName(PACKAGE_NAME_SETTINGS, CLASS_NAME_APP_PERMISSION_EDITOR)
        if (areIntentActivitiesPresent(context, intent)) return true

        if (MANUFACTURER_MIUI.equals(Build.ID, ignoreCase = true)) return true
        if (MANUFACTURER_XIAOMI.equals(Build.BRAND, ignoreCase = true)) return true
        // The model is lowercased with Locale.ROOT so the comparison with the lowercase constants
        // does not depend on the device locale. A null model skips the check.
        if (Build.MODEL?.lowercase(Locale.ROOT)?.contains(MANUFACTURER_XIAOMI) == true) return true
        if (Build.MODEL?.lowercase(Locale.ROOT)?.contains(MANUFACTURER_MIUI) == true) return true

        return false
    }

    private fun areIntentActivitiesPresent(context: Context, intent: Intent): Boolean {
        val list = context.packageManager.queryIntentActivities(intent, 1)
        return list.size > 0
    }

    companion object {
        private const val MANUFACTURER_XIAOMI = "xiaomi"
        private const val MANUFACTURER_MIUI = "miui"
        private const val INTENT_ACTION_APP_PERMISSION_EDITOR = "miui.intent.action.APP_PERM_EDITOR"
        private const val PACKAGE_NAME_SETTINGS = "com.android.settings"
        private const val CLASS_NAME_APP_PERMISSION_EDITOR = "com.miui.securitycenter.permission.AppPermissionsEditor"
    }

}
