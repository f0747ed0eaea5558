package app.result

/**
 * Failure extends ApiResult<Nothing>, so the covariant T lets it stand for any ApiResult<T>.
 */
sealed class ApiResult<out T : Any> {
    class Success<T : Any>(val data: T) : ApiResult<T>()
    class Failure(errorType: RequestErrorType, private val errorMessage: String? = "") : ApiResult<Nothing>() {
        val requestErrorType: RequestErrorType = errorType
    }
}
