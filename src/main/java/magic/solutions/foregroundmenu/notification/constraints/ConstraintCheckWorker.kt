/*
 * Decides whether a queued notification may be shown by running a series of blocking checks as a
 * WorkManager coroutine worker. It reads NotificationData from the input Data and builds a list of
 * IConstraint checks that depends on the notification source. It then runs the checks in order
 * until one reports that it blocks. If none blocks, the work succeeds and hands its input Data on
 * as output. If one blocks, a decline event carrying that check's reason is sent through the
 * analytics use case, and the work fails. Dependency injection happens at the start of doWork, so
 * the injected fields and baseBlockers are usable only after that call.
 */
package magic.solutions.foregroundmenu.notification.constraints

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import com.google.gson.Gson

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase
import magic.solutions.foregroundmenu.constraint.ad.domain.constraint.AdNumberConstraint
import magic.solutions.foregroundmenu.constraint.app_in_background.AppInBackgroundConstraint
import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.constraint.cycle_delay.CycleNotificationDelayConstraint
import magic.solutions.foregroundmenu.constraint.paused_time.PausedForHoursConstraint
import magic.solutions.foregroundmenu.constraint.progressive.ProgressiveConstraint
import magic.solutions.foregroundmenu.constraint.referrer.ReferrerConstraint
import magic.solutions.foregroundmenu.constraint.silenced_by_app.SilencedByAppConstraint
import magic.solutions.foregroundmenu.constraint.trigger_proper_config.ProperTriggerConstraint
import magic.solutions.foregroundmenu.constraint.trigger_delay.TimeIntervalConstraint
import magic.solutions.foregroundmenu.notification.domain.NotificationSource
import magic.solutions.foregroundmenu.notification.domain.NotificationData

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
     * Lazy so the list is built only after inject() has filled the lateinit fields; building it at
     * construction would throw UninitializedPropertyAccessException. The order sets precedence,
     * because findBlocker reports only the first check that blocks.
     */
    private val baseBlockers: List<IConstraint> by lazy {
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

    /**
     * Guards inject() so the component injects this instance only once, even if doWork runs more
     * than once on the same object.
     */
    private var injected = false

    private fun inject() {
        if (!injected) {
            DiHelper.provideAppComponent().inject(this)
            injected = true
        }
    }

    override suspend fun doWork(): Result {
        inject()
        val notificationData = NotificationData.fromWorkerData(inputData)
        // With no source there are no checks to pick, so the notification is allowed and the input
        // is passed through unchanged.
        val source = notificationData.source ?: run {
            return Result.success(inputData)
        }
        val potentialBlockers = when (source) {
            NotificationSource.FIREBASE -> {
                baseBlockers
            }
            is NotificationSource.TRIGGER -> {
                val notificationBehavior = notificationData.content?.behavior
                // A missing content or behavior gives a minimum interval of 0 hours.
                val minIntervalHours = notificationBehavior?.minIntervalHours ?: 0F
                val triggerType = source.triggerType

                // The trigger-specific checks are appended after the base checks, so any base
                // check that blocks is reported ahead of them.
                baseBlockers + listOf(
                    TimeIntervalConstraint(context, minIntervalHours, triggerType),
                    ProperTriggerConstraint(notificationData)
                )
            }
            // Uses List plus element, so the cycle delay check is the last one evaluated.
            NotificationSource.CYCLE -> baseBlockers + cycleNotificationDelayConstraint
        }
        val blocker = findBlocker(potentialBlockers)
        return if (blocker != null) {
            trackDeclinedMessage(notificationData, blocker)
            // A failed result also fails any work chained after this worker, so the notification
            // is not delivered by that chain.
            Result.failure()
        } else {
            return Result.success(inputData)
        }
    }

    /**
     * A check blocks when execute() returns true. The loop returns at the first true, so later
     * checks are never run. An empty list yields null.
     */
    private suspend fun findBlocker(potentialBlockers: List<IConstraint>): IConstraint? {
        potentialBlockers.forEach { blocker ->
            if (blocker.execute()) {
                return blocker
            }
        }
        return null
    }

    private suspend fun trackDeclinedMessage(notificationData: NotificationData, blocker: IConstraint) {
        // CYCLE has no Firebase event name and falls to null here. A null source never reaches
        // this method because doWork returns before.
        val firebaseEventName = when(notificationData.source) {
            NotificationSource.FIREBASE -> "MP_notification_declined"
            is NotificationSource.TRIGGER -> "${notificationData.source.triggerType.tag}_decline"
            else -> null
        }
        val cloudWatchEventName = when(notificationData.source) {
            NotificationSource.FIREBASE -> "firebasePushShowDecline"
            is NotificationSource.TRIGGER -> "pushTriggerShowDecline"
            NotificationSource.CYCLE -> "cyclePushDecline"
            else -> null
        }
        val content = notificationData.content
        // Shared content fields are copied only when content is present. The blocker supplies both
        // the reason and any custom properties.
        sendAnalyticsDataUseCase(
            AnalyticsData(
                firebaseEventName = firebaseEventName,
                cloudWatchEventName = cloudWatchEventName,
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
         * The request carries only the input data, with no WorkManager constraints or backoff
         * settings of its own.
         */
        fun buildOneTimeWorkRequest(data: Data): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(ConstraintCheckWorker::class.java)
                .setInputData(data)
                .build()
    }
}
