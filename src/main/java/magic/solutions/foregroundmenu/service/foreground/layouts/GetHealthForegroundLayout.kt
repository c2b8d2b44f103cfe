/*
 * Builds the custom notification view for the health foreground from the intent extras "health",
 * "health_message", "button" and "push_flow" or "pushFlow". createNotification inflates a small
 * and an expanded RemoteViews of the same layout. It passes both through four steps in a fixed
 * order: progress bar, full-health icon, text with button, then the click target. Only the small
 * view is returned. The button visibility set in updateText overrides what
 * checkFullHealthVisibility set, so swapping those two calls changes what a full-health
 * notification shows.
 */
package magic.solutions.foregroundmenu.service.foreground.layouts

import android.app.PendingIntent
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews
import java.security.SecureRandom
import javax.inject.Inject
import magic.solutions.foregroundmenu.R

class GetHealthForegroundLayout @Inject constructor(
    private val context: Context,
) {

    /**
     * Null extras give no view at all; nothing here supplies default values.
     */
    operator fun invoke(intentExtras: Bundle?): RemoteViews? {
        return if (intentExtras != null) {
            createNotification(intentExtras)
        } else {
            null
        }
    }

    private fun createNotification(intentExtras: Bundle): RemoteViews {
        // Android 12 and later use layout_foreground_healthy; earlier versions use the variant
        // with horizontal margin.
        val smallView = RemoteViews(
            context.packageName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.layout.layout_foreground_healthy
            else R.layout.layout_foreground_healthy_with_horizontal_margin
        )
        val expandedView = RemoteViews(
            context.packageName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.layout.layout_foreground_healthy
            else R.layout.layout_foreground_healthy_with_horizontal_margin
        )
        // The "push_flow" key wins; "pushFlow" is read only when it is absent or null. If both are
        // missing the flow is null.
        val pushFlow = intentExtras.getString("push_flow") ?: intentExtras.getString("pushFlow")
        updateProgressBar(
            smallView, expandedView,
            intentExtras = intentExtras,
        )
        checkFullHealthVisibility(
            smallView, expandedView,
            intentExtras = intentExtras,
        )
        updateText(
            smallView, expandedView,
            intentExtras = intentExtras,
        )
        updateClickHandlers(
            smallView, expandedView,
            pushFlow = pushFlow,
        )
        return smallView
    }

    private fun checkFullHealthVisibility(smallView: RemoteViews, expandedView: RemoteViews, intentExtras: Bundle) {
        fun hide(viewId: Int) {
            smallView.setViewVisibility(viewId, View.GONE)
            expandedView.setViewVisibility(viewId, View.GONE)
        }

        fun show(viewId: Int) {
            smallView.setViewVisibility(viewId, View.VISIBLE)
            expandedView.setViewVisibility(viewId, View.VISIBLE)
        }

        // A missing key reads as 0, so absent health counts as not full. Only exactly 100 shows
        // the full-health icon and hides the button.
        val health = intentExtras.getInt("health")
        if (health != 100) {
            hide(viewId = R.id.healthy_foreground_full_hp_icon)
        } else {
            hide(R.id.health_foreground_button)
            show(R.id.healthy_foreground_full_hp_icon)
        }
    }

    private fun updateText(smallView: RemoteViews, expandedView: RemoteViews, intentExtras: Bundle) {
        val health = intentExtras.getInt("health")
        val text = intentExtras.getString("health_message")
        val buttonText = intentExtras.getString("button")

        // This plain message is replaced on both views by the partly bold one set below.
        smallView.setTextViewText(R.id.health_foreground_message_text, text)
        // Set the text for the expanded view
        expandedView.setTextViewText(R.id.health_foreground_message_text, text)
        // With message "Health" and health 73 this is "Health 73%"; start is 7 and end is 9, so
        // only "73" is bold and the percent sign is not. A null message is written out as "null".
        val fullText = "$text $health%"
        val spannableText = SpannableString(fullText)

        val start = "$text ".length
        val end = fullText.length - 1

        spannableText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

// Use the spannableText in the RemoteViews
        smallView.setTextViewText(R.id.health_foreground_message_text, spannableText)
        expandedView.setTextViewText(R.id.health_foreground_message_text, spannableText)
// Set the text for the button
        smallView.setTextViewText(R.id.health_foreground_button, buttonText)
        expandedView.setTextViewText(R.id.health_foreground_button, buttonText)

        // This runs after checkFullHealthVisibility, so the button stays hidden at health 100. A
        // null or empty text hides it too.
        smallView.setViewVisibility(R.id.health_foreground_button, if(health != 100 && buttonText != null && buttonText.isNotEmpty()) View.VISIBLE else View.GONE)
        expandedView.setViewVisibility(R.id.health_foreground_button, if(health != 100 && buttonText != null && buttonText.isNotEmpty()) View.VISIBLE else View.GONE)
    }

    private fun updateProgressBar(smallView: RemoteViews, expandedView: RemoteViews, intentExtras: Bundle) {
        // Health is also the progress value against a maximum of 100; a missing key gives 0.
        val progress = intentExtras.getInt("health")

        fun hide(viewId: Int) {
            smallView.setViewVisibility(viewId, View.GONE)
            expandedView.setViewVisibility(viewId, View.GONE)
        }

        fun show(viewId: Int) = with(smallView) {
            smallView.setViewVisibility(viewId, View.VISIBLE)
            expandedView.setViewVisibility(viewId, View.VISIBLE)
            smallView.setProgressBar(viewId, 100, progress, false)
            expandedView.setProgressBar(viewId, 100, progress, false)
        }
        // All three bars are hidden first, so only the one chosen below ends up visible.
        hide(viewId = R.id.health_low_foreground_progress_bar)
        hide(viewId = R.id.health_mid_foreground_progress_bar)
        hide(viewId = R.id.health_high_foreground_progress_bar)
        // 0 to 40 picks the low bar, 41 to 80 the mid one, and anything else the high one,
        // including values above 100 and negatives. For example, 55 shows the mid bar filled to 55
        // of 100.
        val progressBarId = when (progress) {
            in HEALTH_LOW_RANGE -> R.id.health_low_foreground_progress_bar
            in HEALTH_MID_RANGE -> R.id.health_mid_foreground_progress_bar
            else -> R.id.health_high_foreground_progress_bar
        }
        show(progressBarId)
    }



    private fun updateClickHandlers(smallView: RemoteViews, expandedView: RemoteViews, pushFlow: String?) {
        // The non-null assertion throws NullPointerException when the package has no launch
        // intent.
        val intent = provideIntentActivity()!!
        intent.putExtra("pushFlow", pushFlow)
        // The flow is set both as an extra and as the action; a null flow leaves the action null.
        intent.action = pushFlow
        // A random request code makes calls almost never share a PendingIntent, so
        // FLAG_UPDATE_CURRENT does not rewrite the target of an earlier notification.
        val pendingIntent = PendingIntent.getActivity(
            context, SecureRandom().nextInt(), intent,
            getFlag()
        )
        smallView.setOnClickPendingIntent(R.id.pushView, pendingIntent)
        expandedView.setOnClickPendingIntent(R.id.pushView, pendingIntent)
    }

    private fun provideIntentActivity() =
        context.packageManager.getLaunchIntentForPackage(context.packageName)

    /**
     * Android 12 and later require an explicit mutability flag, so FLAG_MUTABLE is added there;
     * earlier versions take FLAG_UPDATE_CURRENT alone.
     */
    private fun getFlag() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    private companion object {
        /**
         * Both ranges are inclusive; health above 80 falls through to the high bar.
         */
        val HEALTH_LOW_RANGE = 0..40
        val HEALTH_MID_RANGE = 41..80

    }
}
