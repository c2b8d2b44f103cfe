/*
 * Runs the pack refresh worker once through a test WorkManager after one package is installed in
 * Robolectric's package manager. Once the work has succeeded, that package must already be known
 * to PackHelper, so adding it returns false. A package not seen before returns true on its first
 * add and false on a repeat.
 */
package magic.solutions.foregroundmenu.service.receiver

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

import magic.solutions.foregroundmenu.service.receiver.triggerer.pack.PackHelper
import magic.solutions.foregroundmenu.service.receiver.triggerer.pack.WorkerRefreshPacks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkerRefreshPacksTest {

    @Test
    fun refreshKeepsTheInstalledPackagesSoOnlyNewOnesCountAsInstalls() {
        val app = RuntimeEnvironment.getApplication()
        // The synchronous executor runs each work item on the thread that enqueues it, so the
        // worker has finished by the time enqueue returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.kept" })

        val request = OneTimeWorkRequest.Builder(WorkerRefreshPacks::class.java).build()
        WorkManager.getInstance(app).enqueue(request)
        // Drains whatever was posted to the main looper before the work state is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)
        assertEquals(listOf(false, true, false), listOf("com.example.kept", "com.example.new", "com.example.new").map { PackHelper.addPackage(app, it) })
    }
}
