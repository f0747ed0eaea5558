package merlin

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig
import uf.VerificationStep

/**
 * Adds the web-container steps to the flow. A config counts only when the verification asks for
 * its input; BEFORE configs go in front of the native steps and AFTER configs behind them, each
 * group in the order given.
 */
class MerlinManager {

    fun mergeSteps(
        steps: List<VerificationStep>,
        inputs: List<Input>,
        configs: List<WebContainerConfig>,
    ): List<VerificationStep> {
        val inputIds = inputs.map { it.id }
        val webSteps = configs.filter { it.inputID in inputIds }
        val before = webSteps.filter { it.order == WebContainerConfig.Order.BEFORE }.map { it.toStep() }
        val after = webSteps.filter { it.order == WebContainerConfig.Order.AFTER }.map { it.toStep() }
        return before + steps + after
    }

    private fun WebContainerConfig.toStep(): VerificationStep =
        WebVerificationStep(inputID, retrievingURI, iconURI, translationURI)
}
