/*
 * Converts the join-room verification flow response into the clean VerificationFlow model, filling
 * defaults for absent fields and deriving the step list from the verification patterns.
 * toVerificationFlow hands step building to buildVerificationSteps, which appends steps in a fixed
 * sequence: location intelligence, one document step per document group, biometry uploads, SMS,
 * email, e-signature, credit-check consent, then video KYC. Each step is gated by a flag or string
 * in verificationPatterns, and some also need their companion response data to be non-null.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.InputIdType
import com.bravirex.sdk_components.common.models.clean.verification.Merchant
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationPatterns
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationFlowResponse
import serialization.JsonCodec
import uf.VerificationStep

/**
 * A missing id becomes "NONE", and missing flags become false, so the flow never holds null for
 * those fields.
 */
fun VerificationFlowResponse.toVerificationFlow(json: JsonCodec): VerificationFlow {
    // A null verificationPatterns makes both credit-check flags false.
    val vp = verificationPatterns
    return VerificationFlow(
        id = id ?: "NONE",
        name = name.orEmpty(),
        steps = buildVerificationSteps(json),
        denyUploadsFromMobileGallery = denyUploadsFromMobileGallery ?: false,
        pinnedCountries = pinnedCountries,
        supportedCountries = supportedCountries ?: emptyList(),
        logoUrl = logoUrl,
        poweredBy = poweredBy,
        merchant = Merchant(merchant?.businessName.orEmpty()),
        ipValidation = ipValidation?.toIpValidation(),
        verificationPatterns = VerificationPatterns(
            brazilCreditCheck = vp?.brazilCreditCheck ?: false,
            colombianCreditCheck = vp?.colombianCreditCheck ?: false,
        ),
    )
}

private fun VerificationFlowResponse.buildVerificationSteps(json: JsonCodec): List<VerificationStep> {
    val steps = mutableListOf<VerificationStep>()
    val vp = verificationPatterns
    val params = locationAccuracyParams

    // The flag alone is not enough: with null locationAccuracyParams no location step is added.
    if (vp?.isHighAccuracyLocationValidation == true && params != null) {
        steps.add(params.toLocationIntelligenceStep())
    }

    // Each document group becomes its own step whose order is its zero-based index, so three
    // groups give orders 0, 1 and 2.
    val docGroups = toVerificationDocuments(json)
    docGroups.forEachIndexed { index, docs ->
        val inputId = if (docs.all { it is CustomDoc }) {
            // all returns true on an empty group, so an empty group is also marked as custom; a
            // group mixing custom and other documents gets DOCUMENT_PHOTO.
            InputIdType.CUSTOM_DOCUMENT_PHOTO
        } else {
            InputIdType.DOCUMENT_PHOTO
        }
        steps.add(DocumentVerificationStep(documents = docs, order = index, inputId = inputId.value))
    }

    // Matching is exact, so a null or unrecognised value adds no biometry step.
    when (vp?.biometrics) {
        "selfie" -> steps.add(BiometryUpload(biometryType = BiometryType.SELFIE, inputId = InputIdType.SELFIE_PHOTO.value))
        "liveness" -> steps.add(BiometryUpload(biometryType = BiometryType.SELFIE_VIDEO, inputId = InputIdType.SELFIE_VIDEO.value))
        "voice+liveness" -> {
            // Voice liveness always comes paired with a selfie video, voice first.
            steps.add(BiometryUpload(biometryType = BiometryType.VOICE_LIVENESS, inputId = InputIdType.VOICE_VIDEO.value))
            steps.add(BiometryUpload(biometryType = BiometryType.SELFIE_VIDEO, inputId = InputIdType.SELFIE_VIDEO.value))
        }
    }

    // Only these two values add an SMS step; anything else, including null, adds none.
    when (vp?.phoneOwnershipValidation) {
        "sms" -> steps.add(SmsUpload(optional = false))
        "sms+optional" -> steps.add(SmsUpload(optional = true))
    }

    val emailOwnership = vp?.emailOwnershipValidation
    // Only the literal "none" skips this step, so a null value, or null patterns, still adds a
    // mandatory email step.
    if (emailOwnership != "none") {
        steps.add(EmailVerification(
            optional = emailOwnership == "optional",
            minutesToResend = 5,
            secondsToExpire = 30000,
        ))
    }

    if (vp?.electronicSignatureDocumentValidation == true) {
        // Needs both the flag and non-null signature data, and the converted step is added only if
        // it is non-null.
        electronicSignature?.toESignStep()?.let { steps.add(it) }
    }

    // Both countries share one consent step; if both flags are set the step is marked as Brazil.
    val brazilCredit = vp?.brazilCreditCheck == true
    if (brazilCredit || vp?.colombianCreditCheck == true) {
        steps.add(ConsentVerificationStep(isBrazilCreditCheck = brazilCredit))
    }

    val videoAgreement = videoAgreementData
    // Like the location step, the flag is ignored when the video agreement data is null.
    if (vp?.isVideoKYCPresent == true && videoAgreement != null) {
        steps.add(videoAgreement.toVideoKycStep())
    }

    return steps
}
