/*
 * Checks that PrefetchDataSaveStateHandler saves a holder's session into a SavedStateHandle and
 * restores it after the bundle has been written to and read back from a Parcel, as the system does
 * across process death.
 */
package prefetch

import android.os.Bundle
import android.os.Parcel
import androidx.lifecycle.SavedStateHandle
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationPatterns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(sdk = [35])
class PrefetchDataSaveStateHandlerTest {

    @Test
    fun theSessionComesBackAfterProcessDeath() {
        // Filled with a session, a two-step flow, one input in progress and one country, so each
        // part must survive.
        val holder = PrefetchDataHolder().apply {
            prefetchedData = PrefetchedData(
                "{}", "client", "access", "verification-1", "iv",
                Config(environment = Environment.Staging), null, TokenData("user", "device", listOf("openid")),
            )
            verificationFlow = VerificationFlow(
                "flow-1", "KYC",
                listOf(DocumentVerificationStep(listOf(Passport()), 0, "document-photo"), SmsUpload(true)),
                false, null, listOf("MX"), null, null, VerificationPatterns(false, false),
            )
            inputs = listOf(Input("document-photo", InputStatus.IN_PROGRESS, group = 0))
            countries = listOf(Country("MX", "Mexico", 52, false, null))
        }
        val handler = PrefetchDataSaveStateHandler(PrefetchDataStore())
        val before = SavedStateHandle()
        // saveState stores the session as a Bundle under the key ARG_DATA_PREFETCH.
        handler.saveState(holder, before)

        // The saved bundle goes through a parcel, as the system keeps it while the process is gone.
        val parcel = Parcel.obtain()
        parcel.writeBundle(before.get<Bundle>("ARG_DATA_PREFETCH"))
        // The read position goes back to 0 so readBundle reads what writeBundle wrote.
        parcel.setDataPosition(0)
        // The test's class loader is passed so the bundle's parcelable classes can be loaded when
        // it is read.
        val after = SavedStateHandle(mapOf("ARG_DATA_PREFETCH" to parcel.readBundle(javaClass.classLoader)))
        parcel.recycle()

        val restored = PrefetchDataHolder()
        handler.restore(restored, after)

        assertEquals("verification-1", restored.verificationId)
        assertEquals(Environment.Staging, restored.config?.environment)
        // Steps come back in order with their ids; SmsUpload's id is
        // phone-number-with-confirmation-code.
        assertEquals(listOf("document-photo", "phone-number-with-confirmation-code"), restored.verificationFlow.steps.map { it.id })
        // Inputs must come back equal in full, not just by id.
        assertEquals(holder.inputs, restored.inputs)
        assertEquals("Mexico", restored.countries.single().name)
    }
}
