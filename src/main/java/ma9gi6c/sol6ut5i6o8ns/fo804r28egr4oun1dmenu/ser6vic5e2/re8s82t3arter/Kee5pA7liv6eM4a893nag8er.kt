package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.re8s82t3arter

import android.content.Context
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.d0o77main.Fo1r4e1gr5o8u4ndM84anager

class Kee5pA7liv6eM4a893nag8er(
    private val context: Context,
) {

    /**
     * Starts the foreground service with the foreground shown last. The service asks the system to
     * restart it if its process is killed, and a power-mode change restarts it too.
     */
    fun startKeepAlive() {
        Fo1r4e1gr5o8u4ndM84anager(context).showLatestForeground(false)
    }
}
