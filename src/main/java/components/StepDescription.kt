/*
 * Pairs a verification step with the icon and title resources shown for it on its card.
 * Factory.create chooses them from the step's runtime type, and biometry uploads are split further
 * by biometryType. Any step that matches none of the listed types gets the generic info icon and
 * the custom-input title.
 */
package components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VideoKYCStep
import verification.VerificationStep

/**
 * One card of the welcome screen's step list: the step with its icon and title. A web step's
 * card shows the step's own icon and translated title when it has them (see StepViewHolder).
 */
class StepDescription(
    val verificationStep: VerificationStep,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
) {

    /**
     * Stateless, so create is called without making an instance.
     */
    object Factory {

        /**
         * The is-checks run from top to bottom and the first match wins, so a step that is an
         * instance of two listed types takes the earlier branch.
         */
        fun create(step: VerificationStep): StepDescription = when (step) {
            is DocumentVerificationStep ->
                StepDescription(step, DrawableIds.metamap_ic_document_icon, MetamapStringIds.metamap_label_document_step)
            is BiometryUpload -> when (step.biometryType) {
                // This when has no else, so it must name every BiometryType; a new type needs a
                // branch here before the code compiles.
                BiometryType.SELFIE ->
                    StepDescription(step, DrawableIds.metamap_ic_biometric_selfie, MetamapStringIds.metamap_label_biometric_step)
                BiometryType.SELFIE_VIDEO ->
                    StepDescription(step, DrawableIds.metamap_ic_biometric_video, MetamapStringIds.metamap_label_selfie_video_step)
                BiometryType.VOICE_LIVENESS ->
                    StepDescription(step, DrawableIds.metamap_ic_biometric_selfie_voice, MetamapStringIds.metamap_label_voiceliveness_title)
            }
            is SmsUpload ->
                StepDescription(step, DrawableIds.metamap_ic_phone, MetamapStringIds.metamap_label_sms_check_action)
            is EmailVerification ->
                StepDescription(step, DrawableIds.metamap_ic_email_verification_step, MetamapStringIds.metamap_label_email_validation_action)
            is LocationIntelligenceStep ->
                StepDescription(step, DrawableIds.metamap_ic_location_verification_step, MetamapStringIds.metamap_label_location_validation_action)
            is ESignVerificationStep ->
                StepDescription(step, DrawableIds.metamap_ic_esign, MetamapStringIds.metamap_label_signature_title)
            is VideoKYCStep ->
                StepDescription(step, DrawableIds.metamap_ic_action_video_kyc_verification_step, MetamapStringIds.metamap_label_video_agreement)
            is ConsentVerificationStep ->
                StepDescription(step, DrawableIds.metamap_ic_shieldcheck, MetamapStringIds.metamap_credit_check_title_label)
            else ->
                StepDescription(step, DrawableIds.metamap_ic_info, MetamapStringIds.metamap_custom_input_title)
        }
    }
}
