package com.bravirex.sdk_components.feature_data.voice_liveness.data.repo

import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import repositories.LivenessRepo

/** The voice-liveness video upload. */
class VoiceLivenessRepo(netManager: NetManager, mediaUploadApi: MediaUploadApi) :
    LivenessRepo(netManager, mediaUploadApi, VerificationType.VOICE_VIDEO, MediaType.VOICE_VIDEO)
