/*
 * Starts the push library in the app's main process only: it builds the dependency graph, injects
 * its use cases, runs the referrer, Android ID and push token steps, and calls the subclass entry
 * point. It then starts the keep-alive once Remote Config settles, except on the one manufacturer
 * the code skips. A process lifecycle observer drives the foreground flag, and each activity start
 * queues a mark-active worker.
 */
package magic.solutions.foregroundmenu.app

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
import magic.solutions.foregroundmenu.R
import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.analytics.domain.usecase.base.GetAndroidIdUseCase
import magic.solutions.foregroundmenu.constraint.app_in_background.AppLifeCycleHelper
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.CheckReferrer
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.InitializeFCM
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.InitializeFRC
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.service.mark_active.MagicPushMarkActiveUpdateWorker
import magic.solutions.foregroundmenu.service.restarter.KeepAliveManager

@Suppress("SpellCheckingInspection")
abstract class MagicPushApplication : Application(), ActivityLifecycleCallbacks {

    @Inject
    internal lateinit var checkReferrer: CheckReferrer

    @Inject
    internal lateinit var initializeFCM: InitializeFCM

    @Inject
    internal lateinit var initializeFRC: InitializeFRC

    @Inject
    internal lateinit var getAndroidIdUseCase: GetAndroidIdUseCase

    private fun initPushLib() {
        // Must run first, because provideAppComponent and inject below need the component built
        // here.
        DiHelper.initializeAppComponent(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())

        // The lateinit fields stay empty until this line, so calling any use case earlier throws.
        DiHelper.provideAppComponent().inject(this)

        checkReferrer()

        // Launched on a new IO scope so onCreate does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            getAndroidIdUseCase()
        }

        initializeFCM()
    }

    /**
     * Runs after initPushLib and only in the main process. It must set the client package ID, or
     * onCreate throws right after.
     */
    protected abstract fun initMagicEntryPoint()

    /**
     * Finds this process's name by matching its pid among the running processes, and returns null
     * when none matches.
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
     * A null name counts as not main, so no library setup happens.
     */
    private fun isMainProcess() =
        getProcessNameOwn()?.equals(getString(R.string.app_process_name)) ?: false

    override fun onCreate() {
        super.onCreate()

        // Registered in every process, so activity starts queue workers even where the library is
        // not set up.
        registerActivityLifecycleCallbacks(this)
        if (isMainProcess()) {
            initPushLib()
            initMagicEntryPoint()

            if (MagicPushApi.clientPackageID == null) {
                throw IllegalArgumentException("set package ID in entrypoint! Use setClientPackageID(BuildConfig.APPLICATION_ID)")
            }

            when (Build.MANUFACTURER.lowercase()) {
                "samsung" -> {
                    Log.d(
                        "MagicPush",
                        "manufacturer=samsung. Disabling keepalive"
                    )
                }
                else -> {
                    // The keep-alive starts when the fetch completes, whether it succeeded or not.
                    initializeFRC {
                        KeepAliveManager(this).startKeepAlive()
                    }
                }
            }
        }
    }

    private class AppLifecycleListener : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AppLifeCycleHelper.onAppResumed()
        }

        override fun onStop(owner: LifecycleOwner) {
            AppLifeCycleHelper.onAppDismissed()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        val updateWorkRequest = MagicPushMarkActiveUpdateWorker.buildOneTimeWorkRequest()
        WorkManager.getInstance(this).enqueue(updateWorkRequest)
    }
}
