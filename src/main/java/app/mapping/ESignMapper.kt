package app.mapping

import com.bravirex.sdk_components.common.models.clean.verification.DocToSign
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.ElectronicSignatureResponse

/**
 * Returns null when templates are missing or the order list is empty.
 */
fun ElectronicSignatureResponse.toESignStep(): ESignVerificationStep? {
    val templates = this.electronicSignatureTemplatesResponse
    val criteria = this.acceptanceCriteria

    templates?.let {
        // Pairs each ordered id with the listed document of the same id; an id with no document
        // gets none.
        val originalDocsMap = templates.documents.associate { doc -> doc.id to doc.originalDocument }

        return if (originalDocsMap.isNotEmpty()) {
            val docsToSign = templates.order.map { key ->
                val originalDocument = originalDocsMap[key]
                // A null original document gives an empty URL.
                val documentUrl = originalDocument?.publicUrl ?: ""
                DocToSign(id = key, location = documentUrl)
            }

            // Missing acceptance criteria means the touch signature is not required.
            val isRequired = criteria?.isTouchSignRequired ?: false

            return ESignVerificationStep(
                docsToSign = docsToSign,
                isRequired = isRequired
            )
        } else {
            null
        }
    } ?: return null
}
