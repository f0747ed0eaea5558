/*
 * Drives the upload of one document page and publishes the outcome as a state flow for the screen
 * to observe. uploadDocPage first records an analytics event, then sends custom documents and
 * ordinary documents down separate repository calls. Each call resets the state to Idle, runs the
 * upload on the IO dispatcher and then sets Error or Success. An INPUT_LOCKED error ends as
 * Success, and only the ordinary path passes a response along. addDocument feeds the documents
 * list of DocumentConsentRuntimeRepo, which DocumentConsentViewModel scans to decide whether a
 * consent is needed.
 */
package com.bravirex.sdk_components.feature.document.viewmodel

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import di.KoinComponent
import app.analytics.document.DocumentUploadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mapping.DocumentUploadParamsMapper
import prefetch.PrefetchDataHolder
import countries.CountryRepository
import repo.DocumentConsentRuntimeRepo
import upload.ESignScreenPayload

internal class DocUploadVm(
    private val docUploadRepository: DocUploadRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val documentConsentRuntimeRepo: DocumentConsentRuntimeRepo,
    private val countryRepo: CountryRepository,
) : ViewModel(), KoinComponent {

    /**
     * Starts as Idle and is written from coroutines on the IO dispatcher; a StateFlow keeps only
     * its latest value, so a collector that lags behind may see only the final result of an
     * upload.
     */
    private val state: MutableStateFlow<UploadState> = MutableStateFlow(UploadState.Idle)

    fun getState(): StateFlow<UploadState> = state

    /**
     * Idle means there is no result yet for the current upload; Success from the custom-document
     * path never carries a response.
     */
    sealed class UploadState {
        object Idle : UploadState()
        data class Success(val docUploadResponse: DocUploadResponse? = null) : UploadState()
        data class Error(val error: VerificationError) : UploadState()
    }

    /**
     * The repository result is reduced to Success or Error only; any response it returns for a
     * custom document is not forwarded to the UI.
     */
    private fun uploadCustomDocument(step: DocPageStep<CustomDoc>) {
        // Resetting to Idle before the launch makes each result a new value: a StateFlow ignores
        // an assignment equal to its current value, so a second Success() after a first one would
        // otherwise emit nothing.
        state.value = UploadState.Idle
        viewModelScope.launch(Dispatchers.IO) {
            docUploadRepository
                .uploadCustomDocument(prefetchDataHolder.verificationId, step)
                .let { result ->
                    // An input-locked error is treated as a successful upload
                    result.error
                        ?.takeIf { it.type != MediaVerificationError.INPUT_LOCKED }
                        ?.let {
                            // Any error other than INPUT_LOCKED reaches the UI unchanged.
                            state.value = UploadState.Error(error = it)
                        }
                        ?: run {
                            state.value =
                                UploadState.Success()
                        }
                }
        }
    }

    private fun uploadDocument(step: DocPageStep<*>) {
        // Same reset as in the custom path, so a repeated Success with an equal response still
        // reaches collectors.
        state.value = UploadState.Idle
        viewModelScope.launch(Dispatchers.IO) {
            docUploadRepository
                .uploadDocument(
                    verificationId = prefetchDataHolder.verificationId,
                    step = step
                ).let { result ->
                    // An input-locked error is treated as a successful upload
                    result.error
                        ?.takeIf { it.type != MediaVerificationError.INPUT_LOCKED }
                        ?.let {
                            state.value = UploadState.Error(error = it)
                        }
                        ?: run {
                            // Success may carry no response, including on the INPUT_LOCKED path.
                            state.value = UploadState.Success(docUploadResponse = result.response)
                        }
                }
        }
    }

    /**
     * Adds the document to the runtime repository, whose documents isConsentNeeded in
     * DocumentConsentViewModel later scans.
     */
    fun addDocument(doc: Document) {
        documentConsentRuntimeRepo.documents.add(doc)
    }

    fun findCountry(countryCode: String): Country? {
        return countryRepo.findCountry(countryCode)
    }

    /**
     * The analytics event is tracked before the upload starts, so it is recorded even when the
     * upload later fails.
     */
    fun uploadDocPage(docPageStep: DocPageStep<*>) {
        AnalyticsTracker.track(
            event = DocumentUploadEvent(
                uploadState = ESignScreenPayload(),
                pageIndex = docPageStep.group,
                params = DocumentUploadParamsMapper.create(docPageStep.docPage)
            )
        )
        // The branch is chosen on the runtime type of the page's document, not on the step's type
        // argument; the cast below only changes the compile-time type, since generic arguments are
        // erased at runtime.
        if (docPageStep.docPage.document is CustomDoc) {
            uploadCustomDocument(step = docPageStep as DocPageStep<CustomDoc>)
        } else {
            uploadDocument(
                step = docPageStep
            )
        }
    }
}
