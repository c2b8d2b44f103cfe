package magic.solutions.foregroundmenu.service.foreground.layouts

import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import javax.inject.Inject
import magic.solutions.foregroundmenu.R

class GetFiveIconsForegroundLayout @Inject constructor(
    private val context: Context,
) {

    /**
     * Without extras there is nothing to render, so no custom view is returned. The small view
     * holds the five icons only; the big one adds a title under each.
     */
    operator fun invoke(intentExtras: Bundle?, isBig: Boolean): RemoteViews? {
        intentExtras ?: return null
        val view = RemoteViews(
            context.packageName,
            if (isBig) R.layout.foreground_five_icons_big else R.layout.foreground_five_icons_small
        )
        mapOf(
            "first_title" to R.id.first_title,
            "second_title" to R.id.second_title,
            "third_title" to R.id.third_title,
            "fourth_title" to R.id.fourth_title,
            "fifth_title" to R.id.fifth_title,
        ).forEach { (key, titleId) -> view.setTextViewText(titleId, intentExtras.getString(key)) }
        view.setOnClickPendingIntent(R.id.pushView, createPendingIntent(context, intentExtras))
        return view
    }
}
