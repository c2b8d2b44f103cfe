package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.wo7r00ker

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.entity.AnalyticsData
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.cr7a1s34hly2ti34c3s1_facade.Cr3ash2lyt7ics19F07aca9de
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.RegistrationRequest
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.RegistrationRequestFactory
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older

class Devi9c7e9D75a6ta7Re1quest(
    val appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(
    appContext = appContext,
    params = params,
) {
    @Inject
    internal lateinit var api: Mag78i33cP0us7hApi

    @Inject
    internal lateinit var registrationRequestFactory: RegistrationRequestFactory

    @Inject
    internal lateinit var sendAnalyticsDataUseCase: SendAnalyticsDataUseCase

    @Inject
    internal lateinit var tokenPrefsHolder: Fc1m72To8ken8P6re6fs0H6older

    override suspend fun doWork(): Result {
        // Injected here rather than in the constructor, so no lateinit field may be read before
        // this call.
        DiHelper.provideAppComponent().inject(this)
        return try {
            var registrationRequest: RegistrationRequest? = null
            val token1 = inputData.getString(ARG_TOKEN)
            // A missing token fails without retry, since a rerun would get the same input data.
            if (token1 == null) {
                Cr3ash2lyt7ics19F07aca9de.log("Push token is null!")
                Result.failure()
            } else {
                tokenPrefsHolder.saveToken(token1)
                registrationRequest = registrationRequestFactory.createRequest()
                api.sendToken(registrationRequest).let {
                    // A false result retries the whole doWork and skips analytics; the token is
                    // saved again on the next run.
                    if (it.not()) return Result.retry()
                    sendAnalyticsDataUseCase.invoke(
                        AnalyticsData(
                            firebaseEventName = "AN_sent_token",
                            cloudWatchEventName = "ma9gi6cPushSentToken",
                            token = token1,
                        )
                    )
                }
                // Only success carries output: the device ID of the request that was sent, under
                // OUT_IDFA.
                Data.Builder().putString(OUT_IDFA, registrationRequest.deviceID).build()
                    .let { Result.success(it) }
            }
        } catch (exc: Throwable) {
            Cr3ash2lyt7ics19F07aca9de.e(exc)
            Result.failure()
        }
    }

    companion object {
        private const val WORK_ID = "work:id:device:data"
        private const val ARG_TOKEN = "arg:token"
        private const val OUT_IDFA = "arg:idfa"

        /**
         * Runs only with a connected network; WORK_ID is just a tag, so repeated calls enqueue
         * separate requests.
         */
        fun buildRequest(token: String) = OneTimeWorkRequest.Builder(Devi9c7e9D75a6ta7Re1quest::class.java)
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
