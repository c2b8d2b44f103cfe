/*
 * Shows a notification over the current screen from the extras it was started with. The extras are
 * read into NotificationData, which fills the title, message, icon and button. The button passes
 * the same extras on to the open receiver. The close button sends the hide broadcast and logs the
 * close on the injected IO scope.
 */
package magic.solutions.foregroundmenu.notification.show.big

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import magic.solutions.foregroundmenu.R
import magic.solutions.foregroundmenu.app.di.CoroutineIOScope
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase
import magic.solutions.foregroundmenu.notification.cancel.HideNotificationReceiver
import magic.solutions.foregroundmenu.notification.domain.NotificationData
import magic.solutions.foregroundmenu.notification.open.NotificationOpenReceiver
import magic.solutions.foregroundmenu.util.ResUtils

/**
 * The BIG_FROM_TOP notification drawn over the screen. Its button opens the notification like a
 * tap on it; the close button hides the notification and reports the close.
 */
class NotificationActivity : Activity() {

    /**
     * The IO scope is not tied to this activity, so a launched report keeps running after
     * finish().
     */
    @CoroutineIOScope
    @Inject
    internal lateinit var scope: CoroutineScope

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the listeners below can fire, because reading an unset
        // lateinit field throws.
        DiHelper.provideAppComponent().inject(this)
        setContentView(R.layout.activity_notification)

        // Missing extras turn into an empty Bundle, so fromBundle always gets an object to read.
        val extras = intent.extras ?: Bundle()
        val data = NotificationData.fromBundle(extras)
        val content = data.content
        findViewById<TextView>(R.id.titleView)?.text = content?.title
        findViewById<TextView>(R.id.messageView)?.text = content?.body
        // An id of 0 counts as not found. An unknown icon name therefore falls back to the app
        // icon.
        val icon = content?.icon?.let { ResUtils.getDrawableId(this, it) }?.takeIf { it != 0 }
        findViewById<ImageView>(R.id.iconView)?.setImageResource(icon ?: applicationInfo.icon)
        findViewById<TextView>(R.id.buttonView)?.apply {
            // buttonText is tried before buttonPrimaryText, which is the reverse of the order in
            // the universal layout.
            text = content?.buttonText ?: content?.buttonPrimaryText
            setOnClickListener {
                // The extras are passed on unchanged, so the receiver reads the same keys as it
                // does for a drawer tap.
                startActivity(Intent(context, NotificationOpenReceiver::class.java).putExtras(extras))
                finish()
            }
        }
        findViewById<ImageView>(R.id.closeView)?.setOnClickListener {
            sendBroadcast(HideNotificationReceiver.buildIntent(this, data.pushId))
            // The report runs off the main thread, and finish() below does not wait for it.
            scope.launch {
                sendAnalyticsDataUseCase(
                    AnalyticsData(
                        firebaseEventName = "AN_big_push_close",
                        cloudWatchEventName = "bigPushClose",
                        mailingId = content?.mailingId?.toString(),
                        sequenceId = content?.sequenceId?.toString(),
                        templateId = content?.templateId,
                        pushFlow = content?.pushFlow,
                        content = content
                    )
                )
            }
            finish()
        }
    }
}
