/*
 * Copies the privacy policy URI from the SDK config response into the clean SdkConfig.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.SdkConfigResponse

fun SdkConfigResponse.toSdkConfig(): SdkConfig =
    SdkConfig(privacyPolicyUri = privacyPolicyUri)
