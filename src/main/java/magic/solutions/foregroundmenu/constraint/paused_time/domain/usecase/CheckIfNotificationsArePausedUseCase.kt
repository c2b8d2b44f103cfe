/*
 * Reports whether notifications are still paused by comparing the repository's pause-until time
 * with now, and clears that time once it has passed.
 */
package magic.solutions.foregroundmenu.constraint.paused_time.domain.usecase

import java.util.Date

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.paused_time.domain.repo.PausedTimeRepository

class CheckIfNotificationsArePausedUseCase @Inject constructor(private val repo: PausedTimeRepository) {

    operator fun invoke(): Boolean {
        val timeNotificationsArePausedUntil = repo.getPausedNotificationsTime() ?: return false

        return areNotificationsStillPaused(timeNotificationsArePausedUntil)
    }

    private fun areNotificationsStillPaused(timeNotificationsArePausedUntil: Date): Boolean {
        // after() is strict, so at exactly the stored instant notifications still count as paused.
        val pausedIsOver = Date(System.currentTimeMillis()).after(timeNotificationsArePausedUntil)

        if (pausedIsOver) {
            // Once cleared, later calls return false early without comparing dates.
            repo.setPausedNotificationsTime(null)
        }

        return !pausedIsOver
    }
}
