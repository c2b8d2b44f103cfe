/*
 * Background job that saves a push token, registers it with the push server and reports that the
 * token was sent. buildRequest packs the token into the input data under a network constraint.
 * doWork injects its fields and reads the token back. It ends in failure for a missing token or
 * any thrown error, in retry when the server call answers false, and otherwise in success carrying
 * the request's device id.
 */
package magic.solutions.foregroundmenu.magicpush.web.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.entity.AnalyticsData
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase
import magic.solutions.foregroundmenu.crashlytics_facade.CrashlyticsFacade
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationRequest
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationRequestFactory
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder

class DeviceDataRequest(
    val appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(
    appContext = appContext,
    params = params,
) {
    /**
     * These fields are set only by the inject call at the start of doWork, and reading one earlier
     * throws.
     */
    @Inject
    internal lateinit var api: MagicPushApi

    @Inject
    internal lateinit var registrationRequestFactory: RegistrationRequestFactory

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @Inject
    internal lateinit var tokenPrefsHolder: FcmTokenPrefsHolder

    override suspend fun doWork(): Result {
        DiHelper.provideAppComponent().inject(this)
        return try {
            var registrationRequest: RegistrationRequest? = null
            val token = inputData.getString(ARG_TOKEN)
            if (token == null) {
                CrashlyticsFacade.log("Push token is null!")
                // A missing token is a permanent failure: there is no retry, since the input data
                // cannot change.
                Result.failure()
            } else {
                // The token is saved before registration, so it stays stored even when the server
                // call below fails and the job is retried.
                tokenPrefsHolder.saveToken(token)
                registrationRequest = registrationRequestFactory.createRequest()
                api.sendToken(registrationRequest).let {
                    // This return leaves doWork itself, not just the let block, so no analytics
                    // event is sent for a failed registration and WorkManager schedules the job
                    // again.
                    if (it.not()) return Result.retry()
                    sendAnalyticsDataUseCase.invoke(
                        AnalyticsData(
                            firebaseEventName = "AN_sent_token",
                            cloudWatchEventName = "magicPushSentToken",
                            token = token,
                        )
                    )
                }
                // The device id of the request that was sent is handed out in the output data
                // under the OUT_IDFA key.
                Data.Builder().putString(OUT_IDFA, registrationRequest.deviceID).build()
                    .let { Result.success(it) }
            }
        } catch (exc: Throwable) {
            // Catching Throwable turns any error, including one from injection or the analytics
            // call, into a failure without retry.
            CrashlyticsFacade.e(exc)
            Result.failure()
        }
    }

    companion object {
        private const val WORK_ID = "work:id:device:data"
        private const val ARG_TOKEN = "arg:token"
        private const val OUT_IDFA = "arg:idfa"

        /**
         * The job runs only while a network is connected. The tag lets callers find or cancel
         * these jobs, but a tag alone does not make the work unique.
         */
        fun buildRequest(token: String) = OneTimeWorkRequest.Builder(DeviceDataRequest::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(
                Data.Builder().putString(ARG_TOKEN, token).build()
            )
            .addTag(WORK_ID)
            .build()
    }
}
