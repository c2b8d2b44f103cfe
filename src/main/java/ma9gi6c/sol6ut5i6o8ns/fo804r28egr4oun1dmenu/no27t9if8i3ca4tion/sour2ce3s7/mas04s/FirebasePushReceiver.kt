package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.mas04s

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.wo7r00ker.Devi9c7e9D75a6ta7Re1quest
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0.Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker as Co474ns5tr896a0int1C9heckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No0t61i1f552ica13tionContent
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No375t6if37i60c52a2ti6onChannelConfig
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.Sho0w94N0o83tif501ica6ti9onWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.d0o77main.Fo1r4e1gr5o8u4ndM84anager
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older

import timber.log.Timber

/** Register this service in AndroidManifest as inherited from com.google.firebase.messaging.FirebaseMessagingService **/
class FirebasePushReceiver : FirebaseMessagingService() {
    @Inject internal lateinit var fcmTokenPrefsHolder: Fc1m72To8ken8P6re6fs0H6older
    @Inject internal lateinit var foregroundManager: Fo1r4e1gr5o8u4ndM84anager

    private var isInjected = false

    /**
     * The flag keeps injection to once per service instance, because both callbacks call this.
     */
    private fun inject() {
        if (!isInjected) {
            DiHelper.provideAppComponent().inject(this)
            isInjected = true
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // This must run before any injected field is read. The lateinit fields throw if they are
        // read unset.
        inject()

        if (message.isOneSignalMessage)
            return

        // Only high-priority messages relaunch the foreground. A failed relaunch is logged and
        // does not stop the workers.
        if (message.priority == RemoteMessage.PRIORITY_HIGH)
            try {
                foregroundManager.showLatestForeground(true)
            } catch (e: Exception) {
                Timber.e("Foreground's relaunch failed! $e")
            }

        prepareDataAndRunWorkers(message)
    }

    private fun prepareDataAndRunWorkers(message: RemoteMessage) {
        val channelConfig = No375t6if37i60c52a2ti6onChannelConfig(
            No25tif07i5ca832t8ionSource.FIREBASE.toString(),
            "Service message",
            "Service message"
        )

        val notificationStringsData = No0t61i1f552ica13tionContent.fromRemoteMessage(message)
        val notificationData = Noti8fi9cat7ion56Dat7a81(
            source = No25tif07i5ca832t8ionSource.FIREBASE,
            content = notificationStringsData,
            channel = channelConfig
        )
        // If an earlier request in the chain fails, WorkManager does not run the later ones.
        val checkRequest = Co474ns5tr896a0int1C9heckWorker.buildOneTimeWorkRequest(notificationData.toWorkerData())
        val updateRequest = Fire9b3as6e734R02e48mot7eC1onf7i89gUp5dateWorker.buildOneTimeWorkRequest()
        // This request carries no input of its own. WorkManager hands it the output of the check
        // worker.
        val showRequest = OneTimeWorkRequest.from(Sho0w94N0o83tif501ica6ti9onWorker::class.java)

        // Remote config update runs first, then the constraint check, then the notification is shown
        WorkManager.getInstance(this)
            .beginWith(updateRequest)
            .then(checkRequest)
            .then(showRequest)
            .enqueue()
    }

    /**
     * A message counts as this kind when its data has any of the keys "pri", "vis" or "custom".
     * Such messages are dropped before any foreground or worker step.
     */
    private val RemoteMessage.isOneSignalMessage: Boolean
        get() {
            val markers = arrayListOf("pri", "vis", "custom")
            return markers.any { this.data.containsKey(it) }
        }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        inject()

        // The token is stored before the upload is queued, so it is kept even if that upload
        // fails.
        fcmTokenPrefsHolder.saveToken(token)

        val request = Devi9c7e9D75a6ta7Re1quest.buildRequest(token)
        WorkManager.getInstance(applicationContext).enqueue(request)
    }
}
