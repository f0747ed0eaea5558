/*
 * Shorthands on JsonCodec: parse turns text into a JsonElement tree, and decode maps such a tree
 * to T with the given deserializer.
 */
package app.mapping

import app.json.JsonCodec
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonElement

internal fun JsonCodec.parse(string: String): JsonElement = parseToJsonElement(string)

internal fun <T> JsonCodec.decode(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
    decodeFromJsonElement(deserializer, element)
