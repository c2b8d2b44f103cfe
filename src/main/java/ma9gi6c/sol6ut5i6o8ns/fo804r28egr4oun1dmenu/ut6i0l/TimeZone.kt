package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l

import java.util.TimeZone

/**
 * The device's offset from UTC in seconds at this moment, daylight saving included.
 */
fun getCurrentTimezoneOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
