/*
 * Converts a verification response's consents into ConsentData entries, each built with false in
 * its third position.
 */
package mapping

import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.CreateVerificationResponse

/**
 * Returns null when consents is null; a missing stepId or country throws NullPointerException, and
 * missing documents become an empty list.
 */
fun CreateVerificationResponse.toConsentData(): List<ConsentData>? {
    return this.consents?.map { response ->
        ConsentData(
            response.stepId!!,
            response.documents ?: emptyList(),
            false,
            response.country!!,
        )
    }
}
