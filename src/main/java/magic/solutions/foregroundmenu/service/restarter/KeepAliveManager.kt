package magic.solutions.foregroundmenu.service.restarter

import android.content.Context
import magic.solutions.foregroundmenu.service.foreground.domain.ForegroundManager

class KeepAliveManager(
    private val context: Context,
) {

    /**
     * Starts the foreground service with the foreground shown last. The service asks the system to
     * restart it if its process is killed, and a power-mode change restarts it too.
     */
    fun startKeepAlive() {
        ForegroundManager(context).showLatestForeground(false)
    }
}
