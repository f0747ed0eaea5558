package validation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmailValidationTest {

    @Test
    fun acceptsAnAddressWithSurroundingSpaces() {
        assertTrue("jane.doe@example.com".isEmailValid())
        assertTrue(" jane@example.co \n".isEmailValid())
    }

    @Test
    fun refusesWhatIsNoAddress() {
        assertFalse("".isEmailValid())
        assertFalse("jane.example.com".isEmailValid())
        assertFalse("jane@".isEmailValid())
        assertFalse("jane doe@example.com".isEmailValid())
    }
}
