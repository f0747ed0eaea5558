/*
 * instanceKey joins the class's qualified name, the qualifier and the scope with colons; a null
 * qualifier leaves its field empty, which gives java.lang.String::root.
 */
package di

import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.qualifier.named

class InstanceKeyTest {

    @Test
    fun joinsTypeQualifierAndScope() {
        assertEquals("java.lang.String:token:root", instanceKey(String::class, named("token"), named("root")))
        assertEquals("java.lang.String::root", instanceKey(String::class, null, named("root")))
    }
}
