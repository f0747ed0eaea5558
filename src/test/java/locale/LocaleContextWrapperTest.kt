/*
 * Checks that a language applied to LocaleContextWrapper shows in wrapped contexts and in
 * currentLanguage.
 */
package locale

import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleContextWrapperTest {

    @After
    fun tearDown() {
        // The wrapper is process-wide: leave the device's language for the other tests.
        LocaleContextWrapper.applyLanguage("en")
    }

    @Test
    fun wrapsContextInTheAppliedLanguage() {
        val context = RuntimeEnvironment.getApplication()

        LocaleContextWrapper.applyLanguage("es")

        // The wrapped context's first configured locale carries the applied language.
        assertEquals("es", LocaleContextWrapper.wrap(context).resources.configuration.locales[0].language)
        assertEquals("es", LocaleContextWrapper.currentLanguage())
    }
}
