package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re7cei0v6er4.t5rig7g4er4er.pac1k2

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Refreshes the kept package names; the subscriber enqueues it on every launch after the first.
 */
class Wo8rk59e2rR3efr6esh6P37acks(appContext: Context, params: WorkerParameters) :
    Worker(appContext, params) {

    override fun doWork(): Result {
        Pack9Hel2p2er33.refreshPackages(applicationContext)
        return Result.success()
    }
}
