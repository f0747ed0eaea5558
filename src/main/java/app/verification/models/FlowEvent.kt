/*
 * Lists every event a verification flow can emit: its start, a finished result, a joined room with
 * its inputs and configs, and loaded countries.
 */
package app.verification.models

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig
import verification.VerificationResult

sealed class FlowEvent {
    /**
     * A single shared instance, so checks on it compare identity.
     */
    object Initial : FlowEvent()
    data class VerificationResultEvent(val verificationResult: VerificationResult) : FlowEvent()
    data class RoomJoinedEvent(
        val inputs: List<Input>,
        val verificationFlow: VerificationFlow,
        val webContainerConfig: List<WebContainerConfig>,
        val sdkConfig: SdkConfig?
    ) : FlowEvent()

    /**
     * A plain class, not a data class, so two instances with equal countries are not equal.
     */
    class CountriesLoadedEvent(val countries: List<Country>) : FlowEvent()
}
