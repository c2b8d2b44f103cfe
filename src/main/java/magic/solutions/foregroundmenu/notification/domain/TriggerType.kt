package magic.solutions.foregroundmenu.notification.domain

/**
 * The tag names the trigger in analytics events ("<tag>_show", "<tag>_click", "<tag>_decline"),
 * in worker data and as the last-shown-time key.
 */
enum class TriggerType(val tag: String) {
    BATTERY_CHARGE("battery_charge"),
    BATTERY_LOW("battery_low"),
    UNINSTALL_APK("uninstall_apk"),
    INSTALL_APK("install_apk")
}
