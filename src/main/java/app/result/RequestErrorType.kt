/*
 * Classifies failed requests as cancellation, timeout, a 4xx client error, another status code, or
 * generic. The factory maps several no-network names onto the same Cancelled object, so they
 * cannot be told apart.
 */
package app.result

import logging.SdkLogger

sealed class RequestErrorType {
    object Cancelled : RequestErrorType()
    object Timeout : RequestErrorType()
    class ClientError(val code: Int) : RequestErrorType()
    class UnexpectedError(val code: Int) : RequestErrorType()

    object Generic : RequestErrorType()

    companion object ErrorFactory {
        /** Every way of finding no network: the host is not reached, as for a cancelled request. */
        val NoConnection: RequestErrorType = Cancelled
        val UnknownHost: RequestErrorType = Cancelled
        val NoInternet: RequestErrorType = Cancelled
        /**
         * Unknown is the same Generic object.
         */
        val Unknown: RequestErrorType = Generic

        /**
         * Codes 402 and 403 also log a hint first. For example, 404 gives ClientError(404), while
         * 500 or 302 gives UnexpectedError.
         */
        fun fromStatusCode(statusCode: Int): RequestErrorType {
            when (statusCode) {
                402 -> SdkLogger.log("No sufficient funds on your account.")
                403 -> SdkLogger.log("Incorrect FLOW_ID or CLIENT_ID, please check if they are not mixed up.")
            }

            return if (statusCode in 400..499) {
                ClientError(statusCode)
            } else {
                UnexpectedError(statusCode)
            }
        }

    }
}
