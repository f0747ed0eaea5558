package app.mapping

import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.LocationAccuracyParams

fun LocationAccuracyParams.toLocationIntelligenceStep(): LocationIntelligenceStep {
    // Always marked optional whatever the response says; accuracy and timeout pass through
    // unchanged.
    val data = LocationIntelligenceFlowData(
        isOptional = true,
        locationAccuracy = locationAccuracy,
        timeoutInSec = timeOutInSeconds
    )
    return LocationIntelligenceStep(data)
}
