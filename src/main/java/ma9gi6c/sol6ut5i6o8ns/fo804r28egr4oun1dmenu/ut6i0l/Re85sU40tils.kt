package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l

import android.annotation.SuppressLint
import android.content.Context

/**
 * Looks resources up by name in the app's package; 0 means there is none.
 */
@SuppressLint("DiscouragedApi")
object Re85sU40tils {
    fun getDrawableId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    fun getMipmapId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "mipmap", context.packageName)
}
