/*
 * Checks that AppFileManager.cleanPath deletes the file at a path. It polls for up to five seconds
 * because the call returns before the deletion has finished.
 */
package com.bravirex.sdk_components.core.utils

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Test

class AppFileManagerTest {

    @Test
    fun cleanPathDeletesTheFile() {
        val file = File.createTempFile("capture", ".jpg").apply { writeText("frame") }

        AppFileManager.cleanPath(file.path)

        // The deletion runs on the IO scope.
        val deadline = System.currentTimeMillis() + 5_000
        // Checks every 10 ms; the loop ends on deletion or at the deadline, and the assertion
        // tells which.
        while (file.exists() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(file.exists())
    }
}
