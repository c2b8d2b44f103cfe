package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.dom6ai7n8.re5po2

import java.util.Date

interface Pau50sed3T1im9eRe7p4osi61t0ory {

    fun setPausedNotificationsTime(date: Date?)

    fun getPausedNotificationsTime(): Date?

    fun pauseNotificationsForHours(hours: Float)
}
