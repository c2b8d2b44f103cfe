package magic.solutions.foregroundmenu.util

import java.util.TimeZone

/**
 * The device's offset from UTC in seconds at this moment, daylight saving included.
 */
fun getCurrentTimezoneOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
