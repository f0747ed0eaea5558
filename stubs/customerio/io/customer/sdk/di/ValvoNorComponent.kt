package io.customer.sdk.di

/**
 * Stand-in for the customer.io Android SDK's dependency component, which Maven Central does not
 * serve. It holds only what valvonor/ComponentExtensions.kt calls: a() the registered overrides
 * keyed by simple class name, b() the singletons kept by full class name, v() the logger, m() the
 * build information, G() the fallback, D() the SDK config whose i() maps module names to modules.
 */
open class ValvoNorComponent(
    private val logger: Any,
    private val buildInfo: Any,
    private val fallback: Any,
    private val sdkConfig: SdkConfig,
) {
    private val overrides = mutableMapOf<String, Any>()
    private val singletons = mutableMapOf<String, Any>()

    fun a(): MutableMap<String, Any> = overrides

    fun b(): MutableMap<String, Any> = singletons

    fun v(): Any = logger

    fun m(): Any = buildInfo

    fun G(): Any = fallback

    fun D(): SdkConfig = sdkConfig

    class SdkConfig(private val modules: Map<String, Any?>) {
        fun i(): Map<String, Any?> = modules
    }
}
