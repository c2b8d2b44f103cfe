/*
 * Keeps a log of ad shows as epoch-millisecond strings in one SharedPreferences set, and counts
 * the shows from the last 24 hours.
 */
package magic.solutions.foregroundmenu.constraint.ad.data

import android.content.SharedPreferences

class AdRepository(
    private val sharedPreferences: SharedPreferences,
) {

    fun getCount(): Int {
        val currentTime = System.currentTimeMillis()
        val twentyFourHours = 24 * 60 * 60 * 1000L

        val storedTimes = sharedPreferences.getStringSet(TIMES, setOf())!!

        // Entries older than 24 hours are dropped and the trimmed set is written back, so each
        // count also prunes. For example, shows at now−25 h and now−1 h give a count of 1.
        val recentTimes = storedTimes.map { it.toLong() }
            .filter { it >= (currentTime - twentyFourHours) }
            .map { it.toString() }
            .toHashSet()

        val recentCount = recentTimes.size

        sharedPreferences.edit().putStringSet(TIMES, recentTimes).apply()

        return recentCount
    }

    fun onAdShow() {
        val currentTime = System.currentTimeMillis()

        val editor = sharedPreferences.edit()
        // A new set is built with plus instead of changing the returned one. Two shows in the same
        // millisecond make a single entry.
        val storedTimes = (sharedPreferences.getStringSet(TIMES, setOf()) ?: setOf())
            .plus(currentTime.toString())
        editor.putStringSet(TIMES, storedTimes).apply()

    }

    companion object {
        private const val TIMES = "times:value"
    }

}
