package magic.solutions.foregroundmenu.in_app_activity.domain

/**
 * What the app reports about its own use: activity after a push was opened, and a paid event.
 */
interface InAppActivityTracker {
    fun trackInAppActivity()

    fun clearCachedPushParams()

    fun trackPaidEventOnce()
}
