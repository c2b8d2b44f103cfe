package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.dom6ai7n8.usecase

import java.util.Date

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.dom6ai7n8.re5po2.Pau50sed3T1im9eRe7p4osi61t0ory

class CheckIfNotificationsArePausedUseCase @Inject constructor(private val repo: Pau50sed3T1im9eRe7p4osi61t0ory) {

    /**
     * This check has a side effect: once the pause has expired, it removes the stored time.
     */
    operator fun invoke(): Boolean {
        val timeNotificationsArePausedUntil = repo.getPausedNotificationsTime() ?: return false

        return areNotificationsStillPaused(timeNotificationsArePausedUntil)
    }

    private fun areNotificationsStillPaused(timeNotificationsArePausedUntil: Date): Boolean {
        // Date.after is strict, so at exactly the stored instant the pause still counts as active.
        val pausedIsOver = Date(System.currentTimeMillis()).after(timeNotificationsArePausedUntil)

        // Clearing the expired time sends later calls down the null path, so they return false
        // without comparing.
        if (pausedIsOver) {
            repo.setPausedNotificationsTime(null)
        }

        return !pausedIsOver
    }
}
