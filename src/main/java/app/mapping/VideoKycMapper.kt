/*
 * Builds a video KYC step by placing the agreement's video consent text into VideoKycFlowData and
 * passing that to VideoKYCStep.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.verification.VideoKYCStep
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import com.bravirex.sdk_components.common.models.socket.response.join_room.VideoAgreementData

fun VideoAgreementData.toVideoKycStep(): VideoKYCStep {
    val videoKycFlowData = VideoKycFlowData(
        consentText = videoConsentText
    )

    return VideoKYCStep(videoKycFlowData)
}
