/*
 * Drives an e-sign flow over the documents of the first ESignVerificationStep in the prefetched
 * verification, with one page index per document. startDownload fetches a page's PDF through the
 * repo off the main thread, caches its path by page index and reports it through downloadState.
 * confirmStep records a read timestamp for the page and emits the next index on stepFlow. accept
 * timestamps the current page, sends the name and all collected read times to the repo, and sets
 * signState to Completed or Error. Every page index passed in must lie within docsToSign.
 */
package com.bravirex.sdk_components.feature.esign

import app.analytics.ESignVerificationEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.esign.data.repo.ESignRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import prefetch.PrefetchDataHolder
import tracking.AnalyticsTracker
import upload.ESignScreenPayload
import upload.UploadFailedState

internal class ESignVM(
    private val eSignRepo: ESignRepo,
    private val prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {

    /**
     * first() throws if the prefetched steps hold no ESignVerificationStep; lazy defers that until
     * a member first reads the step.
     */
    private val verificationStep by lazy {
        prefetchDataHolder.verification.steps.filterIsInstance<ESignVerificationStep>().first()
    }

    val stepCount by lazy { verificationStep.docsToSign.size }
    private val touchSignRequired by lazy { verificationStep.isRequired }
    /**
     * Keyed by the first element of timestampDoc's pair, so a repeated key keeps only its latest
     * time.
     */
    private val readTimes = mutableMapOf<String, String>()

    private val downloadedPaths = mutableMapOf<Int, String>()
    val downloadState = MutableStateFlow<UiState>(UiState.Idle)
    val signState = MutableStateFlow<UiState>(UiState.Idle)
    /**
     * replay = 1 with DROP_OLDEST keeps only the newest index, so tryEmit never fails and a late
     * collector still gets the current step.
     */
    val stepFlow =
        MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    sealed class UiState {

        object Unavailable : UiState()

        object Loading : UiState()

        object Idle : UiState()

        object Completed : UiState()

        data class Success(
            val pdfPath: String,
        ) : UiState()

        data class Error(
            val error: VerificationError,
        ) : UiState()
    }

    fun getDownloadedPath(currentPage: Int): String? = downloadedPaths[currentPage]

    /**
     * For three documents lastIndex is 2, so only page 2 counts as last.
     */
    fun isLastStep(currentPage: Int): Boolean = verificationStep.docsToSign.lastIndex == currentPage

    fun isTouchSignRequired(): Boolean = touchSignRequired

    fun confirmStep(currentPage: Int) {
        // Resetting here keeps the next page from showing this page's Success before its own
        // download starts.
        downloadState.value = UiState.Idle
        val pair = eSignRepo.timestampDoc(verificationStep.docsToSign[currentPage])
        readTimes[pair.first] = pair.second
        stepFlow.tryEmit(currentPage + 1)
        AnalyticsTracker.track(
            ESignVerificationEvent(
                ESignScreenPayload(),
                stepCount,
            )
        )
    }

    fun accept(
        name: String,
        currentPage: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The final page is timestamped here, not in confirmStep, so its read time is in the
            // map before the repo call.
            val timestampResult = eSignRepo.timestampDoc(verificationStep.docsToSign[currentPage])
            readTimes[timestampResult.first] = timestampResult.second
            signState.value = UiState.Loading

            val error = eSignRepo.accept(name, readTimes, timestampResult.second).error
            // A null error means the repo accepted the signature.
            if (error == null) {
                AnalyticsTracker.track(
                    ESignVerificationEvent(
                        ESignScreenPayload(),
                        stepCount,
                    )
                )
                signState.value = UiState.Completed
            } else {
                AnalyticsTracker.track(
                    ESignVerificationEvent(
                        UploadFailedState(error.type.id, null, stepCount),
                        stepCount,
                    )
                )
                signState.value = UiState.Error(error)
            }
        }
    }

    fun startDownload(currentPage: Int) {
        // A cached path is reused without downloading again.
        val downloadedDocPath = downloadedPaths[currentPage]
        if (downloadedDocPath != null) {
            downloadState.value = UiState.Success(downloadedDocPath)
        } else {
            val eSignSessionDoc = verificationStep.docsToSign[currentPage]
            viewModelScope.launch(Dispatchers.IO) {
                downloadState.value = UiState.Loading
                val path = eSignRepo.downloadDoc(eSignSessionDoc)
                if (path == null) {
                    // A null path is reported as Unavailable rather than Error and leaves no cache
                    // entry, so a later call for this page downloads again.
                    downloadState.value = UiState.Unavailable
                } else {
                    // Kept under the page index it is looked up by.
                    downloadedPaths[currentPage] = path
                    downloadState.value = UiState.Success(path)
                }
            }
        }
    }

    override fun onCleared() {
        eSignRepo.ensureDirectory()
        super.onCleared()
    }
}
