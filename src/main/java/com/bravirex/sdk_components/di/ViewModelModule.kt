/*
 * Registers the SDK's screen ViewModels with Koin so screens can obtain them by type. Each
 * viewModel block is a factory that Koin runs when a screen requests that ViewModel. Plain get()
 * calls resolve constructor arguments from definitions in other modules, while parameters.get()
 * reads values the caller passes at request time. The module must be loaded into the Koin
 * application together with the modules that provide those dependencies, because a missing
 * definition only fails when the block that needs it first runs.
 */
package com.bravirex.sdk_components.di

import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickViewModel
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadVm
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.viewmodel.DocUploadVm
import com.bravirex.sdk_components.feature.document.viewmodel.DocumentConsentViewModel
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionVm
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationVm
import com.bravirex.sdk_components.feature.esign.ESignVM
import com.bravirex.sdk_components.feature.esign.ESignatureTouchSignViewModel
import com.bravirex.sdk_components.feature.iprestrictions.VpnDetectedVM
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.SmsCodeInputVM
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchVm
import com.bravirex.sdk_components.feature.selfie.SelfieUploadVm
import com.bravirex.sdk_components.feature.start_verification.StartVerificationViewModel
import com.bravirex.sdk_components.feature.videokyc.viewmodel.VideoKYCViewModel
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationVm
import com.bravirex.sdk_components.feature_data.videokyc.repo.VideoKYCRepo
import com.bravirex.sdk_components.feature_data.video_liveness.data.repo.VideoLivenessRepo
import com.bravirex.sdk_components.feature_data.voice_liveness.data.repo.VoiceLivenessRepo
import org.koin.androidx.viewmodel.dsl.viewModel

import app.document.steps.DocumentStepsViewModel

import app.region.search.RegionSearchViewModel

import repositories.LivenessRepo

import app.ui.state.StatusViewModel

import org.koin.core.qualifier.TypeQualifier

import verificationstate.SharedVerificationState

import org.koin.dsl.module

/**
 * Each get() is matched by the type of the constructor parameter it fills, so the count of get()
 * calls must follow the constructor signature when a ViewModel changes.
 */
val viewModelModule = module {


    // All eight arguments are resolved from the graph, so adding or removing a constructor
    // parameter needs a matching change to the get() calls here.
    viewModel {
        DataPrefetchVm(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }


    viewModel { VerificationVm(get(), get(), get(), get(), get()) }


    viewModel { PhoneInputVM(get(), get(), get()) }

    viewModel { SmsCodeInputVM(get(), get()) }


    viewModel { VpnDetectedVM(get(), get(), get()) }


    viewModel { DocSkipVm(get(), get()) }

    viewModel {
        DocUploadVm(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { DocumentConsentViewModel(get(), get(), get()) }


    viewModel { EmailSubmissionVm(get(), get(), get()) }

    viewModel { EmailVerificationVm(get(), get()) }


    viewModel { ESignVM(get(), get()) }


    viewModel { StartVerificationViewModel(get()) }


    // The first argument comes from the parameters supplied by the requesting screen, so
    // requesting SelfieUploadVm without parameters throws when this block runs.
    viewModel { parameters ->
        SelfieUploadVm(parameters.get(), get(), get())
    }


    viewModel { parameters ->
        WebVerificationVm(
            parameters.get(),
            get()
        )
    }


    viewModel { parameters ->
        val bioType: BiometryType = parameters.get()
        // Selfie video uploads use the video liveness repo, every other type the voice one
        val repo = when (bioType) {
            // Both repos are bound under the LivenessRepo type and told apart only by a
            // class-based qualifier, which must match the qualifier used where each repo is
            // registered or resolution fails at runtime.
            BiometryType.SELFIE_VIDEO -> get<LivenessRepo>(TypeQualifier(VideoLivenessRepo::class))
            else -> get<LivenessRepo>(TypeQualifier(VoiceLivenessRepo::class))
        }
        VideoUploadVm(
            repo,
            parameters.get(),
            get(),
            get()
        )
    }


    // Registered as a ViewModel, so each owner that requests it gets an instance tied to that
    // owner's lifecycle.
    viewModel { SharedVerificationState(get()) }

    viewModel {
        DocumentStepsViewModel(
            get()
        )
    }

    viewModel {
        LocationViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        CountryPickViewModel(
            get(),
            get()
        )
    }

    // Takes no constructor dependencies, so this definition relies on no other module.
    viewModel {
        RegionSearchViewModel()
    }

    viewModel {
        StatusViewModel()
    }

    // Here it is the parameters holder, the same as parameters in the blocks above. The repo is
    // chosen by the VideoKYCRepo qualifier rather than by type alone, because several LivenessRepo
    // bindings share that type.
    viewModel {
        VideoKYCViewModel(
            get<LivenessRepo>(TypeQualifier(VideoKYCRepo::class)),
            it.get(),
            get(),
            get()
        )
    }

    viewModel {
        ESignatureTouchSignViewModel(
            get(),
            get(),
            get()
        )
    }

}
