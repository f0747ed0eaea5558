/*
 * Builds a string key from class, qualifier and scope qualifier.
 */
package di

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

fun instanceKey(
    clazz: KClass<*>,
    qualifier: Qualifier?,
    scopeQualifier: Qualifier,
): String {
    // A null qualifier leaves an empty middle segment between the two colons.
    val qualifierName = qualifier?.value ?: ""
    return "${clazz.getFullName()}:$qualifierName:$scopeQualifier"
}
