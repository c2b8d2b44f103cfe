package magic.solutions.foregroundmenu.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * Looks resources up by name in the app's package; 0 means there is none.
 */
@SuppressLint("DiscouragedApi")
object ResUtils {
    fun getDrawableId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    fun getMipmapId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "mipmap", context.packageName)
}
