/*
 * Checks that WebVerificationMapper turns a product into a WebVerificationStep when the product's
 * verification input matches one of the given inputs. The step's id is the product id. Its URL is
 * built from the backend host, the product's verification path, index.html and the URL suffix:
 * localhost + "watchlists/" + "index.html" + "?lang=en". The host comes from a system property
 * that the test sets and the @After hook puts back as it was.
 */
package app.verification

import app.prs.PrsBuildConfig
import app.prs.PrsInput
import app.prs.PrsProduct
import app.prs.PrsProductDetails
import app.prs.PrsSettings
import app.prs.PrsStep
import app.prs.PrsUrls
import app.prs.PrsVerification
import app.prs.PrsVerificationConfig
import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager

class WebVerificationMapperTest {

    /**
     * Read when the test instance is created, before the test changes it; null means the property
     * was absent.
     */
    private val savedSetting: String? = System.getProperty(UrlManager.BACKEND_HOST_PROPERTY)

    @After
    fun restoreSetting() {
        // An absent property has to be cleared rather than set, because System.setProperty rejects
        // a null value.
        if (savedSetting == null) System.clearProperty(UrlManager.BACKEND_HOST_PROPERTY)
        else System.setProperty(UrlManager.BACKEND_HOST_PROPERTY, savedSetting)
    }

    @Test
    fun eachProductBecomesAStepNamedAfterTheProduct() {
        System.setProperty(UrlManager.BACKEND_HOST_PROPERTY, "localhost")
        val holder = PrefetchDataHolder()
        val apiRequestManager = ApiRequestManager(holder, UrlManager(holder), AppCommonInfo())
        val product = PrsProduct(
            productId = "watchlists",
            details = PrsProductDetails(PrsBuildConfig(PrsStep("s", "Watchlists", "web"), PrsSettings("")), "Watchlists", "", "USD", 1.0, true),
            verification = PrsVerification("watchlists/", PrsVerificationConfig(PrsInput(listOf("custom-watchlists")), PrsUrls("live.html", "video.html", "?lang=en"))),
        )

        val steps = WebVerificationMapper(apiRequestManager)
            .buildVerificationSteps(listOf(product), listOf(Input("custom-watchlists")))
        // The client is closed before the assertions, so a failed assertion does not leave it
        // open.
        apiRequestManager.client.close()

        // single() fails unless exactly one step came back, and the cast fails unless that step is
        // a web step.
        val step = steps.single() as WebVerificationStep
        assertEquals("watchlists", step.id)
        assertEquals("https://localhost/watchlists/index.html?lang=en", step.retrievingUrl)
    }
}
