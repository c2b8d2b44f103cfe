// Stand-in for Firebase Crashlytics (the real one needs a build id only its Gradle plugin injects): writes to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "recorded", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i("FirebaseCrashlytics", key + " = " + value);
    }
}
