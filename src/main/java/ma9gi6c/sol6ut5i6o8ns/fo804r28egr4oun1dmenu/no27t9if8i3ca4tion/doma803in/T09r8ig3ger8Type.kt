package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in

/**
 * The tag names the trigger in analytics events ("<tag>_show", "<tag>_click", "<tag>_decline"),
 * in worker data and as the last-shown-time key.
 */
enum class T09r8ig3ger8Type(val tag: String) {
    BATTERY_CHARGE("battery_charge"),
    BATTERY_LOW("battery_low"),
    UNINSTALL_APK("uninstall_apk"),
    INSTALL_APK("install_apk")
}
