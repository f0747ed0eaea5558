/*
 * Serializable wrapper for one accepted document type id; kotlinx.serialization encodes the
 * private property too.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import kotlinx.serialization.Serializable

@Serializable
internal class AcceptedDocumentType(
    private val id: String
)
