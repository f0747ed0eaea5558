/*
 * Builds the SDK's Koin dependency graph as one module value, which must be loaded into a started
 * Koin container that has an Android context, since several definitions call androidContext().
 * Most entries are singletons, created on first request and then reused; each get() inside a
 * definition is resolved by type from the container when that instance is built. Two definitions
 * are factories that yield a fresh object per request, and one lives in a scope keyed to the
 * verification activity.
 */
package com.bravirex.sdk_components.di

import apirequest.ApiRequestWrapper
import app.settings.AppSettings
import collector.DeviceInfoCollector
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.core.utils.device_info.BlueToothInfo
import com.bravirex.sdk_components.core.utils.device_info.CarrierInfo
import com.bravirex.sdk_components.core.utils.device_info.DiscInfo
import com.bravirex.sdk_components.core.utils.device_info.LocaleInfo
import com.bravirex.sdk_components.core.utils.device_info.NetworkInfo
import com.bravirex.sdk_components.core.utils.device_info.SensorInfo
import com.bravirex.sdk_components.core.utils.device_info.SystemInfo
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import com.bravirex.sdk_components.crash_reporter.reporter.SentryCrashReporter
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.FaceDetector
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import deviceinfo.DeviceStateInfo
import deviceinfo.PhoneInfo
import security.RootDetector
import deviceinfo.SensorProbe
import dispatchers.DefaultDispatcherProvider
import dispatchers.DispatcherProvider
import flow.VerificationStepBuilder
import imaging.ImageCompressor
import imaging.ImageCompressorImpl
import kotlinx.serialization.json.Json
import prefetch.PrefetchDataHolder
import prefetch.PrefetchDataStore
import repository.PrefetchRepository
import settings.SettingsRepository
import settings.SettingsRepositoryImpl
import smartcapture.SmartCaptureProvider
import stepbuilder.VerificationStepBuilderImpl
import storage.LocalStorage
import tracking.EmptyTracker
import app.verification.WebVerificationMapper

val applicationModule =
    module {

        single { ApiRequestWrapper(get()) }
        single { WebVerificationMapper(get()) }
        single { ReUsageManager(get()) }
        // The five get() calls are resolved by type, so each constructor parameter needs a
        // matching definition in a loaded module, or resolution fails when this singleton is first
        // requested.
        single { SocketManager(get(), get(), get(), get(), get()) }
        single { NetManager(get()) }
        single { LocalStorage(androidContext()) }
        single { PrefetchDataHolder() }
        single { AppSettings(get()) }
        // Bound under the interface type, so consumers must ask for CrashReporter; asking for the
        // concrete class finds no definition.
        single<CrashReporter> { SentryCrashReporter(get(), get()) }
        // The object is registered as-is rather than constructed, so every request returns that
        // same object.
        single { EmptyTracker }
        // One shared parser for all consumers; unknown JSON keys are skipped and non-strict input
        // is accepted instead of throwing.
        single { Json { ignoreUnknownKeys = true; isLenient = true } }
        single<SettingsRepository> { SettingsRepositoryImpl(get(), get()) }
        single { PrefetchDataStore() }
        single<VerificationStepBuilder> { VerificationStepBuilderImpl(get(), get()) }

        // Factory, so each injection gets a new instance, unlike the singles around it.
        factory { VerificationActivityScope() }

        // Type qualifier naming the scope below; its definitions resolve only from a scope opened
        // with this qualifier.
        val activity = named<VerificationActivity>()

        // Describe "activity" named Scope
        scope(activity) {

            // The activity is handed in as a definition parameter
            scoped { parameters ->
                val activityRef: VerificationActivity = parameters.get()
                // One instance per scope; the first resolution must pass the activity as a
                // parameter, or parameters.get() fails.
                MetamapNavigation(activityRef, get())
            }
        }

        single { FaceDetector(get()) }
        single { DocumentSmartProcessor(androidContext(), get()) }
        single { SmartCaptureProvider }

        single<DispatcherProvider> { DefaultDispatcherProvider() }

        // Factory, so each consumer gets its own compressor.
        factory<ImageCompressor> { ImageCompressorImpl(androidContext()) }

        single { PrefetchRepository(get()) }

        single { BlueToothInfo(get()) }
        single { DeviceStateInfo(get()) }
        single { NetworkInfo(get()) }
        single { LocaleInfo(get()) }
        single { CarrierInfo(get()) }
        single { SystemInfo(get()) }
        single { SensorInfo(get()) }
        single { DiscInfo(get()) }
        single { PhoneInfo(get()) }
        single { SensorProbe() }


        single { RootDetector(get()) }

        single<DeviceInfoCollector> {
            // Ten collaborators are resolved by type, in constructor order, from the device-detail
            // singletons registered above.
            DeviceInfoCollector(get(), get(), get(), get(), get(),get(), get(), get(), get(), get())
        }

    }
