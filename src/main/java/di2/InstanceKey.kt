package di2

import qualifier.Qualifier
import reflection.TypeNames
import kotlin.reflect.KClass

/**
 * Builds a key of the type name, qualifier and scope joined by colons.
 */
fun instanceKey(
    clazz: KClass<*>,
    qualifier: Qualifier?,
    scopeQualifier: Qualifier,
): String {
    val qualifierName = qualifier?.value ?: ""
    return "${TypeNames.of(clazz)}:$qualifierName:$scopeQualifier"
}
