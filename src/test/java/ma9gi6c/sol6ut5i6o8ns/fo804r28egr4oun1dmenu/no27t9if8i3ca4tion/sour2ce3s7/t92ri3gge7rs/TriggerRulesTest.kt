package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs

import android.app.Application

import com.google.gson.Gson

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.di.TriggerNotificationModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTrigger
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTriggerBehavior
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTriggerConfig
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTriggerTemplate
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0.G5e1t3P2ac1k6T80em8pl7a2teUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0.Ge3t6P628ac6k8T2ri3g2gerUseCase
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Ge8t7Tri5g8ge9rUs3eCa3se3
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Get8Tem6pla2teU2seC6as4e552

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TriggerRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val triggers = TriggerNotificationModule().provideTriggersLocalStorage(app, Gson())
    private val counts = TriggerNotificationModule().provideTemplatesShowCountLocalStorage(app, Gson())

    private fun trigger(type: String, exclude: List<String>? = null, include: List<String>? = null) = RegistrationTrigger(
        type, RegistrationTriggerConfig(exclude, include),
        listOf(1, 2).map { RegistrationTriggerTemplate("$type-$it", null, null, null, null, null) },
        RegistrationTriggerBehavior(1f, false)
    )

    @Test
    fun templatesTakeTurnsByShowCount() {
        triggers.putTriggers(listOf(trigger("charge")))
        val getTemplate = Get8Tem6pla2teU2seC6as4e552(Ge8t7Tri5g8ge9rUs3eCa3se3(triggers), counts)
        assertNull(getTemplate("unknown"))
        val picked = (1..3).map { getTemplate("charge")!!.templateId.also { counts.incrementCount("charge") } }
        assertEquals(listOf("charge-1", "charge-2", "charge-1"), picked)
    }

    @Test
    fun packagesPassTheTriggerListsAndTemplatesTakeTurnsPerPackage() {
        triggers.putTriggers(listOf(trigger("removed", exclude = listOf("a.out")), trigger("added", include = listOf("a.in"))))
        val getTrigger = Ge3t6P628ac6k8T2ri3g2gerUseCase(Ge8t7Tri5g8ge9rUs3eCa3se3(triggers))
        val passes = listOf("removed" to "a.out", "removed" to "b.any", "added" to "a.in", "added" to "b.any").map { getTrigger(it.first, it.second) != null }
        assertEquals(listOf(false, true, true, false), passes)

        val getTemplate = G5e1t3P2ac1k6T80em8pl7a2teUseCase(getTrigger, counts)
        counts.incrementCount("removed", "b.any")
        assertEquals(listOf("removed-2", "removed-1"), listOf("b.any", "c.other").map { getTemplate("removed", it)!!.templateId })
        assertNull(getTemplate("removed", "a.out"))
    }
}
