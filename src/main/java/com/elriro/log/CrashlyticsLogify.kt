package com.elriro.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import magic.solutions.foregroundmenu.crashlytics_facade.ICrashlyticsFacade

/**
 * log sends messages to both Crashlytics and logcat and e records a non-fatal, both dropping nulls;
 * d logs to logcat only.
 */
class CrashlyticsLogify : ICrashlyticsFacade {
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
