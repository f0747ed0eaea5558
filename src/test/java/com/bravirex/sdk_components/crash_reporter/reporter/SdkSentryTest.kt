package com.bravirex.sdk_components.crash_reporter.reporter

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkSentryTest {

    @Test
    fun noHubWithoutDsn() {
        // The host's manifest gives no DSN, so there is nothing to report to.
        assertNull(SdkSentry.hub(RuntimeEnvironment.getApplication()))
    }
}
