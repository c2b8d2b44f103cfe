package com.elriro

import android.os.Looper
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// What the JS side does in these tests: takes a module from its package and waits for a promise.
inline fun <reified T> ReactPackage.module(ctx: ReactApplicationContext = ReactApplicationContext(RuntimeEnvironment.getApplication())) =
    createNativeModules(ctx).single() as T

fun Promise.await(): Promise {
    repeat(20000) {
        if (settled) return this
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    error("promise not settled")
}
