/*
 * Exposes app.json.JsonCodec under this package as the same type.
 */
package serialization

typealias JsonCodec = app.json.JsonCodec
