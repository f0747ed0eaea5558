/*
 * Checks how MerlinManager merges web step configs with the native steps, using only configs for
 * inputs the verification has.
 */
package merlin

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class MerlinManagerTest {

    private fun config(inputId: String, order: WebContainerConfig.Order) =
        WebContainerConfig(inputId, "icon", "https://web/$inputId", "translation", order)

    @Test
    fun webStepsOfTheVerificationGoBeforeOrAfterTheNativeSteps() {
        val steps = listOf(SmsUpload(optional = false))
        // custom-not-asked has a config but no input, so it must not appear.
        val inputs = listOf(Input("phone-number-with-confirmation-code"), Input("custom-watchlists"), Input("custom-survey"))
        val configs = listOf(
            config("custom-survey", WebContainerConfig.Order.AFTER),
            config("custom-watchlists", WebContainerConfig.Order.BEFORE),
            config("custom-not-asked", WebContainerConfig.Order.BEFORE),
        )

        val merged = MerlinManager().mergeSteps(steps, inputs, configs)

        // BEFORE steps come first, then the native SMS step under its input id, then AFTER steps,
        // whatever order the configs were given in.
        assertEquals(listOf("custom-watchlists", "phone-number-with-confirmation-code", "custom-survey"), merged.map { it.id })
    }
}
