package com.bravirex.sdk_components.feature_data.esign.data.repo

import com.bravirex.sdk_components.common.models.clean.input.InputStatus

/** Where the uploaded signature input stands once the socket reports it. */
internal typealias VerificationProcessStatus = InputStatus
