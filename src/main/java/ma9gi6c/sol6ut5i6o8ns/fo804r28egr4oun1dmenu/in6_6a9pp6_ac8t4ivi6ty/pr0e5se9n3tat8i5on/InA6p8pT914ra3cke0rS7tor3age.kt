package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.pr0e5se9n3tat8i5on

import android.content.SharedPreferences

import com.google.gson.Gson

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Base4Sha8r72edP0r4efe7re7n22224c0esWrapper

/**
 * The ids of the last opened push, and whether the paid event has reached the server.
 */
class InA6p8pT914ra3cke0rS7tor3age(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : Base4Sha8r72edP0r4efe7re7n22224c0esWrapper(sharedPreferences, gson) {

    private companion object {
        const val KEY_MAILING_ID = "KEY_MAILING_ID"
        const val KEY_TEMPLATE_ID = "KEY_TEMPLATE_ID"
        const val KEY_SEQUENCE_ID = "KEY_SEQUENCE_ID"
        const val KEY_PAID_EVENT_SENT = "KEY_PAID_EVENT_SENT"
    }

    var mailingId: String?
        get() = getString(KEY_MAILING_ID)
        set(value) = setString(KEY_MAILING_ID, value)

    var templateId: String?
        get() = getString(KEY_TEMPLATE_ID)
        set(value) = setString(KEY_TEMPLATE_ID, value)

    var sequenceId: String?
        get() = getString(KEY_SEQUENCE_ID)
        set(value) = setString(KEY_SEQUENCE_ID, value)

    var paidEventSent: Boolean
        get() = getBoolean(KEY_PAID_EVENT_SENT)
        set(value) = setBoolean(KEY_PAID_EVENT_SENT, value)
}
