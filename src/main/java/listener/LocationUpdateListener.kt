/*
 * Names the location service's callback type as a location update listener.
 */
package listener

internal typealias LocationUpdateListener = locationservice.LocationCallback
