package magic.solutions.foregroundmenu.service.foreground.layouts

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import java.security.SecureRandom
import javax.inject.Inject
import magic.solutions.foregroundmenu.R

class GetScanForegroundLayout @Inject constructor(
    private val context: Context,
) {

    /**
     * Without extras there is nothing to render, so no custom view is returned. The small view
     * holds the five scanned items only; the big one adds the title.
     */
    operator fun invoke(intentExtras: Bundle?, isBig: Boolean): RemoteViews? {
        intentExtras ?: return null
        val view = RemoteViews(
            context.packageName,
            when {
                !isBig -> R.layout.foreground_icons_mutual_small
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> R.layout.foreground_icons_mutual
                else -> R.layout.foreground_icons_mutual_pre12
            }
        )
        view.setTextViewText(R.id.title_text, intentExtras.getString("title"))
        // Each badge shows how many findings the scan left in its item; a missing count reads as 0
        // and hides the badge.
        mapOf(
            "files" to R.id.files_badge,
            "network" to R.id.network_badge,
            "permissions" to R.id.permissions_badge,
            "protection" to R.id.protection_badge,
            "spam" to R.id.spam_badge,
        ).forEach { (key, badgeId) ->
            val count = intentExtras.getInt(key)
            view.setTextViewText(badgeId, count.toString())
            view.setViewVisibility(badgeId, if (count > 0) View.VISIBLE else View.GONE)
        }
        view.setOnClickPendingIntent(R.id.pushView, createPendingIntent(context, intentExtras))
        return view
    }
}

/**
 * Opens the app with the push flow of the extras, as the health layout does. Throws a
 * NullPointerException if the package has no launch intent.
 */
internal fun createPendingIntent(context: Context, intentExtras: Bundle): PendingIntent {
    val pushFlow = intentExtras.getString("push_flow") ?: intentExtras.getString("pushFlow")
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        .putExtra("pushFlow", pushFlow)
        .setAction(pushFlow)
    return PendingIntent.getActivity(
        context, SecureRandom().nextInt(), intent,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    )
}
