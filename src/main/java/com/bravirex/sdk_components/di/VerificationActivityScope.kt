package com.bravirex.sdk_components.di

import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.koin.core.scope.Scope
import di.KoinComponent
import di.KoinHolder
import ui.TypeQualifier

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
        koin.scopeRegistry.getScopeOrNull(scopeId)
            ?: koin.createScope(scopeId, qualifier)
    }

    /** Closes the scope if Koin is started. */
    fun releaseScope() {
        // The started check runs first, so the lazy scope is never created, and Koin never
        // touched, when Koin is not running.
        if (KoinHolder.isStarted() && !scope.h()) {
            scope.e()
        }
    }
}
