/*
 * Builds a flow with two document steps, a selfie, a credit-check consent, an optional email and
 * two web steps, then binds every adapter row and reads its title. The expected list has one
 * document row, one biometric row and one row per web step. The consent step and the skippable
 * email step do not appear.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.widget.FrameLayout
import android.widget.TextView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationPatterns
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VerificationStepDescriptionAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listsEachStepKindOnceButEveryWebStepAndHidesConsentAndSkippableSteps() {
        // setRequired(false) makes this step skippable, and the expected titles hold no email row.
        val optionalEmail = EmailVerification(optional = true, minutesToResend = 5, secondsToExpire = 30)
            .apply { setRequired(false) }
        // Both document steps share document-photo, yet only a single document row is expected.
        val flow = VerificationFlow(
            id = "flow-full", name = "Full flow",
            steps = listOf(
                DocumentVerificationStep(emptyList(), 0, "document-photo"),
                DocumentVerificationStep(emptyList(), 1, "document-photo"),
                BiometryUpload(BiometryType.SELFIE, "selfie-photo"),
                ConsentVerificationStep(isBrazilCreditCheck = true),
                optionalEmail,
                WebVerificationStep("custom-watchlists", "https://localhost/web", "https://localhost/icon.png",
                    "https://localhost/translations/custom-watchlists", translation = "Watchlist check"),
                WebVerificationStep("custom-other", "https://localhost/web", "https://localhost/icon.png",
                    "https://localhost/translations/custom-other"),
            ),
            denyUploadsFromMobileGallery = false, pinnedCountries = null, supportedCountries = listOf("US"),
            logoUrl = null, ipValidation = null,
            verificationPatterns = VerificationPatterns(brazilCreditCheck = true, colombianCreditCheck = false),
        )
        // ConsentVerificationStep is passed as a type to hide, so the consent step gets no row
        // even with brazilCreditCheck turned on.
        val adapter = VerificationStepDescriptionAdapter(flow, listOf(ConsentVerificationStep::class.java))

        // A fresh holder is created for each position with a FrameLayout parent and view type 0,
        // so each row is bound and read without a RecyclerView.
        val titles = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
            adapter.onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.tvStepTitle).text.toString()
        }

        // The first web step shows its translation text; the second has none and is expected to
        // fall back to the custom input title string.
        assertEquals(
            listOf(
                context.getString(MetamapStringIds.metamap_label_document_step),
                context.getString(MetamapStringIds.metamap_label_biometric_step),
                "Watchlist check",
                context.getString(MetamapStringIds.metamap_custom_input_title),
            ),
            titles
        )
    }
}
