package timing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TimingTest {

    @Test
    fun measuresInMilliseconds() {
        val (result, millis) = measureTimeWithResult {
            Thread.sleep(20)
            42
        }

        assertEquals(42, result)
        assertTrue("took $millis ms", millis >= 20.0 && millis < 2_000.0)
        assertTrue(measureTimeMillis { Thread.sleep(5) } >= 5.0)
    }
}
