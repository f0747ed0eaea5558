/*
 * Registers a Koin module of singletons: one ApiRequestManager, its client exposed as the
 * HttpClient binding, and one instance of each remote API class. Koin builds each singleton on
 * first resolve and then reuses it, so every API given client = get() receives the same HttpClient
 * that ApiRequestManager holds. Positional get() calls are resolved by parameter type, so other
 * loaded modules must supply those types before any API is injected.
 */
package com.bravirex.sdk_components.di

import address.AddressApi
import com.bravirex.sdk_components.common.api.MediaDownloadApi
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.api.TranslationsApi
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.feature_data.document.data.remote.CustomDocUploadApi
import com.bravirex.sdk_components.feature_data.document.data.remote.UploadDocumentConsentApi
import com.bravirex.sdk_components.feature_data.email.data.remote.EmailProcessApi
import com.bravirex.sdk_components.feature_data.esign.data.remote.ESignApi
import com.bravirex.sdk_components.feature_data.iprestrictions.data.remote.ConnectionApi
import com.bravirex.sdk_components.feature_data.location.remote.LocationUploadApi
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import org.koin.dsl.module
import flow.FlowApi
import io.ktor.client.HttpClient
import nfc.NfcApi
import profile.ProfileApi
import selfie.SelfieApi
import app.media.upload.SignatureUploadApi

val apiModule = module {

    // Needs prefetchDataHolder, urlManager and appCommonInfo bound in the container. If any of
    // them is not, resolving HttpClient, and so every API here, fails.
    single<ApiRequestManager> {
        ApiRequestManager(
            get(),
            get(),
            get()
        )
    }

    // Binding the manager's client instead of building a new HttpClient means the APIs that
    // request HttpClient share that one instance and whatever setup ApiRequestManager gives it.
    single<HttpClient> {
        get<ApiRequestManager>().client
    }

    // Unlike the other APIs, this one also takes a json codec from the container.
    single<InitializationApi> {
        InitializationApi(
            get(),
            get()
        )
    }

    single<TranslationsApi> {
        TranslationsApi(
            get(),
            get()
        )
    }

    single<PhoneInputApi> {
        // The named argument makes clear that HttpClient is the only dependency injected here.
        PhoneInputApi(
            client = get()
        )
    }

    single<SkipApi> {
        SkipApi(
            client = get()
        )
    }

    single<EmailProcessApi> {
        EmailProcessApi(
            client = get()
        )
    }

    single<ESignApi> {
        ESignApi(
            client = get()
        )
    }

    single<ConnectionApi> {
        ConnectionApi(
            client = get()
        )
    }

    single<FlowApi> {
        // Each positional get() takes its type from the matching FlowApi constructor parameter, so
        // this call needs no change unless those parameter types change.
        FlowApi(
            get(),
            get()
        )
    }

    single<AddressApi> {
        AddressApi(
            get(),
            get()
        )
    }

    single<SelfieApi> {
        SelfieApi(
            get(),
            get()
        )
    }

    single<NfcApi> {
        NfcApi(
            get(),
            get()
        )
    }

    single<CustomDocUploadApi> {
        CustomDocUploadApi(
            get(),
            get()
        )
    }

    single<MediaDownloadApi> {
        MediaDownloadApi(
            get(),
            get()
        )
    }

    single<UploadDocumentConsentApi> {
        UploadDocumentConsentApi(
            client = get()
        )
    }

    single<LocationUploadApi> {
        LocationUploadApi(
            client = get()
        )
    }

    single<ProfileApi> {
        ProfileApi(
            get(),
            get()
        )
    }

    single<SignatureUploadApi> {
        // Like the other bindings, this is created only when first requested, so a missing
        // dependency shows up at that first injection rather than when the module is loaded.
        SignatureUploadApi(
            get(),
            get()
        )
    }
}
