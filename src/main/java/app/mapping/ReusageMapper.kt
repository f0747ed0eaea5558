/*
 * Builds ReusageData from a reusage response. A missing found flag counts as false and a missing
 * inputs list as empty; inputs that are present go through toInputs with the same JsonCodec.
 */
package app.mapping

import app.json.JsonCodec
import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData
import com.bravirex.sdk_components.common.models.socket.response.reusage.ReusageDataResponse

fun ReusageDataResponse.toReusageData(json: JsonCodec): ReusageData {
    val found = this.found ?: false
    val inputs = this.inputs?.let { it.toInputs(json) } ?: listOf()
    return ReusageData(
        found = found,
        inputs = inputs
    )
}
