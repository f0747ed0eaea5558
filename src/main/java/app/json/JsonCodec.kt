package app.json

import kotlinx.serialization.json.Json

/**
 * The SDK's JSON codec is kotlinx's Json; the DI container binds the configured instance.
 */
typealias JsonCodec = Json
