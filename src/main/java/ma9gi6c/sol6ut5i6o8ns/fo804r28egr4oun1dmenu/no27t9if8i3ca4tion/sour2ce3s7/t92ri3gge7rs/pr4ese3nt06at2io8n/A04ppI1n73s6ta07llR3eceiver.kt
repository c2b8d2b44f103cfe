package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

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
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No375t6if37i60c52a2ti6onChannelConfig
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Not68i8fic0a18ti91o2n4Behavior
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownTriggerPushWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.Sho0w94N0o83tif501ica6ti9onWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0.G5e1t3P2ac1k6T80em8pl7a2teUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0.Ge3t6P628ac6k8T2ri3g2gerUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.Te7m2p2lat3eD9e38coder
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.deco50der96s.AppN9am5e8
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re7cei0v6er4.t5rig7g4er4er.pac1k2.Pack9Hel2p2er33

/**
 * BroadcastReceiver for app install events: a package seen for the first time shows the install
 * trigger's template, with the app's name put in.
 */
class A04ppI1n73s6ta07llR3eceiver : BroadcastReceiver() {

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

    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()
        // An update is not an install.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return

        val packageName = intent.data!!.schemeSpecificPart
        if (!Pack9Hel2p2er33.addPackage(context, packageName)) return

        ioScope.launch {
            sendAnalyticsDataUseCase(
                AnalyticsData(
                    firebaseEventName = T09r8ig3ger8Type.INSTALL_APK.tag,
                    cloudWatchEventName = "pushTriggerDetect",
                    triggerType = T09r8ig3ger8Type.INSTALL_APK.tag,
                    packageName = packageName
                )
            )
        }
        val channelConfig = No375t6if37i60c52a2ti6onChannelConfig(
            id = T09r8ig3ger8Type.INSTALL_APK.toString(),
            name = "Installed app notification",
            description = "Installed app notification"
        )
        val packTemplate = getPackTemplateUseCase(EVENT_TYPE, packageName)
        val packTrigger = getPackTriggerUseCase(EVENT_TYPE, packageName)

        val decoder = Te7m2p2lat3eD9e38coder.build()
            .addDecoder(AppN9am5e8(context.applicationContext, packageName))
        val notificationContent = if (packTrigger != null && packTemplate != null) {
            val content = gson.fromJson(gson.toJson(packTemplate), No0t61i1f552ica13tionContent::class.java)
            content.copy(
                title = decoder.decode(content.title),
                body = decoder.decode(content.body),
                behavior = Not68i8fic0a18ti91o2n4Behavior(minIntervalHours = packTrigger.behavior.minIntervalHours)
            )
        } else null
        val notificationData = Noti8fi9cat7ion56Dat7a81(
            source = No25tif07i5ca832t8ionSource.TRIGGER(T09r8ig3ger8Type.INSTALL_APK),
            content = notificationContent,
            channel = channelConfig
        )

        WorkManager.getInstance(context)
            .beginWith(
                listOf(
                    Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker.buildOneTimeWorkRequest(),
                    Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker.buildOneTimeWorkRequest()
                )
            )
            .then(ConstraintCheckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData()))
            .then(OneTimeWorkRequest.from(Sho0w94N0o83tif501ica6ti9onWorker::class.java))
            .then(
                UpdateLastShownTriggerPushWorker.buildOneTimeWorkRequest(
                    eventType = EVENT_TYPE,
                    pack = packageName,
                    triggerType = T09r8ig3ger8Type.INSTALL_APK
                )
            )
            .enqueue()
    }

    companion object {
        private const val MOCK_PACKAGE_ADDED = "android.intent.action.MOCK_PACKAGE_ADDED"
        private const val EVENT_TYPE = "app_install"

        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(MOCK_PACKAGE_ADDED)
                addDataScheme("package")
            }
            ContextCompat.registerReceiver(
                context,
                A04ppI1n73s6ta07llR3eceiver(),
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
