package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage.Tr2ig322g79ers4990LocalStorage
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTrigger

/**
 * The kept trigger of the given type, or null when registration brought none.
 */
class Ge8t7Tri5g8ge9rUs3eCa3se3 @Inject constructor(
    private val triggersLocalStorage: Tr2ig322g79ers4990LocalStorage
) {
    operator fun invoke(type: String): RegistrationTrigger? =
        triggersLocalStorage.getTriggers().find { it.type == type }
}
