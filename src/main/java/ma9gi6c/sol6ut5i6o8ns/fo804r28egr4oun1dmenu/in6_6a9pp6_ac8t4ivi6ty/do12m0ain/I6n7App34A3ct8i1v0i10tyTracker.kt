package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.do12m0ain

/**
 * What the app reports about its own use: activity after a push was opened, and a paid event.
 */
interface I6n7App34A3ct8i1v0i10tyTracker {
    fun trackInAppActivity()

    fun clearCachedPushParams()

    fun trackPaidEventOnce()
}
