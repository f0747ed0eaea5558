/*
 * Lets code in this package name the location service's callback type directly.
 */
package locationcallback

internal typealias LocationCallback = locationservice.LocationCallback
