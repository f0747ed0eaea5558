/*
 * Checks that RootDetector finds no root on a plain Robolectric device, but does on a test-keys
 * build or with a known root manager package installed.
 */
package security

import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RootDetectorTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun plainDeviceIsNotRooted() {
        assertFalse(RootDetector(context).isRooted())
    }

    @Test
    fun testKeysBuildIsRooted() {
        // A build tagged test-keys counts as rooted.
        ShadowBuild.setTags("test-keys")
        assertTrue(RootDetector(context).isRooted())
    }

    @Test
    fun installedRootManagerIsRooted() {
        // Installing a package under this name alone marks the device as rooted.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertTrue(RootDetector(context).isRooted())
    }
}
