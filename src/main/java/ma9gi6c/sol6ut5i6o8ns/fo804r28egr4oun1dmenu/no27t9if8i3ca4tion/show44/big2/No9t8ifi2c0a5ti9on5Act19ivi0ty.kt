package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.R
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.CoroutineIOScope
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.c1a59ncel.H74i9d6eNo6ti6f6ic5a1t3i47onReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.ope5n2.Not6ifi6c8at3io84n0Op03en3Re7c8eiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Re85sU40tils

/**
 * The BIG_FROM_TOP notification drawn over the screen. Its button opens the notification like a
 * tap on it; the close button hides the notification and reports the close.
 */
class No9t8ifi2c0a5ti9on5Act19ivi0ty : Activity() {

    @CoroutineIOScope
    @Inject
    internal lateinit var scope: CoroutineScope

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiHelper.provideAppComponent().inject(this)
        setContentView(R.layout.activity_notification)

        val extras = intent.extras ?: Bundle()
        val data = Noti8fi9cat7ion56Dat7a81.fromBundle(extras)
        val content = data.content
        findViewById<TextView>(R.id.titleView)?.text = content?.title
        findViewById<TextView>(R.id.messageView)?.text = content?.body
        val icon = content?.icon?.let { Re85sU40tils.getDrawableId(this, it) }?.takeIf { it != 0 }
        findViewById<ImageView>(R.id.iconView)?.setImageResource(icon ?: applicationInfo.icon)
        findViewById<TextView>(R.id.buttonView)?.apply {
            text = content?.buttonText ?: content?.buttonPrimaryText
            setOnClickListener {
                startActivity(Intent(context, Not6ifi6c8at3io84n0Op03en3Re7c8eiver::class.java).putExtras(extras))
                finish()
            }
        }
        findViewById<ImageView>(R.id.closeView)?.setOnClickListener {
            sendBroadcast(H74i9d6eNo6ti6f6ic5a1t3i47onReceiver.buildIntent(this, data.pushId))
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
