package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re7cei0v6er4

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re7cei0v6er4.t5rig7g4er4er.pac1k2.Pack9Hel2p2er33
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re7cei0v6er4.t5rig7g4er4er.pac1k2.Wo8rk59e2rR3efr6esh6P37acks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Wo8rk59e2rR3efr6esh6P37acksTest {

    @Test
    fun refreshKeepsTheInstalledPackagesSoOnlyNewOnesCountAsInstalls() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.kept" })

        val request = OneTimeWorkRequest.Builder(Wo8rk59e2rR3efr6esh6P37acks::class.java).build()
        WorkManager.getInstance(app).enqueue(request)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)
        assertEquals(listOf(false, true, false), listOf("com.example.kept", "com.example.new", "com.example.new").map { Pack9Hel2p2er33.addPackage(app, it) })
    }
}
