package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.pac1k0

import javax.inject.Inject

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage.T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTriggerTemplate

/**
 * Like the simple template use case, but the templates take turns per package, and a package the
 * trigger's lists leave out gets none.
 */
class G5e1t3P2ac1k6T80em8pl7a2teUseCase @Inject constructor(
    private val getPackTrigger: Ge3t6P628ac6k8T2ri3g2gerUseCase,
    private val templatesShowCountLocalStorage: T9em0pl4a1tes7Sho7w5Co3u8n1tL5oca4l94S8torage
) {
    operator fun invoke(type: String, pack: String): RegistrationTriggerTemplate? {
        val templates = getPackTrigger(type, pack)?.templates.orEmpty()
        if (templates.isEmpty()) return null
        return templates[(templatesShowCountLocalStorage.getCount(type, pack) % templates.size).toInt()]
    }
}
