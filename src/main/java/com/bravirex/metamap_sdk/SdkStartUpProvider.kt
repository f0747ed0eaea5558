package com.bravirex.metamap_sdk

import android.app.Application
import android.webkit.WebView
import callbacks.LifecycleListener
import com.bravirex.sdk_components.core.utils.FlavorType
import com.bravirex.sdk_components.crash_reporter.reporter.SentryPerformanceReporter
import com.bravirex.sdk_components.di.apiModule
import com.bravirex.sdk_components.di.applicationModule
import com.bravirex.sdk_components.di.repoModule
import com.bravirex.sdk_components.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import di.KoinComponent
import di.KoinHolder.INSTANCE as LazyKoinHolder
import org.koin.dsl.koinApplication
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.FlavorProvider
import provider.ApplicationInitProvider
import version.SdkVersionReporter

internal class SdkStartUpProvider : ApplicationInitProvider(), KoinComponent {

    private val modules = applicationModule +
            repoModule +
            viewModelModule +
            apiModule

    private val scope = CoroutineScope(context = Dispatchers.IO)

    private val listener = object : LifecycleListener() {
        override fun onCreate() {
            // Koin is built only once. A later onCreate while it is already started does nothing.
            if (LazyKoinHolder.isStarted) return

            // onFinishing unregisters it at the end of every flow, so each new flow registers it
            // again (a no-op while it is registered).
            if (FlavorProvider.instance.getFlavor() == FlavorType.PROD) {
                SentryPerformanceReporter.registerActivityLifecycleIntegration(context as Application)
            }

            LazyKoinHolder.setApplication(
                koinApplication {
                    // Use Koin logger
                    androidLogger(Level.ERROR)
                    // declare used Android context
                    androidContext(context as Application)
                    // declare modules
                    modules(modules)
                }
            )
        }

        override fun onFinishing() {
            if (LazyKoinHolder.isStarted) {
                val tempApplication = LazyKoinHolder.application
                    ?: return
                val koin = tempApplication.koin
                    ?: return
                LazyKoinHolder.clearApplication()
                // The client is fetched before the modules are unloaded and the app closed, while
                // it can still be resolved. It is then closed on the IO scope, off the caller's
                // thread.
                val httpClient = koin.get<HttpClient>()
                koin.unloadModules(modules)
                tempApplication.close()
                scope.launch {
                    httpClient.close()
                }
            }

            // This runs even when Koin was never started, and mirrors the PROD-only registration
            // in setup and onCreate.
            if (FlavorProvider.instance.getFlavor() == FlavorType.PROD) {
                SentryPerformanceReporter.unregisterActivityLifecycleIntegration()
            }
        }
    }

    override fun setup(application: Application) {
        SdkVersionReporter.report("3.32.0")

        // Unregistering first keeps a repeated setup call from registering the same listener
        // twice.
        application.unregisterActivityLifecycleCallbacks(listener)
        application.registerActivityLifecycleCallbacks(listener)

        // Gives each of the app's other processes its own WebView data directory. Android rejects
        // several processes sharing one, and this must run before any WebView is created in the
        // process. The main process keeps the app's own directory.
        if (Application.getProcessName() != application.packageName) {
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }

        if (FlavorProvider.instance.getFlavor() == FlavorType.PROD) {
            SentryPerformanceReporter.registerActivityLifecycleIntegration(application)
        }
    }
}
