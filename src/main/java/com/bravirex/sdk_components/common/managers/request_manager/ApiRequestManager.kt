/*
 * Configures one Ktor client on the Android engine with JSON decoding, full logging, and default
 * headers, HTTPS and host applied to requests. Base URLs are read from UrlManager once, on first
 * access, and then cached through lazy delegates.
 */
package com.bravirex.sdk_components.common.managers.request_manager

import appinfo.AppCommonInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.engine.config
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import logging.SdkLogger
import prefetch.PrefetchDataHolder
import sdkversion.SdkVersion
import urlmanager.UrlManager

class ApiRequestManager(
    private val prefetchDataHolder: PrefetchDataHolder,
    private val urlManager: UrlManager,
    private val appCommonInfo: AppCommonInfo
) {

    private val urls: UrlManager.Urls by lazy { urlManager.getUrls() }

    private val baseUrl: String by lazy { urls.baseUrl }
    val webVerificationBaseUrl: String by lazy { urls.webVerificationBaseUrl }
    val prsBaseUrl: String by lazy { urls.prsBaseUrl }
    val host: String get() = prsBaseUrl

    val client: HttpClient = HttpClient(createEngineFactory()) {

        // Non-2xx responses throw ResponseException subclasses, which callers must catch and map
        // themselves.
        expectSuccess = true

        install(UserAgent) {
            // Falls back to "unknown" when the JVM property is absent.
            agent = System.getProperty("http.agent") ?: "unknown"
        }

        install(ContentNegotiation) {
            json(Json {
                // Lets response bodies carry fields the models lack, while isLenient accepts
                // relaxed JSON such as unquoted strings.
                ignoreUnknownKeys = true
                isLenient = true
            })
        }

        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    SdkLogger.log(message)
                }
            }
            level = LogLevel.ALL
            // Keeps the bearer token out of the logs
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
        }

        // This block runs for each request, so the token check below sees the prefetched data at
        // send time.
        install(DefaultRequest) {
            header(
                "X-Mati-App",
                String.format("platform=android; version=%s; ip=%s", SdkVersion.getPackageVersion(), appCommonInfo.ipAddress)
            )
            header("x-metamap-reusage", "verification")
            val authHeader = headers[HttpHeaders.Authorization]
            val hasToken = prefetchDataHolder.hasToken()
            // A Bearer token is added only when the holder has one and no Authorization header is
            // already set in these defaults.
            if (hasToken && authHeader == null) {
                val token = prefetchDataHolder.prefetchedData.authToken
                header(HttpHeaders.Authorization, "Bearer $token")
            }
            url {
                protocol = URLProtocol.HTTPS
                // Here host is the URL builder's own property, not this class's host, and it is
                // replaced by baseUrl only when it is empty or localhost.
                if (host.isEmpty() || host == "localhost") {
                    host = baseUrl
                }
            }
        }
    }

    private fun createEngineFactory(): HttpClientEngineFactory<AndroidEngineConfig> =
        Android.config {
            // Both timeouts are in milliseconds, 40 s each.
            connectTimeout = 40000
            socketTimeout = 40000
        }

    companion object
}
