/*
 * Forwards each InAppActivityTracker call to an InAppTracker that is injected from the app
 * component on first use, so every method must call inject() before it touches tracker.
 */
package magic.solutions.foregroundmenu.in_app_activity.di

import javax.inject.Inject

import magic.solutions.foregroundmenu.app.di.DiHelper
import magic.solutions.foregroundmenu.in_app_activity.domain.InAppActivityTracker
import magic.solutions.foregroundmenu.in_app_activity.presentation.InAppTracker

class InAppTrackerEntryPoint() : InAppActivityTracker {

    private var injected = false

    @Inject
    internal lateinit var tracker: InAppTracker

    private fun inject() {
        if (injected) return
        // This fills the lateinit tracker, and reading tracker before this runs throws
        // UninitializedPropertyAccessException.
        DiHelper.provideAppComponent().inject(this)
        // Set only after injection succeeds, so a failed inject is tried again on the next call.
        injected = true
    }

    override fun trackInAppActivity() {
        inject()
        tracker.trackInAppActivity()
    }

    override fun clearCachedPushParams() {
        inject()
        // Clearing cached push params maps to the tracker's analytics data clear.
        tracker.clearAnalyticsData()
    }

    override fun trackPaidEventOnce() {
        inject()
        tracker.trackPaidEventOnce()
    }
}
