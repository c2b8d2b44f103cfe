package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTrigger
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.simp8le48.Ge8t7Tri5g8ge9rUs3eCa3se3

/**
 * The trigger of the type when the package passes its lists: an excluded package never does, and
 * when an include list is given only the packages on it do.
 */
class Ge3t6P628ac6k8T2ri3g2gerUseCase @Inject constructor(
    private val getTrigger: Ge8t7Tri5g8ge9rUs3eCa3se3
) {
    operator fun invoke(type: String, pack: String): RegistrationTrigger? =
        getTrigger(type)?.takeIf {
            it.config.excludedPackages?.contains(pack) != true &&
                it.config.includedPackages?.contains(pack) != false
        }
}
