package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage

import android.content.SharedPreferences
import com.google.gson.Gson
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Base4Sha8r72edP0r4efe7re7n22224c0esWrapper

/**
 * Counters stored per type, or per type and package; a counter that was never set reads as 0.
 */
class T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage(sharedPreferences: SharedPreferences, gson: Gson) :
    Base4Sha8r72edP0r4efe7re7n22224c0esWrapper(sharedPreferences, gson) {

    fun getCount(type: String, pack: String): Long = getLong(buildKey(type, pack)) ?: 0
    fun incrementCount(type: String, pack: String) {
        val count = getCount(type, pack)
        setLong(buildKey(type, pack), count + 1)
    }

    fun getCount(type: String): Long = getLong(type) ?: 0
    fun incrementCount(type: String) {
        val count = getCount(type)
        setLong(type, count + 1)
    }

    /**
     * Joins with a colon, so type "a" with pack "b" gives "a:b", which is the same key as
     * getCount("a:b").
     */
    private fun buildKey(type: String, pack: String): String {
        return "$type:$pack"
    }
}
