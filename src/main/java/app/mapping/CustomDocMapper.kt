/*
 * Turns a verification flow's document groups into lists of clean Document models, with one inner
 * list per group. Fixed group ids map straight to built-in document types. Ids starting with
 * "custom-" are looked up in the flow's custom document map, turned back into JSON text, decoded
 * through the JsonCodec into a CustomDocumentResponse and then converted by toCustomDoc. Any other
 * id throws.
 */
package app.mapping

import app.json.JsonCodec
import app.serialization.Factory
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.common.models.socket.response.join_room.CustomDocumentResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationFlowResponse
import kotlin.reflect.typeOf

fun CustomDocumentResponse.toCustomDoc(): CustomDoc {
    // A skippable document is not required, so the flag is inverted.
    val required = !this.skippable
    // The front image URL always comes first; the back hint URL is added only when present, so
    // the list holds one or two entries.
    val images = buildList {
        add(this@toCustomDoc.hintImages.front.publicUrl)
        val hint = this@toCustomDoc.hintImages.back
        if (hint != null) {
            add(hint.publicUrl)
        }
    }
    val pages = this.pages
    // Only a document with more than one page counts as having a back side: pages = 2 gives true,
    // and pages = 1 gives false.
    val hasBack = pages > 1
    // Custom documents get no country code here.
    val countryCode: String? = null

    return CustomDoc(
        id = id,
        name = name,
        description = description,
        countryCode = countryCode,
        required = required,
        images = images,
        pages = pages,
        hasBack = hasBack,
        isPdfOnly = singleFile
    )
}

fun VerificationFlowResponse.toVerificationDocuments(json: JsonCodec): List<List<Document>> {
    val result = mutableListOf<List<Document>>()

    // A null documentGroups list yields an empty result. Otherwise each group becomes one inner
    // list, and the groups keep their order.
    documentGroups?.mapTo(result) { group ->
        group.map { groupId ->
            when (groupId) {
                "proof-of-residency" -> ProofOfResidency()
                "national-id" -> NationalId()
                "driving-license" -> DrivingLicense()
                "passport" -> Passport()
                else -> {
                    // Custom documents are described in the flow's custom document map
                    val isCustom = groupId.startsWith("custom-")
                    val customDocs = customDocuments
                    if (isCustom && customDocs != null) {
                        // The map entry is written back to a string and parsed again so it can be
                        // decoded as a typed response.
                        val jsonObject = json.parse(customDocs[groupId].toString())
                        val customDocResponse = json.decode(
                            Factory.serializer(json.serializersModule, typeOf<CustomDocumentResponse>()),
                            jsonObject
                        ) as CustomDocumentResponse
                        customDocResponse.toCustomDoc()
                    } else {
                        // Reached for an unknown id, or for a custom id when the flow has no
                        // custom document map; the whole mapping then fails.
                        throw IllegalArgumentException("Unhandled document id")
                    }
                }
            }
        }
    }

    return result.toList()
}
