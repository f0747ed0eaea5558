package app.mapping

import app.json.JsonCodec
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputData
import com.bravirex.sdk_components.common.models.clean.input.InputDataPages
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.socket.response.join_room.InputResponse

fun List<InputResponse>.toInputs(json: JsonCodec): List<Input> =
    map { it.toInput(json) }

fun InputResponse.toInput(json: JsonCodec): Input {
    val errorResponse = this.errorResponse
    // hasFront is the front flag, false when pages or front is missing.
    val inputData = this.inputData?.let { data ->
        val hasFront = data.inputDataPages?.front ?: false
        InputData(
            inputDataPages = InputDataPages(hasFront),
            countryCode = data.countryCode
        )
    }

    // The error is mapped with this input's optional flag, which only the vpnDetected code uses.
    return Input(
        id = id,
        // Status codes: 200 is success, 100 is still in progress, anything else is an error
        status = when (status) {
            200 -> InputStatus.SUCCESS
            100 -> InputStatus.IN_PROGRESS
            else -> InputStatus.ERROR
        },
        group = group,
        inputData = inputData,
        error = errorResponse?.run { toInputError(json, this@toInput.optional) }
    )
}
