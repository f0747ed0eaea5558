package com.bravirex.sdk_components.feature_data.videokyc.repo

import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import repositories.LivenessRepo

/** The video-KYC (video agreement) upload. */
class VideoKYCRepo(netManager: NetManager, mediaUploadApi: MediaUploadApi) :
    LivenessRepo(netManager, mediaUploadApi, VerificationType.VIDEO_AGREEMENT, MediaType.VIDEO_AGREEMENT)
