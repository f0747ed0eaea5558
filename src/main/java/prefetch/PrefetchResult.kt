package prefetch

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData

/**
 * The outcome of starting a verification: the prefetched data with the session id, or the error
 * the failed request maps to.
 */
sealed class PrefetchResult {
    data class Success(val dataPrefetched: PrefetchedData, val sessionId: String?) : PrefetchResult()
    data class Failure(val errorType: MediaVerificationError) : PrefetchResult()
}
