/*
 * Maps API error and socket result responses into the clean verification error and result models.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import serialization.JsonCodec
import verification.VerificationData
import verification.VerificationResult

fun VerificationErrorResponse.toVerificationError(details: ErrorDetails? = null): VerificationError? {
    // Without an error code there is nothing to classify, so the caller gets null instead of an
    // error.
    val errorCode = errorCode ?: return null
    return VerificationError(
        type = MediaVerificationError.fromId(errorCode.code),
        details = details,
    )
}

fun VerificationResultResponse.toVerificationResult(json: JsonCodec): VerificationResult {
    // group defaults to 0 when absent; message and error both come from errorResponse, so both are
    // null when it is missing.
    return VerificationResult(
        identityId = id,
        group = group ?: 0,
        message = errorResponse?.toErrorDetailsResponse(json)?.text,
        documentOptional = optional,
        verificationData = verificationData?.let { VerificationData(it) },
        error = errorResponse?.toConnectionError(json),
    )
}
