/*
 * Maps a socket ErrorResponse to clean error models. Its optional detail object is decoded into an
 * ErrorDetailsResponse through the JsonCodec. The result is then shaped into an InputError, whose
 * optional flag depends on the error code, or into a ConnectionError. Both use an empty code
 * string when the code is null.
 */
package app.mapping

import app.error.ConnectionError
import app.error.ErrorDetail
import app.json.JsonCodec
import app.serialization.Factory
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputErrorDetail
import com.bravirex.sdk_components.common.models.socket.response.join_room.ErrorDetailsResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.ErrorResponse
import kotlinx.serialization.json.JsonObject
import kotlin.reflect.typeOf

fun ErrorResponse.toErrorDetailsResponse(
    jsonBuilder: JsonCodec
): ErrorDetailsResponse? {
    // Returns null when detail is not a JSON object, so the callers build their error with no
    // details.
    val details = this.detail as? JsonObject ?: return null
    val jsonData = jsonBuilder.parse(details.toString())
    return jsonBuilder.decode(
        Factory.serializer(jsonBuilder.serializersModule, typeOf<ErrorDetailsResponse>()),
        jsonData
    ) as ErrorDetailsResponse?
}

fun ErrorResponse.toInputError(
    json: JsonCodec,
    isOptional: Boolean?
): InputError {
    val errorDetailsResponse = toErrorDetailsResponse(json)
    val inputErrorDetails = errorDetailsResponse?.let { error ->
        InputErrorDetail(
            text = error.text,
            attemptsLeft = error.attemptsLeft
        )
    }
    // For "connectionData.restricted" the error is optional unless severity is "critical". For
    // "connectionData.vpnDetected" the caller's flag decides, and a null flag means true. Every
    // other code is optional.
    return when (code) {
        "connectionData.restricted" ->
            InputError(
                code = code ?: "",
                isOptional = severity != "critical",
                details = inputErrorDetails
            )
        "connectionData.vpnDetected" ->
            InputError(
                code = code ?: "",
                isOptional = isOptional ?: true,
                details = inputErrorDetails
            )
        else ->
            InputError(
                code = code ?: "",
                isOptional = true,
                details = inputErrorDetails
            )
    }
}

fun ErrorResponse.toConnectionError(
    json: JsonCodec): ConnectionError {
    val errorDetailsResponse = toErrorDetailsResponse(json)
    val errorDetails = errorDetailsResponse?.let {
        ErrorDetail(
            text = it.text)
    }
    // Here a missing optional flag means the error is not optional, unlike the fallback for input
    // errors.
    return ConnectionError(
        code = code ?: "",
        optional = optional ?: false,
        details = errorDetails
    )
}
