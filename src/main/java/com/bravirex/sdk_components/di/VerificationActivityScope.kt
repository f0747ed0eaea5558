package com.bravirex.sdk_components.di

import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import di.KoinComponent
import di.KoinHolder

/**
 * Holds the Koin scope of [VerificationActivity].
 *
 * The scope is looked up, or created when missing, on first access.
 */
class VerificationActivityScope : KoinComponent {

    private val scope: Scope by lazy {
        val koin = getKoin()
        val scopeId = VerificationActivity::class.java.name
        val qualifier = TypeQualifier(VerificationActivity::class)
        // The id is the activity class name, so every instance reuses one scope, and an existing
        // scope is reused rather than created twice.
        koin.getScopeOrNull(scopeId)
            ?: koin.createScope(scopeId, qualifier)
    }

    val koinScope: Scope get() = scope

    inline fun <reified T : Any> get(noinline parameters: ParametersDefinition? = null): T =
        koinScope.get(T::class, null, parameters)

    /** Drops the scope, so a recreated activity gets new scoped instances. */
    fun reset() = releaseScope()

    /** Closes the scope if Koin is started. */
    fun releaseScope() {
        // The started check runs first, so the lazy scope is never created, and Koin never
        // touched, when Koin is not running.
        if (KoinHolder.INSTANCE.isStarted && !scope.closed) {
            scope.close()
        }
    }
}
