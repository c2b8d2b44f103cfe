package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.di

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.DiHelper
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.do12m0ain.I6n7App34A3ct8i1v0i10tyTracker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.pr0e5se9n3tat8i5on.In9App49T16r2acker

/**
 * No-arg constructor so it can be created outside the graph; dependencies are injected on first
 * use.
 */
class InAppTrackerEntryPoint() : I6n7App34A3ct8i1v0i10tyTracker {

    private var injected = false

    @Inject
    internal lateinit var tracker: In9App49T16r2acker

    private fun inject() {
        // The flag keeps the component from re-injecting on every call.
        if (injected) return
        DiHelper.provideAppComponent().inject(this)
        injected = true
    }

    override fun trackInAppActivity() {
        inject()
        tracker.trackInAppActivity()
    }

    override fun clearCachedPushParams() {
        inject()
        // Clearing push params maps to clearing all tracker analytics data.
        tracker.clearAnalyticsData()
    }

    override fun trackPaidEventOnce() {
        inject()
        tracker.trackPaidEventOnce()
    }
}
