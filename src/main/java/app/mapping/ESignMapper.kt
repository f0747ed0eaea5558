package app.mapping

import com.bravirex.sdk_components.common.models.clean.verification.DocToSign
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.ElectronicSignatureResponse

/**
 * Returns null when templates are missing or the order list is empty.
 */
fun ElectronicSignatureResponse.toESignStep(): ESignVerificationStep? {
    val templates = this.templates
    val criteria = this.acceptanceCriteria

    templates?.let {
        val originalDocs = templates.documents.map { doc -> doc.originalDocument }
        // Pairs ids with documents by position: order[i] gets documents[i]. A repeated id keeps
        // the last document, and a longer order than documents list throws.
        val originalDocsMap = templates.order.mapIndexed { index, docId -> docId to originalDocs[index] }
            .toMap()

        return if (originalDocsMap.isNotEmpty()) {
            val docsToSign = templates.order.map { key ->
                val originalDocument = originalDocsMap[key]
                // A null original document gives an empty URL.
                val documentUrl = originalDocument?.url ?: ""
                DocToSign(id = key, url = documentUrl)
            }

            // Missing acceptance criteria means signing is not required.
            val isRequired = criteria?.required ?: false

            return ESignVerificationStep(
                docsToSign = docsToSign,
                isRequired = isRequired
            )
        } else {
            null
        }
    } ?: return null
}
