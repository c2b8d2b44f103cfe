package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.R
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.ba04se.Get3And2r3o3i48dId2U57seCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.app26_i1n38_b1a0c9kground.App3Lif6e1Cyc00le1He8lp6e4r
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.CheckReferrer
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.InitializeFCM
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.InitializeFRC
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.ma6r6k5_1ac6tive.Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re8s82t3arter.Kee5pA7liv6eM4a893nag8er

@Suppress("SpellCheckingInspection")
abstract class Mag9i1cPu7sh401Ap5pl7ica9t0ion : Application(), ActivityLifecycleCallbacks {

    @Inject
    internal lateinit var checkReferrer: CheckReferrer

    @Inject
    internal lateinit var initializeFCM: InitializeFCM

    @Inject
    internal lateinit var initializeFRC: InitializeFRC

    @Inject
    internal lateinit var getAndroidIdUseCase: Get3And2r3o3i48dId2U57seCase

    private fun initPushLib() {
        // Must run before provideAppComponent and inject(this). The lateinit use cases below throw
        // if read before injection fills them.
        DiHelper.initializeAppComponent(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())

        DiHelper.provideAppComponent().inject(this)

        checkReferrer()

        // Runs off the main thread so onCreate is not held up. The scope is not kept, so nothing
        // here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            getAndroidIdUseCase()
        }

        initializeFCM()
    }

    protected abstract fun initMagicEntryPoint()

    /**
     * Returns null when no running process matches this pid, which isMainProcess treats as not the
     * main process.
     */
    private fun getProcessNameOwn(): String? {
        val pid = Process.myPid()
        val manager: ActivityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        manager.runningAppProcesses.forEach {
            if (it.pid == pid) {
                return it.processName
            }
        }
        return null
    }

    /**
     * Only an exact match with app_process_name counts as main. A null name gives false.
     */
    private fun isMainProcess() =
        getProcessNameOwn()?.equals(getString(R.string.app_process_name)) ?: false

    override fun onCreate() {
        super.onCreate()

        // Registered in every process, so onActivityStarted also runs outside the main process.
        registerActivityLifecycleCallbacks(this)
        if (isMainProcess()) {
            initPushLib()
            initMagicEntryPoint()

            // Comes after initMagicEntryPoint, so the subclass must set clientPackageID there or
            // startup throws.
            if (Mag78i33cP0us7hApi.clientPackageID == null) {
                throw IllegalArgumentException("set package ID in entrypoint! Use setClientPackageID(BuildConfig.APPLICATION_ID)")
            }

            // lowercase() makes the match case-insensitive. Samsung gets no keepalive, and others
            // start it only from the initializeFRC callback.
            when (Build.MANUFACTURER.lowercase()) {
                "samsung" -> {
                    Log.d(
                        "MagicPush",
                        "manufacturer=samsung. Disabling keepalive"
                    )
                }
                else -> {
                    initializeFRC {
                        Kee5pA7liv6eM4a893nag8er(this).startKeepAlive()
                    }
                }
            }
        }
    }

    private class AppLifecycleListener : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            App3Lif6e1Cyc00le1He8lp6e4r.onAppResumed()
        }

        override fun onStop(owner: LifecycleOwner) {
            App3Lif6e1Cyc00le1He8lp6e4r.onAppDismissed()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // A new one-time request is enqueued on every activity start, so repeated starts queue
        // repeated work.
        val updateWorkRequest = Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker.buildOneTimeWorkRequest()
        WorkManager.getInstance(this).enqueue(updateWorkRequest)
    }
}
