/*
 * Declares the data-layer Koin bindings. All of them are singletons except the LocationService
 * factory. Constructor arguments are matched by parameter type. Several implementations are bound
 * only under an interface type, so callers must ask for that interface.
 */
package com.bravirex.sdk_components.di

import analytics.AnalyticsRegistry
import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.featue_common.translations.TranslationsRepo
import com.bravirex.sdk_components.feature_data.document.data.repo.DocHintRepository
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import com.bravirex.sdk_components.feature_data.email.data.repo.DefaultEmailVerificationRepository
import com.bravirex.sdk_components.feature_data.esign.data.repo.ESignRepo
import com.bravirex.sdk_components.feature_data.esign.data.repo.ESignSignatureTouchSignUploadRepoImpl
import com.bravirex.sdk_components.feature_data.location.domain.repo.LocationUploadRepository
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import com.bravirex.sdk_components.feature_data.prefetch.data.repo.DataPrefetchRepo
import com.bravirex.sdk_components.feature_data.selfie.data.repo.SelfieRepo
import com.bravirex.sdk_components.feature_data.videokyc.repo.VideoKYCRepo
import com.bravirex.sdk_components.feature_data.video_liveness.data.repo.VideoLivenessRepo
import com.bravirex.sdk_components.feature_data.voice_liveness.data.repo.VoiceLivenessRepo
import config.CameraConfig
import countries.CountryRepository
import data.VoiceLivenessService
import dh.DrawablePrefetchUtil
import locationservice.LocationService
import merlin.MerlinManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import prefetch.PrefetchDataSaveStateHandler
import repo.DocumentConsentRuntimeRepo
import repositories.LivenessRepo
import repository.BiometricRuntimeRepo
import repository.EmailVerificationRepository
import runtime.LocationRuntimeRepository
import urlmanager.UrlManager
import usecase.EsignImageUpload

/**
 * The repositories, managers and helpers the other modules resolve. Like theirs, every
 * definition is built on first request, so a missing binding fails then, not at start-up.
 */
val repoModule = module {

    single { UrlManager(get()) }
    single { AppCommonInfo() }
    single { MerlinManager() }
    // Both arguments are resolved by type from whatever module defines them.
    single { MediaUploadApi(get(), get()) }

    single { PrefetchDataSaveStateHandler(get()) }
    // It takes no dependencies, and every consumer shares this one instance and its state.
    single { BiometricRuntimeRepo() }
    single { AnalyticsRegistry(get()) }
    // androidContext() needs Koin to have been started with a context, or this definition fails on
    // first request.
    single { DrawablePrefetchUtil(androidContext()) }
    single { CameraConfig() }

    single { DataPrefetchRepo(get(), get()) }
    single { TranslationsRepo(get()) }
    single { CountryRepository(get()) }
    single { DocHintRepository(get(), get()) }
    // Each of the four get() calls is matched by its parameter's type, so reordering them changes
    // nothing.
    single { DocUploadRepository(get(), get(), get(), get()) }
    single { DocumentConsentRuntimeRepo() }
    single { PhoneVerificationRepo(get(), get(), get()) }
    // Bound only as EmailVerificationRepository, so a request for
    // DefaultEmailVerificationRepository itself finds no definition.
    single<EmailVerificationRepository> { DefaultEmailVerificationRepository(get(), get(), get()) }
    single { ESignRepo(get(), get(), get(), get(), get()) }
    // Likewise, this one is reachable only through EsignImageUpload, not through its
    // implementation class.
    single<EsignImageUpload> { ESignSignatureTouchSignUploadRepoImpl(get(), get()) }
    single { SelfieRepo(get(), get()) }
    single { VoiceLivenessService(get()) }
    single { LocationUploadRepository(get(), get(), get()) }
    // One per flow: it remembers that the location was sent.
    single { LocationRuntimeRepository() }
    // As a factory, every injection gets a new LocationService, so its state is not shared between
    // consumers.
    factory { LocationService(androidContext()) }

    // The liveness uploads share one type; the qualifier names the flow, and must match the one
    // the view models ask with.
    single<LivenessRepo>(TypeQualifier(VideoLivenessRepo::class)) { VideoLivenessRepo(get(), get()) }
    // VideoUploadVm asks for this binding for every biometry type except SELFIE_VIDEO.
    single<LivenessRepo>(TypeQualifier(VoiceLivenessRepo::class)) { VoiceLivenessRepo(get(), get()) }
    // VideoKYCViewModel resolves this binding with the same VideoKYCRepo qualifier.
    single<LivenessRepo>(TypeQualifier(VideoKYCRepo::class)) { VideoKYCRepo(get(), get()) }
}
