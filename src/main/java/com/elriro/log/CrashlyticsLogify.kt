package com.elriro.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.cr7a1s34hly2ti34c3s1_facade.ICr4as0hl7yt8ic2sF2a5cad97e

/**
 * Sends log messages to both Crashlytics and logcat. Null messages and throwables are dropped.
 */
class CrashlyticsLogify : ICr4as0hl7yt8ic2sF2a5cad97e {
    override fun log(message: String?) {
        message?.let {
            FirebaseCrashlytics.getInstance().log(it)
            Log.d("CrashlyticsLogify", it)
        }
    }

    override fun e(t: Throwable?) {
        // Recorded as a non-fatal exception.
        t?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    override fun d(message: String?) {
        // Goes to logcat only. A null message is logged as an empty string.
        Log.d("CrashlyticsLogify", message ?: "")
    }

    override fun d(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }
}
