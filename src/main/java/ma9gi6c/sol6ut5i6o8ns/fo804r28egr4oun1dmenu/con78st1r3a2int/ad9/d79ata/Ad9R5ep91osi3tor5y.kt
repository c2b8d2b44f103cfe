package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.d79ata

import android.content.SharedPreferences

class Ad9R5ep91osi3tor5y(
    private val sharedPreferences: SharedPreferences,
) {

    /**
     * Keeps only show times from the last 24 hours (86,400,000 ms) and writes that smaller set
     * back. Older entries are dropped on every call.
     */
    fun getCount(): Int {
        val currentTime = System.currentTimeMillis()
        val twentyFourHours = 24 * 60 * 60 * 1000L

        val storedTimes = sharedPreferences.getStringSet(TIMES, setOf())!!

        val recentTimes = storedTimes.map { it.toLong() }
            .filter { it >= (currentTime - twentyFourHours) }
            .map { it.toString() }
            .toHashSet()

        val recentCount = recentTimes.size

        sharedPreferences.edit().putStringSet(TIMES, recentTimes).apply()

        return recentCount
    }

    /**
     * The time is stored as text in a set, so two shows in the same millisecond count once.
     */
    fun onAdShow() {
        val currentTime = System.currentTimeMillis()

        val editor = sharedPreferences.edit()
        val storedTimes = (sharedPreferences.getStringSet(TIMES, setOf()) ?: setOf())
            .plus(currentTime.toString())
        editor.putStringSet(TIMES, storedTimes).apply()

    }

    companion object {
        private const val TIMES = "times:value"
    }

}
