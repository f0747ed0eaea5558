/*
 * Location payload whose coordinates, accuracy and browser are optional and default to null, while
 * device, update time, platform and version must always be supplied.
 */
package metamap.location

internal data class MetaMapLocationData(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val accuracyInMeter: Float? = null,
    val browser: String? = null,
    val device: String,
    val locationUpdateTime: Long,
    val platform: String,
    val version: String
) {
    /**
     * Uses the labels lat and long instead of the full property names.
     */
    override fun toString(): String {
        return "MetaMapLocationData(lat=$latitude, long=$longitude, accuracyInMeter=$accuracyInMeter, browser=$browser, device=$device, locationUpdateTime=$locationUpdateTime, platform=$platform, version=$version)"
    }
}
