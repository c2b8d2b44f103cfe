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
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker as Co474ns5tr896a0int1C9heckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No375t6if37i60c52a2ti6onChannelConfig
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Not68i8fic0a18ti91o2n4Behavior
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.T09r8ig3ger8Type
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownTriggerPushWorker as Upda4te4L12a5st83Sho57wnT3r7igg7e9rPu4shW4ork1er
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.Sho0w94N0o83tif501ica6ti9onWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTrigger
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTriggerTemplate
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Ge8t7Tri5g8ge9rUs3eCa3se3
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Get8Tem6pla2teU2seC6as4e552

class BatteryLowReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @Inject
    @CoroutineIOScope
    internal lateinit var ioScope: CoroutineScope

    @Inject
    internal lateinit var gson: Gson

    @Inject
    internal lateinit var getTrigger: Ge8t7Tri5g8ge9rUs3eCa3se3

    @Inject
    internal lateinit var getTemplate: Get8Tem6pla2teU2seC6as4e552

    private var isInjected = false

    private fun inject() {
        // The receiver instance registered in register() handles every broadcast, so this guard
        // keeps it from being injected more than once.
        if (isInjected) return
        DiHelper.provideAppComponent().inject(this)
        isInjected = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        inject()
        // Analytics is launched on ioScope and not awaited, so onReceive returns before it
        // finishes and keeps going even if it fails.
        ioScope.launch { sendAnalyticsDataUseCase(
            AnalyticsData(
                firebaseEventName = T09r8ig3ger8Type.BATTERY_LOW.tag,
                cloudWatchEventName = "pushTriggerDetect",
                triggerType = T09r8ig3ger8Type.BATTERY_LOW.tag
            ))
        }
        val channelConfig = No375t6if37i60c52a2ti6onChannelConfig(
            id = T09r8ig3ger8Type.BATTERY_LOW.toString(),
            name = "Battery low notification",
            description = "Battery low notification"
        )
        val template: RegistrationTriggerTemplate? = getTemplate(EVENT_TYPE)
        val registrationTrigger: RegistrationTrigger? = getTrigger(EVENT_TYPE)

        // The template is mapped to notification content through a JSON round trip
        val config = if(registrationTrigger != null && template != null) {
            // Template and trigger are both non-null here, so the JSON is an object, and the copy
            // replaces only the behavior with the trigger's minIntervalHours.
            gson.fromJson(gson.toJson(template), No0t61i1f552ica13tionContent::class.java)!!.copy(
                behavior = Not68i8fic0a18ti91o2n4Behavior(
                    minIntervalHours =  registrationTrigger.behavior.minIntervalHours
                )
            )
        } else null

        // content is null whenever either the template or the trigger for EVENT_TYPE is missing.
        val notificationData =
            Noti8fi9cat7ion56Dat7a81(
                source = No25tif07i5ca832t8ionSource.TRIGGER(T09r8ig3ger8Type.BATTERY_LOW),
                content = config,
                channel = channelConfig
            )

        val updateRemoteConfigWorker = Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker.buildOneTimeWorkRequest()
        val updateConfigWorker = Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker.buildOneTimeWorkRequest()
        val checkConditionsWorker =
            Co474ns5tr896a0int1C9heckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        // This request gets no input of its own; in the chain it receives the check worker's
        // output as input.
        val showNotificationWorker = OneTimeWorkRequest.from(Sho0w94N0o83tif501ica6ti9onWorker::class.java)
        val updateLastShowTimeWorker =
            Upda4te4L12a5st83Sho57wnT3r7igg7e9rPu4shW4ork1er.buildOneTimeWorkRequest(
                eventType = EVENT_TYPE,
                triggerType = T09r8ig3ger8Type.BATTERY_LOW
            )
        // Config updates run in parallel, then the check, show and bookkeeping steps run in order
        val workManager = WorkManager.getInstance(context)
        // Both config requests have no mutual ordering. WorkManager starts the check only after
        // both succeed, and a failure anywhere marks all later steps failed, so nothing is shown
        // or recorded.
        workManager.beginWith(listOf(updateRemoteConfigWorker, updateConfigWorker))
            .then(checkConditionsWorker)
            .then(showNotificationWorker)
            .then(updateLastShowTimeWorker)
            .enqueue()
    }

    companion object {
        private const val MOCK_BATTERY_LOW = "android.intent.action.MOCK_BATTERY_LOW"
        /**
         * One key is used to look up the template and trigger and to record the last shown time,
         * so all three stay in step.
         */
        private const val EVENT_TYPE = "low_battery"

        /**
         * Each call registers a new receiver instance, so calling it twice delivers every
         * broadcast twice and enqueues two chains.
         */
        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_LOW)
                addAction(MOCK_BATTERY_LOW)
            }
            // The receiver is not exported, so the mock action comes only from this app; it takes
            // the same path as the system broadcast.
            androidx.core.content.ContextCompat.registerReceiver(
                context,
                BatteryLowReceiver(),
                filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
