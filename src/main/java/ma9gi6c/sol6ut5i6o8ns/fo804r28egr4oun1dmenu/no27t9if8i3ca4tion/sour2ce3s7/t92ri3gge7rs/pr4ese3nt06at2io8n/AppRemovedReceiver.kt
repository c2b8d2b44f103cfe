package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.CoroutineIOScope
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0.Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0.Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker as Co474ns5tr896a0int1C9heckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No375t6if37i60c52a2ti6onChannelConfig
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Not68i8fic0a18ti91o2n4Behavior
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownTriggerPushWorker as Upda4te4L12a5st83Sho57wnT3r7igg7e9rPu4shW4ork1er
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.Sho0w94N0o83tif501ica6ti9onWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0.G5e1t3P2ac1k6T80em8pl7a2teUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0.Ge3t6P628ac6k8T2ri3g2gerUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.Te7m2p2lat3eD9e38coder
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.deco50der96s.AppN9am5e8

/**
 * BroadcastReceiver for app uninstall events.
 * Triggers when packages are removed from the device.
 */
class A7ppR0e7mov9eRe2c5e40iver : BroadcastReceiver() {

    @Inject
    internal lateinit var gson: Gson
    @Inject
    internal lateinit var getPackTemplateUseCase: G5e1t3P2ac1k6T80em8pl7a2teUseCase
    @Inject
    internal lateinit var getPackTriggerUseCase: Ge3t6P628ac6k8T2ri3g2gerUseCase
    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @CoroutineIOScope
    @Inject
    internal lateinit var ioScope: CoroutineScope

    private var isInjected = false

    /**
     * The receiver is not built by the DI graph, so its fields are injected on the first
     * broadcast. The flag keeps later broadcasts to the same instance from injecting again.
     */
    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()
        // An update delivers this broadcast with EXTRA_REPLACING set to true before the package is
        // re-added. Returning early means an update never sends analytics or schedules a
        // notification.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Log.d("MagicPushLogs", "package is being updated, not removed. Skipping")
            return
        }

        // For a data URI such as "package:com.example", the scheme-specific part is "com.example".
        val packageName = intent.data!!.schemeSpecificPart
        // Analytics runs on the IO scope without being awaited, separately from the work chain
        // below.
        ioScope.launch {
            sendAnalyticsDataUseCase.invoke(
                AnalyticsData(
                    firebaseEventName = T09r8ig3ger8Type.UNINSTALL_APK.tag,
                    cloudWatchEventName = "pushTriggerDetect",
                    triggerType = T09r8ig3ger8Type.UNINSTALL_APK.tag,
                    packageName = packageName
                )
            )
        }
        val channelConfig = No375t6if37i60c52a2ti6onChannelConfig(
            id = T09r8ig3ger8Type.UNINSTALL_APK.toString(),
            name = "Uninstalled app notification",
            description = "Uninstalled app notification"
        )
        val packTemplate = getPackTemplateUseCase.invoke(EVENT_TYPE, packageName)
        val packTrigger = getPackTriggerUseCase.invoke(EVENT_TYPE, packageName)

        // Content is built only when both a trigger and a template exist for this event and
        // package. Otherwise a null content is passed on to the workers. The Gson round trip maps
        // the template onto the content type by matching JSON field names, and the behavior is
        // replaced with one holding only the trigger's minimum interval.
        var notificationContent = if (packTrigger != null && packTemplate != null) {
            gson.fromJson(gson.toJson(packTemplate), No0t61i1f552ica13tionContent::class.java).copy(
                behavior = Not68i8fic0a18ti91o2n4Behavior(
                    minIntervalHours = packTrigger.behavior.minIntervalHours
                )
            )
        } else null

        // Placeholders in the title and body are resolved against the removed package's name.
        val decoder = Te7m2p2lat3eD9e38coder.build()
            .addDecoder(AppN9am5e8(context.applicationContext, packageName))
        notificationContent = notificationContent?.let { content ->
            content.copy(
                title = decoder.decode(content.title),
                body = decoder.decode(content.body)
            )
        }
        val notificationData = Noti8fi9cat7ion56Dat7a81(
            source = No25tif07i5ca832t8ionSource.TRIGGER(T09r8ig3ger8Type.UNINSTALL_APK),
            content = notificationContent,
            channel = channelConfig
        )

        val configWorker = Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker.buildOneTimeWorkRequest()
        val firebaseConfigWorker = Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker.buildOneTimeWorkRequest()
        val constraintCheckWorker = Co474ns5tr896a0int1C9heckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        val notifyWorker = OneTimeWorkRequest.from(Sho0w94N0o83tif501ica6ti9onWorker::class.java)
        val updateListWorker = Upda4te4L12a5st83Sho57wnT3r7igg7e9rPu4shW4ork1er.buildOneTimeWorkRequest(
            eventType = EVENT_TYPE,
            pack = packageName,
            triggerType = T09r8ig3ger8Type.UNINSTALL_APK
        )

        // Both config updates run first, side by side. The constraint check starts only after both
        // succeed, and then notify and update-list run one after another. WorkManager fails or
        // cancels dependents when a prerequisite does, so the last-shown record is updated only
        // after the notify worker succeeds.
        WorkManager.getInstance(context)
            .beginWith(listOf(configWorker, firebaseConfigWorker))
            .then(constraintCheckWorker)
            .then(notifyWorker)
            .then(updateListWorker)
            .enqueue()
    }

    companion object {
        private const val MOCK_PACKAGE_REMOVED = "android.intent.action.MOCK_PACKAGE_REMOVED"
        private const val EVENT_TYPE = "app_uninstall"

        /**
         * Registers the receiver for package removal events.
         */
        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(MOCK_PACKAGE_REMOVED)
                // Package broadcasts carry a "package:" data URI, and the filter matches them only
                // when this scheme is declared.
                addDataScheme("package")
            }

            // With a non-exported receiver, the mock action can be delivered only from within this
            // app, while system broadcasts still arrive.
            ContextCompat.registerReceiver(
                context,
                A7ppR0e7mov9eRe2c5e40iver(),
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
