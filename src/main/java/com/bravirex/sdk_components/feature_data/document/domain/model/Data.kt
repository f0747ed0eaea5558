package com.bravirex.sdk_components.feature_data.document.domain.model

import kotlinx.serialization.Serializable

/**
 *
 * Represents a data object for document consent with a list of consents.
 *
 * @property consents The list of document consents.
 */
@Serializable
internal data class Data(val consents: List<DocConsents>)
