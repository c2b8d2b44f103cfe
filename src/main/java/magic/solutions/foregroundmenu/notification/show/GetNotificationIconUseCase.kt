/*
 * Finds a resource id for the notification icon by name. The notifications logo is preferred over
 * the launcher icon, and for each name a drawable is tried before a mipmap. Null is returned when
 * no candidate resolves.
 */
package magic.solutions.foregroundmenu.notification.show

import android.content.Context
import javax.inject.Inject
import magic.solutions.foregroundmenu.util.ResUtils

internal class GetNotificationIconUseCase @Inject constructor(private val context: Context) {

    /**
     * For example, if the logo exists only as a mipmap but the launcher exists as a drawable, the
     * logo's mipmap id is still returned, because the logo name is tried first.
     */
    operator fun invoke(): Int? {
        val fromNotificationsLogo = getIcon(ICON_NOTIFICATIONS_LOGO)
        if (fromNotificationsLogo != null) return fromNotificationsLogo

        val fromLookLauncher = getIcon(ICON_LAUNCHER)
        if (fromLookLauncher != null) return fromLookLauncher

        return null
    }

    private fun getIcon(name: String): Int? {
        val drawable = getDrawable(name)
        if (drawable != null) return drawable

        val mipmap = getMipmap(name)
        if (mipmap != null) return mipmap

        return null
    }

    private fun getDrawable(name: String): Int? {
        return with(context) {
            val id = ResUtils.getDrawableId(context, name)
            // A zero id from the lookup is treated as a missing resource and turned into null, so
            // the caller moves on to the next candidate.
            return if (id == 0) null else id
        }
    }

    private fun getMipmap(name: String): Int? {
        val id = ResUtils.getMipmapId(context, name)
        return if (id == 0) null else id
    }

    companion object {
        private const val ICON_LAUNCHER = "ic_launcher"
        private const val ICON_NOTIFICATIONS_LOGO = "ic_notifs_logo"
    }

}
