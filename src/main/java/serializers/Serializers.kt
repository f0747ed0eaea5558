package serializers

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer as moduleSerializer

/**
 * Looks the serializer of a type up in the module, as kotlinx's SerializersModule.serializer does.
 */
fun serializer(module: SerializersModule, type: KType): KSerializer<Any?> = module.moduleSerializer(type)

object Factory {
    @OptIn(InternalSerializationApi::class)
    fun <T : Any> create(kClass: KClass<T>): KSerializer<T> = kClass.moduleSerializer()
}
