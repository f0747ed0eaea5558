/*
 * Looks up a serializer for a runtime KType through serializers.serializer, using the given
 * module.
 */
package app.serialization

import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule

object Factory {
    fun serializer(module: SerializersModule, type: KType): KSerializer<Any?> =
        serializers.serializer(module, type)
}
