package app.mapping

import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.LocationAccuracyParams

fun LocationAccuracyParams.toLocationIntelligenceStep(): LocationIntelligenceStep {
    // Optional unless the response marks the location step mandatory; accuracy and timeout pass
    // through unchanged.
    val data = LocationIntelligenceFlowData(
        isOptional = !isLocationFlowMandatory,
        locationAccuracy = locationAccuracy,
        timeoutInSec = timeOutInSeconds
    )
    return LocationIntelligenceStep(data)
}
