package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage.T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTriggerTemplate

/**
 * The templates of a trigger take turns: the next one is picked by how many were shown for the
 * type. Null when the type has no trigger or no template.
 */
class Get8Tem6pla2teU2seC6as4e552 @Inject constructor(
    private val getTrigger: Ge8t7Tri5g8ge9rUs3eCa3se3,
    private val templatesShowCountLocalStorage: T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage
) {
    operator fun invoke(type: String): RegistrationTriggerTemplate? {
        val templates = getTrigger(type)?.templates.orEmpty()
        if (templates.isEmpty()) return null
        return templates[(templatesShowCountLocalStorage.getCount(type) % templates.size).toInt()]
    }
}
