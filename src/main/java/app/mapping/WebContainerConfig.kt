package app.mapping

import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.WebContainerConfigResponse

fun WebContainerConfigResponse.toWebContainerConfig(): WebContainerConfig {
    return WebContainerConfig(
        inputId = inputId,
        iconUri = iconUri,
        retrievingUri = retrievingUri,
        translationUri = translationUri,
        order = order?.let { WebContainerConfig.Order.fromValue(it) }
            ?: WebContainerConfig.Order.AFTER,
    )
}

/**
 * Keeps input order; an empty list maps to an empty list.
 */
fun List<WebContainerConfigResponse>.toWebContainerConfigs(): List<WebContainerConfig> {
    return map { it.toWebContainerConfig() }
}
