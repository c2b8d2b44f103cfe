/*
 * Checks that the referrer constraint hides notifications for organic installs. The Play Store's
 * install referrer service is faked in Robolectric's package manager and bind table, and answers
 * with whatever `referrer` holds. CheckReferrer reads that value into the storage, and a
 * ReferrerConstraint built on the same storage gives the verdict. The last step shows that the
 * referrer is read only once unless didCheck is reset.
 */
package magic.solutions.foregroundmenu.constraint.referrer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.gson.Gson

import kotlinx.coroutines.runBlocking

import magic.solutions.foregroundmenu.constraint.referrer.di.ReferrerModule
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.CheckReferrer
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.ShouldHideNotificationDueToReferrer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckReferrerTest {

    @Test
    fun organicInstallReferrerHidesNotifications() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Changed for each case. The bound service reads it every time it is asked.
        var referrer = ""
        // The Play Store's install referrer service, answering with `referrer`.
        val vending = "com.android.vending"
        val service = ComponentName(vending, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
        // Installs the store package. Together with the service and intent filter added next, this
        // makes the bind intent resolve to the stub below.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = vending; versionCode = 80837300 })
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(intent.action))
        // Binding with this intent hands back the stub, whose c returns a bundle holding the
        // current referrer under install_referrer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, object : IGetInstallReferrerService.Stub() {
            override fun c(args: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })
        val storage = ReferrerModule().provideReferrerStorage(app, Gson())
        val constraint = ReferrerConstraint(ShouldHideNotificationDueToReferrer(storage))
        // The app's start set the organic regex from settings ("utm_medium=organic").
        for ((installReferrer, hidden) in listOf(
            "utm_source=google-play&utm_medium=organic" to true,
            "utm_source=facebook&utm_medium=cpc" to false
        )) {
            referrer = installReferrer
            // Resetting didCheck makes CheckReferrer query the service again for each case.
            storage.didCheck = false
            CheckReferrer(app, storage)()
            // Runs the main-looper work that delivers the service connection and stores the
            // result.
            shadowOf(Looper.getMainLooper()).idle()
            // The referrer is the failure message, so a failing case names itself.
            assertEquals(installReferrer, hidden, constraint.execute())
        }
        // Checked once: a later start keeps the verdict.
        referrer = "utm_medium=organic"
        // didCheck is left as the cpc case set it, so this organic referrer is not read and the
        // verdict stays false.
        CheckReferrer(app, storage)()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, constraint.execute())
    }
}
