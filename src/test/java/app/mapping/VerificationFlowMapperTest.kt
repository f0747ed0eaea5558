/*
 * Decodes one fixed flow JSON and checks how toVerificationFlow turns it into ordered steps. The
 * three tests share flowJson and the same parser, and each decodes it afresh, so none depends on
 * another. They cover the top-level fields, the step order with the optional email step, a
 * location step that stays mandatory, and signature documents that follow the order list.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationFlowResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VerificationFlowMapperTest {

    /**
     * ignoreUnknownKeys lets the fixture carry fields the response model does not declare;
     * isLenient also accepts relaxed JSON syntax.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    /**
     * The templates list holds privacy first while order names terms first. One allowed region is
     * an empty object, which the tests below rely on.
     */
    private val flowJson = """
        {"id":"flow-1","name":"KYC","status":"running","logoUrl":null,"denyUploadsFromMobileGallery":true,
         "pinnedCountries":["MX"],"supportedCountries":["MX","US"],
         "ipValidation":{"allowedRegions":[{"country":"MX"},{}]},
         "verificationPatterns":{"electronic-signature-document-validation":true,"biometrics":"liveness",
           "phone-ownership-validation":"sms","email-ownership-validation":"optional",
           "credit-brazilian-serasa-validation":false,"credit-colombian-transunion-validation":false,
           "ip-validation":null,"high-accuracy":true,"video-agreement-validation":false},
         "locationAccuracyParams":{"mandatory":true,"accuracy":50.0,"timeout":30},
         "documentGroups":[["passport","national-id"]],
         "electronicSignature":{"templates":{"order":["terms","privacy"],"list":[
             {"id":"privacy","originalDocument":{"publicUrl":"https://host/file/?location=esign/privacy.pdf"}},
             {"id":"terms","originalDocument":{"publicUrl":"https://host/file/?location=esign/terms.pdf"}}]},
           "acceptanceCriteria":{"isDocumentsRequired":true,"isFaceMatchRequired":false,"isFullNameRequired":true,"isTouchSignRequired":false}}}
    """.trimIndent()

    @Test
    fun buildsTheStepsInFlowOrder() {
        val flow = json.decodeFromString(VerificationFlowResponse.serializer(), flowJson).toVerificationFlow(json)

        assertEquals("flow-1", flow.id)
        assertEquals(listOf("MX", "US"), flow.supportedCountries)
        // The empty region object in the fixture yields no entry, so only MX remains.
        assertEquals(listOf("MX"), flow.ipValidation?.allowedRegions)
        assertEquals(
            listOf("geolocation-data", "document-photo", "selfie-video", "phone-number-with-confirmation-code", "email-address-with-confirmation-code", "electronic-signature"),
            flow.steps.map { it.id },
        )
        // Index 4 is the email step, whose pattern value in the fixture is optional.
        assertTrue((flow.steps[4] as EmailVerification).optional)
    }

    @Test
    fun aMandatoryLocationStepStaysMandatory() {
        val flow = json.decodeFromString(VerificationFlowResponse.serializer(), flowJson).toVerificationFlow(json)

        // The fixture sets mandatory to true in locationAccuracyParams, so isOptional must come
        // out false.
        assertFalse((flow.steps.first() as LocationIntelligenceStep).flowData.isOptional)
    }

    @Test
    fun eSignDocumentsArePairedByIdNotByPosition() {
        val flow = json.decodeFromString(VerificationFlowResponse.serializer(), flowJson).toVerificationFlow(json)

        val docs = (flow.steps.last() as ESignVerificationStep).docsToSign
        // Documents follow the order list, and pairing by position in the templates list would
        // swap the two URLs checked below.
        assertEquals(listOf("terms", "privacy"), docs.map { it.id })
        assertEquals("https://host/file/?location=esign/terms.pdf", docs[0].location)
        assertEquals("https://host/file/?location=esign/privacy.pdf", docs[1].location)
    }
}
