package com.bravirex.sdk_components.feature_data.video_liveness.data.repo

import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import repositories.LivenessRepo

/** The selfie video (liveness) upload. */
class VideoLivenessRepo(netManager: NetManager, mediaUploadApi: MediaUploadApi) :
    LivenessRepo(netManager, mediaUploadApi, VerificationType.SELFIE_VIDEO, MediaType.SELFIE_VIDEO)
