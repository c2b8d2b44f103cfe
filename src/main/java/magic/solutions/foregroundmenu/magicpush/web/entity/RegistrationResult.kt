/*
 * Carries a successful registration payload: a trigger list and the test-group assignment read
 * from the magicPush key. Gson does not enforce Kotlin non-null types, so a missing key can leave
 * null.
 */
package magic.solutions.foregroundmenu.magicpush.web.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTrigger

data class RegistrationResult(
    @Expose @SerializedName("triggers") val triggers: List<RegistrationTrigger>,
    @Expose @SerializedName("magicPush") val testGroupData: RegistrationTestGroupData
)
