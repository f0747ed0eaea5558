/*
 * Shorthands over the app's JsonCodec: parse text to a JSON tree, or view an element as an object.
 */
package json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

typealias JsonCodec = app.json.JsonCodec

fun JsonCodec.parse(string: String): JsonElement = parseToJsonElement(string)

/**
 * Throws when the element is not a JSON object.
 */
fun asJsonObject(element: JsonElement): JsonObject = element.jsonObject
