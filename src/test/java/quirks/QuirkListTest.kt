/*
 * Checks which device quirks QuirkList reports for a given brand and SDK level.
 */
package quirks

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class QuirkListTest {

    @Test
    fun thisDeviceHasNoQuirk() {
        // Robolectric's default build matches no quirk, and the registry has none.
        assertTrue(QuirkList.createQuirkList().isEmpty())
        assertNull(QuirkRegistry.getQuirk(SamsungQuirk::class.java))
    }

    @Test
    fun aSamsungOnAndroid9HasTheSamsungQuirk() {
        ShadowBuild.setBrand("samsung")
        // A Samsung brand on SDK 28 gets only the SamsungQuirk.
        withSdk(28) {
            assertEquals(listOf(SamsungQuirk::class.java), QuirkList.createQuirkList().map { it.javaClass })
        }
        // On SDK 29 the same brand gets none.
        withSdk(29) {
            assertTrue(QuirkList.createQuirkList().isEmpty())
        }
    }

    /**
     * SDK_INT is set through reflection for the block and always restored in finally, even when an
     * assertion fails.
     */
    private fun withSdk(sdk: Int, block: () -> Unit) {
        val real = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try {
            block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real)
        }
    }
}
