/*
 * Decides whether the user must sign a consent for the collected documents and uploads that
 * signature. isConsentNeeded combines the verification patterns from PrefetchDataHolder with the
 * documents held in DocumentConsentRuntimeRepo and with the prefetched consent list. uploadConsent
 * then sends the first prefetched consent and moves the state through Loading to Success or Error.
 * While the prefetch data stays unchanged, a true answer from isConsentNeeded means uploadConsent
 * finds a consent to send.
 */
package com.bravirex.sdk_components.feature.document.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import di.KoinComponent
import dispatchers.DispatcherProvider
import core.needsAlternateConsent
import core.needsExtendedConsent
import core.needsStandardConsent
import org.koin.core.component.inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefetch.PrefetchDataHolder
import repo.DocumentConsentRuntimeRepo

class DocumentConsentViewModel(
    private val docUploadRepository: DocUploadRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider
) : ViewModel(), KoinComponent {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val error: VerificationError) : UiState()
    }

    /**
     * Resolved through Koin on first access, unlike the other dependencies, which come in through
     * the constructor.
     */
    private val consentRepo: DocumentConsentRuntimeRepo by inject()
    private val state: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)

    fun getState(): StateFlow<UiState> = state

    /**
     * Example: with brazilCreditCheck on and one document for which needsAlternateConsent() is
     * true, the answer is true if consents holds at least one entry and false if consents is null
     * or empty; colombianCreditCheck only counts documents that need extended consent.
     */
    fun isConsentNeeded(): Boolean {
        val consents = prefetchDataHolder.prefetch.consents
        val patterns = prefetchDataHolder.verification.verificationPatterns
        val matches = consentRepo.documents.any { document ->
            (patterns.brazilCreditCheck && (document.needsStandardConsent() || document.needsAlternateConsent())) ||
                    (patterns.colombianCreditCheck && document.needsExtendedConsent())
        }
        return matches && consents?.isNotEmpty() == true
    }

    fun uploadConsent(signedAt: String) {
        // Read before Loading is set and before the launch, so a null consents list throws
        // NullPointerException and an empty one throws NoSuchElementException on the caller's
        // thread, and the state stays unchanged.
        val consentData = prefetchDataHolder.prefetch.consents!!.first()
        state.value = UiState.Loading
        viewModelScope.launch(dispatcher.io) {
            val result = docUploadRepository.uploadConsent(
                verificationId = prefetchDataHolder.verificationId,
                consentData = consentData,
                signedAt = signedAt
            )
            val error = result.error
            // Any non-null error becomes Error; unlike DocUploadVm, INPUT_LOCKED gets no special
            // treatment here.
            state.value = if (error == null) UiState.Success else UiState.Error(error)
        }
    }
}
