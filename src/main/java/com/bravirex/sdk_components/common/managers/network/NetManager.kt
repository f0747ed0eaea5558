/*
 * Runs one verification as a race between a timer, the socket's failure stream, and an upload
 * followed by watching the socket's input list, and returns whichever result arrives first.
 * processVerification starts three coroutines under its own SupervisorJob, and each sends a
 * VerificationResult into a rendezvous channel. The caller reads one value, then closes the
 * channel and cancels the job. The socket manager supplies both failure events and input updates,
 * and the mapper turns either into the caller's result type.
 */
package com.bravirex.sdk_components.common.managers.network

import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.mapping.toMediaVerificationError
import app.mapping.ResultMapper
import app.result.ApiResult
import app.result.VerificationResult

class NetManager(private val socketManager: SocketManager) {

    /**
     * The default timeLimit is 40 × 1000 = 40000 ms. index narrows the input match; with the
     * default null, only inputs whose index is also null count.
     */
    suspend  fun <T> processVerification(
        type: VerificationType,
        mapper: ResultMapper<T>,
        index: Int? = null,
        fromInput: Boolean = false,
        timeLimit: Long = 40L.times(1000),
        upload: suspend () -> ApiResult<*>,
    ): VerificationResult<T> {
        val supervisorJob = SupervisorJob()
        val channel = Channel<VerificationResult<T>>()
        // Timeout, socket failure and finished input race; the first result sent wins.
        coroutineScope {
            // The children are parented to supervisorJob rather than to this scope, so
            // coroutineScope returns without waiting for them and the receive below can run; a
            // failing child does not cancel its siblings.
            launch(supervisorJob) {
                // If no other result is sent within timeLimit, an OTHER error is sent.
                delay(timeLimit)
                if (!channel.isClosedForSend) channel.send(
                    VerificationResult(
                        error = VerificationError(
                            type = MediaVerificationError.OTHER
                        )
                    )
                )
            }
            launch(supervisorJob) {
                socketManager.failureFlow
                    .filterNotNull()
                    .distinctUntilChanged()
                    .filter {
                        // Failures raised for an input are matched by their message, and other
                        // failures by their document id; a failure for another type is ignored.
                        type.id == if (fromInput) it.message
                        else it.document?.id
                    }
                    .collect {
                        if (!channel.isClosedForSend) channel.send(mapper.mapError(it))
                    }
            }
            launch(supervisorJob) {
                when (val response = upload()) {
                    is ApiResult.Failure -> {
                        if (!channel.isClosedForSend)
                            channel.send(
                                VerificationResult(
                                    error = VerificationError(
                                        type = response.requestErrorType.toMediaVerificationError()
                                    )
                                )
                            )
                    }
                    is ApiResult.Success -> {
                        // drop(1) skips the first list this collector receives, so only updates
                        // arriving after the upload succeeded can finish the wait.
                        socketManager.inputsFlowPublic
                            .drop(1)
                            .distinctUntilChanged()
                            .map { inputs ->
                                inputs.orEmpty().findMatchingInput(type, index)
                            }
                            .distinctUntilChanged()
                            .filterNotNull()
                            .filter {
                                with(it) {
                                    // A matching input ends the wait once its status differs
                                    // from IN_PROGRESS; an update without it is skipped.
                                    status?.statusCode != InputStatus.IN_PROGRESS.statusCode
                                }
                            }
                            .collect {
                                if (!channel.isClosedForSend) channel.send(mapper.mapInput(it))
                            }
                    }
                }
            }
        }
        // Only the first result is used; closing the channel makes the remaining senders skip
        // their send. The children are cancelled also when the caller is cancelled while waiting.
        return try {
            // first() stops after one value, so a timeout or socket failure can return while the
            // upload is still running.
            channel.receiveAsFlow().first()
        } finally {
            channel.close()
            supervisorJob.cancel()
        }
    }

    private fun List<Input>.findMatchingInput(type: VerificationType, index: Int?): Input? {
        // find returns the first input with the same id and index, or null when none matches,
        // which includes an empty list.
        return find { it.id == type.id && it.index == index }
    }

    companion object
}
