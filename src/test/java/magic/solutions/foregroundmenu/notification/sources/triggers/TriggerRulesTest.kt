/*
 * Checks the trigger rules of the notification sources against the local storages that the DI
 * module provides, on a Robolectric application. The first test stores one trigger and asks for a
 * template three times, raising the show count after each pick, so the picks alternate between its
 * two templates. The second test checks that exclude and include package lists decide whether a
 * package-scoped trigger is returned. It then checks that template rotation for such a trigger is
 * counted per package.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers

import android.app.Application

import com.google.gson.Gson

import magic.solutions.foregroundmenu.notification.sources.triggers.di.TriggerNotificationModule
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTrigger
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTriggerBehavior
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTriggerConfig
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTriggerTemplate
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.pack.GetPackTemplateUseCase
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.pack.GetPackTriggerUseCase
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTriggerUseCase
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.simple.GetTemplateUseCase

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
    /**
     * Both storages come from the module's provider methods, each with its own Gson, so the test
     * uses the storage types that the module hands out.
     */
    private val triggers = TriggerNotificationModule().provideTriggersLocalStorage(app, Gson())
    private val counts = TriggerNotificationModule().provideTemplatesShowCountLocalStorage(app, Gson())

    /**
     * Builds a trigger of the given type with two templates whose ids are the type plus "-1" and
     * "-2", e.g. "charge-1" and "charge-2"; every other template field is null and the behavior is
     * 1f and false.
     */
    private fun trigger(type: String, exclude: List<String>? = null, include: List<String>? = null) = RegistrationTrigger(
        type, RegistrationTriggerConfig(exclude, include),
        listOf(1, 2).map { RegistrationTriggerTemplate("$type-$it", null, null, null, null, null) },
        RegistrationTriggerBehavior(1f, false)
    )

    @Test
    fun templatesTakeTurnsByShowCount() {
        triggers.putTriggers(listOf(trigger("charge")))
        val getTemplate = GetTemplateUseCase(GetTriggerUseCase(triggers), counts)
        // Asked before any trigger of that type exists: an unknown type gives null, not a
        // template.
        assertNull(getTemplate("unknown"))
        // Each pick is followed by a count increment, so the counts at the three picks are 0, 1
        // and 2, and the expected ids charge-1, charge-2, charge-1 follow the count modulo the two
        // templates.
        val picked = (1..3).map { getTemplate("charge")!!.templateId.also { counts.incrementCount("charge") } }
        assertEquals(listOf("charge-1", "charge-2", "charge-1"), picked)
    }

    @Test
    fun packagesPassTheTriggerListsAndTemplatesTakeTurnsPerPackage() {
        triggers.putTriggers(listOf(trigger("removed", exclude = listOf("a.out")), trigger("added", include = listOf("a.in"))))
        val getTrigger = GetPackTriggerUseCase(GetTriggerUseCase(triggers))
        // Expected: an excluded package is refused and any other passes, while an include list
        // lets only the listed packages through, so b.any fails for "added".
        val passes = listOf("removed" to "a.out", "removed" to "b.any", "added" to "a.in", "added" to "b.any").map { getTrigger(it.first, it.second) != null }
        assertEquals(listOf(false, true, true, false), passes)

        val getTemplate = GetPackTemplateUseCase(getTrigger, counts)
        // Only b.any is raised, to 1, so it gets removed-2 while c.other, still at 0, gets
        // removed-1: counts are kept per type and package.
        counts.incrementCount("removed", "b.any")
        assertEquals(listOf("removed-2", "removed-1"), listOf("b.any", "c.other").map { getTemplate("removed", it)!!.templateId })
        // An excluded package gets no template, whatever its count.
        assertNull(getTemplate("removed", "a.out"))
    }
}
