/*
 * Stores the moment notifications are paused until, as epoch milliseconds under one
 * SharedPreferences key.
 */
package magic.solutions.foregroundmenu.constraint.paused_time.data

import android.content.SharedPreferences

import java.util.Date

import magic.solutions.foregroundmenu.constraint.paused_time.domain.repo.PausedTimeRepository

class PausedTimeRepositoryImpl(
    private val sharedPreferences: SharedPreferences
) :
    PausedTimeRepository {

    /**
     * A null date removes the key, which then reads back as no pause.
     */
    override fun setPausedNotificationsTime(date: Date?) {
        with (sharedPreferences.edit()) {
            if (date != null) {
                putLong(TIME_NOTIFICATIONS_ARE_PAUSED_UNTIL, date.time)
            } else {
                remove(TIME_NOTIFICATIONS_ARE_PAUSED_UNTIL)
            }
            apply()
        }
    }

    override fun getPausedNotificationsTime(): Date? {
        val pausedTime = sharedPreferences.getLong(TIME_NOTIFICATIONS_ARE_PAUSED_UNTIL, DEFAULT_LONG_VALUE)
        // The -1 default marks a missing key and maps to null.
        return if (pausedTime == DEFAULT_LONG_VALUE) null
        else Date(pausedTime)
    }

    override fun pauseNotificationsForHours(hours: Float) {
        setPausedNotificationsTime(calcPausedTime(hours))
    }

    private fun calcPausedTime(hours: Float): Date {
        // A value of 1.5 hours adds 5,400,000 ms to the current time. The Float product is
        // truncated toward zero when converted to Long.
        return Date(System.currentTimeMillis() + (hours * MILLIS_IN_HOUR).toLong())
    }

    private companion object {
        const val DEFAULT_LONG_VALUE = -1L
        const val MILLIS_IN_HOUR = 3600000L

        const val TIME_NOTIFICATIONS_ARE_PAUSED_UNTIL = "TIME_NOTIFICATIONS_ARE_PAUSED_UNTIL"
    }
}
