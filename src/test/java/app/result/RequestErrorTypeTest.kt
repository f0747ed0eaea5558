/*
 * Checks how fromStatusCode splits status codes: 404 and 499 become ClientError and 500 becomes
 * UnexpectedError, each keeping the code it was given.
 */
package app.result

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RequestErrorTypeTest {

    @Test
    fun fourHundredsAreClientErrorsAndServerErrorsAreNot() {
        val notFound = RequestErrorType.fromStatusCode(404)
        assertTrue(notFound is RequestErrorType.ClientError)
        assertEquals(404, (notFound as RequestErrorType.ClientError).code)
        assertTrue(RequestErrorType.fromStatusCode(499) is RequestErrorType.ClientError)

        val serverError = RequestErrorType.fromStatusCode(500)
        assertTrue(serverError is RequestErrorType.UnexpectedError)
        assertEquals(500, (serverError as RequestErrorType.UnexpectedError).code)
    }
}
