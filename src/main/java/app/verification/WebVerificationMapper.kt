/*
 * Turns product verification configs into web verification steps whose absolute URLs are built
 * from the request manager's host. extractCodes gathers the input codes from all products.
 * buildVerificationSteps uses those codes to pick products, and each picked product adds one step
 * with its id, preview, link and video URLs. A null product list gives no steps.
 */
package app.verification

import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import app.prs.PrsProduct
import uf.VerificationStep

class WebVerificationMapper(private val apiRequestManager: ApiRequestManager) {

    internal companion object {
        private const val PREFIX_URL = "https://"
    }

    /**
     * A null list gives an empty result, and a code shared by several products is kept once.
     */
    fun extractCodes(products: List<PrsProduct>?): List<String> =
        products?.flatMap {
            it.verification.config.input.codes
        }?.distinct() ?: emptyList()

    fun buildVerificationSteps(products: List<PrsProduct>?, inputs: List<Input>): List<VerificationStep> {
        val steps = mutableListOf<VerificationStep>()

        products?.let {
            val codes = extractCodes(it)
            val ids = inputs.map { it.id }
            it.filter { it.verification.config.input.codes.isNotEmpty() }
                .filter { ids.any { it in codes } } // todo it could be better to add some kind of mapping inputCode - inputID
                .forEach { product ->
                    val verificationResponse = product.verification
                    val base = verificationResponse.path

                    verificationResponse.config.urls.let {
                        val link = "$PREFIX_URL${apiRequestManager.host}/$base${it.link}"

                        val liveVideoUrl = PREFIX_URL + apiRequestManager.host + "/" + base + it.video

                        val indexBase = it.query.orEmpty()

                        // A null query leaves the preview ending at index.html.
                        val preview = PREFIX_URL + apiRequestManager.host + "/${base}index.html$indexBase"

                        steps.add(
                            WebVerificationStep(
                                product.productId,
                                preview,
                                link,
                                liveVideoUrl
                            )
                        )
                    }
                }
        }

        return steps
    }
}
