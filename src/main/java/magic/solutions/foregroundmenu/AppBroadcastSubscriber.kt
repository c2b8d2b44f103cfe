/*
 * Registers the module's broadcast receivers once per process and, from the second launch on,
 * queues one WorkerRefreshPacks run; the launch flag lives in PackHelper.PACK_PREFS.
 */
package magic.solutions.foregroundmenu

import android.content.Context

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import magic.solutions.foregroundmenu.notification.cancel.HideNotificationReceiver
import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.UserPresentBroadcastReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.AppInstallReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.AppRemoveReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.BatteryChargeReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.BatteryLowReceiver
import magic.solutions.foregroundmenu.service.receiver.triggerer.pack.PackHelper
import magic.solutions.foregroundmenu.service.receiver.triggerer.pack.WorkerRefreshPacks
import magic.solutions.foregroundmenu.service.restarter.RestartOnPowerModeChangeReceiver

object AppBroadcastSubscriber {

    /**
     * Held only in memory, so each new process registers again.
     */
    private var isRegistered = false

    @JvmStatic
    fun registerAllReceivers(ctx: Context) {
        if(!isRegistered) {
            AppInstallReceiver.register(ctx)
            AppRemoveReceiver.register(ctx)
            BatteryChargeReceiver.register(ctx)
            BatteryLowReceiver.register(ctx)

            UserPresentBroadcastReceiver.register(ctx)
            HideNotificationReceiver.register(ctx)

            RestartOnPowerModeChangeReceiver.register(ctx)

            // Runs before the flag is set, so if a register call above throws, a later call
            // retries everything.
            cachePackageNamesOnFirstLaunch(ctx)

            isRegistered = true
        }
    }

    private fun cachePackageNamesOnFirstLaunch(context: Context) {
        val prefs = context.getSharedPreferences(PackHelper.PACK_PREFS, Context.MODE_PRIVATE)
        // The refresh worker is only enqueued once the flag was already stored by an earlier launch
        var firstRun = prefs.getBoolean("firstRun", false)

        // The value was read before this write, so the very first launch still sees false.
        prefs.edit().putBoolean("firstRun", true).apply()

        if(firstRun) {
            // Example: first launch reads false and queues nothing; each later launch in a new
            // process reads true and queues one run.
            val request = OneTimeWorkRequest.Builder(WorkerRefreshPacks::class.java).build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

}
