/*
 * Collects the country of each allowed region and drops regions that have none; a null region list
 * gives an empty list.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.ip_validation.IpValidation
import com.bravirex.sdk_components.common.models.socket.response.join_room.IpValidationResponse

fun IpValidationResponse.toIpValidation(): IpValidation {
    val allowedRegions = this.allowedRegions?.mapNotNull { it.country } ?: emptyList()
    return IpValidation(allowedRegions)
}
