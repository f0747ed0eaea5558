/*
 * Gives the location record type a name in this package; the upload mapper extends it under that
 * name.
 */
package locationdata

internal typealias LocationData = metamap.location.MetaMapLocationData
