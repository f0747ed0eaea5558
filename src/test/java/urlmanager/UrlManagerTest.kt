package urlmanager

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import prefetch.PrefetchDataHolder

class UrlManagerTest {

    private val savedSetting: String? = System.getProperty(UrlManager.BACKEND_HOST_PROPERTY)

    @After
    fun restoreSetting() {
        if (savedSetting == null) System.clearProperty(UrlManager.BACKEND_HOST_PROPERTY)
        else System.setProperty(UrlManager.BACKEND_HOST_PROPERTY, savedSetting)
    }

    private fun urlManager(environment: String) =
        UrlManager(PrefetchDataHolder().apply { setMetadataSource(mapOf("environment" to environment)) })

    @Test
    fun theEnvironmentPicksTheHostsUnlessTheSettingPointsElsewhere() {
        System.clearProperty(UrlManager.BACKEND_HOST_PROPERTY)
        val staging = urlManager("staging").getUrls()
        assertEquals("api.stage.vendor.example", staging.baseUrl)
        assertEquals("wss://api.stage.vendor.example", staging.socketUrl)

        System.setProperty(UrlManager.BACKEND_HOST_PROPERTY, "localhost")
        val local = urlManager("staging").getUrls()
        assertEquals("localhost", local.baseUrl)
        assertEquals("wss://localhost", local.socketUrl)
        assertEquals("localhost", local.webVerificationBaseUrl)
    }
}
