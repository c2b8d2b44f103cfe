/*
 * Holds when the notification pause ends; null means no pause, and hours set it ahead.
 */
package magic.solutions.foregroundmenu.constraint.paused_time.domain.repo

import java.util.Date

interface PausedTimeRepository {

    fun setPausedNotificationsTime(date: Date?)

    fun getPausedNotificationsTime(): Date?

    fun pauseNotificationsForHours(hours: Float)
}
