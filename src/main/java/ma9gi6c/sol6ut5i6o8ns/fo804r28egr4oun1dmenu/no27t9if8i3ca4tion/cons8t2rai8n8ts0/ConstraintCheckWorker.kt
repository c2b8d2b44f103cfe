package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.google.gson.Gson

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.do0ma5in9.cons0tra427in3t.AdNu0m4be9r3C9ons5tra836int as AdNumberConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.app26_i1n38_b1a0c9kground.A2ppI3nB0ac4kg6ro40und6C9o85n0straint as AppInBackgroundConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint as Constraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.cy2cl9e5_d31elay.Cy1c7l6eN7ot7i1f1ica8608ti4onD9e4l8ayC8onstraint as CycleNotificationDelayConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.P35au029s2e3d5Fo9rH7our6sC4onstraint as PausedForHoursConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pro0gre41ss5i1ve.Pro0g2re988ssi844v4eCo3nstraint as ProgressiveConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.Re232f79err4e2rC86onstraint as ReferrerConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app.SilencedByAppConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.t8rig3g744er_2p904rop5er_config.Pr0o68per3Tr0i6g3ger1Co208nstraint as ProperTriggerConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.tr643igg714er_delay.Ti5me27Int3e5rv9a3l7Co98nst0raint as TimeIntervalConstraint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.No25tif07i5ca832t8ionSource as NotificationSource
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in.Noti8fi9cat7ion56Dat7a81 as NotificationData

class ConstraintCheckWorker(
    private val context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var adNumberConstraint: AdNumberConstraint

    @Inject
    lateinit var appInBackgroundConstraint: AppInBackgroundConstraint

    @Inject
    lateinit var cycleNotificationDelayConstraint: CycleNotificationDelayConstraint

    @Inject
    lateinit var progressiveConstraint: ProgressiveConstraint

    @Inject
    lateinit var pausedForHoursConstraint: PausedForHoursConstraint

    @Inject
    lateinit var referrerConstraint: ReferrerConstraint

    @Inject
    lateinit var silencedByAppConstraint: SilencedByAppConstraint

    /**
     * Built lazily so the list is read only after inject() has set the lateinit fields. Building
     * it at construction would throw. The order here is the order of checks.
     */
    private val baseBlockers: List<Constraint> by lazy {
        listOf(
            silencedByAppConstraint,
            referrerConstraint,
            appInBackgroundConstraint,
            pausedForHoursConstraint,
            adNumberConstraint,
            progressiveConstraint
        )
    }

    @Inject
    lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    private var injected = false

    /**
     * Field injection runs once per worker instance, and it must happen before baseBlockers is
     * first read.
     */
    private fun inject() {
        if (!injected) {
            DiHelper.provideAppComponent().inject(this)
            injected = true
        }
    }

    override suspend fun doWork(): Result {
        inject()
        val notificationData = NotificationData.fromWorkerData(inputData)
        // Without a source no constraint is checked, and the input passes through unchanged as a
        // success.
        val source = notificationData.source ?: run {
            return Result.success(inputData)
        }
        val potentialBlockers = when (source) {
            NotificationSource.FIREBASE -> {
                baseBlockers
            }
            is NotificationSource.TRIGGER -> {
                val notificationBehavior = notificationData.content?.behavior
                // A missing behavior or interval means a minimum interval of 0 hours.
                val minIntervalHours = notificationBehavior?.minIntervalHours ?: 0F
                val triggerType = source.triggerType

                // Trigger-specific constraints are created fresh from this request's data. They
                // are appended after the base ones, so they run only if no base constraint blocks.
                baseBlockers + listOf(
                    TimeIntervalConstraint(context, minIntervalHours, triggerType),
                    ProperTriggerConstraint(notificationData)
                )
            }
            // The cycle delay constraint is injected, unlike the trigger ones, and is checked
            // last.
            NotificationSource.CYCLE -> baseBlockers + cycleNotificationDelayConstraint
        }
        val blocker = findBlocker(potentialBlockers)
        return if (blocker != null) {
            trackDeclinedMessage(notificationData, blocker)
            // Failure carries no output data, so work chained after this request does not run.
            Result.failure()
        } else {
            // Returning the input as output hands the same notification data to chained work.
            return Result.success(inputData)
        }
    }

    /**
     * Returns the first constraint whose execute() is true. Later constraints are not executed, so
     * list order decides which reason gets reported.
     */
    private suspend fun findBlocker(potentialBlockers: List<Constraint>): Constraint? {
        potentialBlockers.forEach { blocker ->
            if (blocker.execute()) {
                return blocker
            }
        }
        return null
    }

    private suspend fun trackDeclinedMessage(notificationData: NotificationData, blocker: Constraint) {
        // For CYCLE and any other source the event name is null. Only the category and reason
        // identify the decline.
        val adEventName = when(notificationData.source) {
            NotificationSource.FIREBASE -> "MP_notification_declined"
            is NotificationSource.TRIGGER -> "${notificationData.source.triggerType.tag}_decline"
            else -> null
        }
        val name = when(notificationData.source) {
            NotificationSource.FIREBASE -> "firebasePushShowDecline"
            is NotificationSource.TRIGGER -> "pushTriggerShowDecline"
            NotificationSource.CYCLE -> "cyclePushDecline"
            else -> null
        }
        val content = notificationData.content
        sendAnalyticsDataUseCase(
            AnalyticsData(
                firebaseEventName = adEventName,
                cloudWatchEventName = name,
                mailingId = content?.mailingId?.toString(),
                sequenceId = content?.sequenceId?.toString(),
                templateId = content?.templateId,
                pushFlow = content?.pushFlow,
                reason = blocker.reason,
                firebasePayload = content?.firebasePayload,
                triggerType = (notificationData.source as? NotificationSource.TRIGGER)?.triggerType?.tag,
                content = notificationData.content,
                customProps = blocker.customProps
            )
        )
    }


    companion object {
        /**
         * The input data must be in the form NotificationData.fromWorkerData reads.
         */
        fun buildOneTimeWorkRequest(data: Data): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(ConstraintCheckWorker::class.java)
                .setInputData(data)
                .build()
    }
}
