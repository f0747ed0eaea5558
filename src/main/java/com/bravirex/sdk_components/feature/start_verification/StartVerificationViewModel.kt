/*
 * Fills each web step of a verification flow with translated text and reports progress through a
 * state flow that moves from Initial to Loading to Loaded. Translations are fetched per step id on
 * the Default dispatcher and written straight onto the step objects. Once Loaded is emitted, the
 * caller's flow already holds the results.
 */
package com.bravirex.sdk_components.feature.start_verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.Language
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.featue_common.translations.TranslationsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import locale.LocaleContextWrapper

class StartVerificationViewModel(
    private val translationsRepo: TranslationsRepo,
) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        object Initial : ViewState()
        object Loaded : ViewState()
    }

    private val mutableState = MutableStateFlow<ViewState>(ViewState.Initial)
    val state: StateFlow<ViewState> = mutableState

    fun fillWebContainerStepsTranslations(verificationFlow: VerificationFlow) {
        val defaultLang = Language.ENGLISH.id
        viewModelScope.launch(Dispatchers.Default) {
            mutableState.value = ViewState.Loading
            // Only web steps receive translations; other step types are left unchanged.
            val webFlowSteps =
                verificationFlow.steps
                    .filterIsInstance<WebVerificationStep>()
            // Steps are handled one after another, so Loaded is set only after the last fetch
            // returns; a step whose lookup finds neither language gets null.
            webFlowSteps.map { step ->
                val localized =
                    translationsRepo.fetchTranslationsForMerlin(step.id)
                // Prefer the current language, fall back to English
                step.translation =
                    localized?.get(LocaleContextWrapper.currentLanguage())
                        ?: localized?.get(defaultLang)
            }
            mutableState.value = ViewState.Loaded
        }
    }

}
