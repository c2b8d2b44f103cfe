/*
 * Keeps four values in SharedPreferences through the base wrapper: three nullable ids as strings
 * and one flag as a boolean. Each property reads or writes its own key on every access.
 */
package magic.solutions.foregroundmenu.in_app_activity.presentation

import android.content.SharedPreferences

import com.google.gson.Gson

import magic.solutions.foregroundmenu.util.BaseSharedPreferencesWrapper

/**
 * The ids of the last opened push, and whether the paid event has reached the server.
 */
class InAppTrackerStorage(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    /**
     * Renaming one of these keys leaves any value already stored under the old key unread.
     */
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
