package yh

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData

/**
 * Progress of the prefetch screen: Success once the verification is created (the socket room is
 * still to join), Ready once the flow arrived and the first step can open.
 */
sealed class PrefetchState {
    object Loading : PrefetchState()
    data class Error(val error: MediaVerificationError) : PrefetchState()
    object Ready : PrefetchState()
    data class Success(val biometricData: String?, val holderData: PrefetchedData) : PrefetchState()
}
