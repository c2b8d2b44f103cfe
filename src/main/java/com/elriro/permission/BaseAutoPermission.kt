/*
 * Waits on a single background thread for a permission to be granted, checking hasPermission once
 * a second, and then brings the activity back to the front. requestPermission must run first
 * because it creates the executor that the polling task reschedules itself on. In this class
 * hasPermission always answers false, so polling stops only where a subclass overrides it.
 */
package com.elriro.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class BaseAutoPermission(val context: Activity) : IAutoPermission {

    private val DEFAULT_TIMEOUT = 1000L

    lateinit var runnable: Runnable

    lateinit var service: ScheduledExecutorService

    override fun requestPermission() {

        val context = context.applicationContext
        runnable = createRunnable(context)

        // Shutting down any earlier executor stops a previous poll, so only one chain runs at a
        // time.
        if (::service.isInitialized) service.shutdownNow()
        service = ScheduledThreadPoolExecutor(1)
        service.schedule(runnable, DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
    }

    // Polls until the permission is granted, then returns to the app
    private fun createRunnable(context: Context) : Runnable {
        return Runnable {
            if (hasPermission()) {
                service.shutdown()
                closePermissionScreen()
            } else {
                service.schedule(
                    createRunnable(context),
                    DEFAULT_TIMEOUT,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }

    override fun closePermissionScreen() {
        val i = Intent(context, context.javaClass)
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }

    override fun hasPermission(): Boolean {
        return false
    }
}
