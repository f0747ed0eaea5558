/*
 * Wraps one VerificationDataResponse in a data class, so equality compares that response.
 */
package verification

import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationDataResponse

data class VerificationData(val data: VerificationDataResponse)
