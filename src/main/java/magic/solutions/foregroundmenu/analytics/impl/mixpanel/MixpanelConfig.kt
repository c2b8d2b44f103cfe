/*
 * Holds the Mixpanel endpoint in a process-wide field, empty until set.
 */
package magic.solutions.foregroundmenu.analytics.impl.mixpanel

object MixpanelConfig {
    var END_POINT: String = ""

    fun setEndpoint(endpoint: String) {
        END_POINT = endpoint
    }
}
