/*
 * Maps web container config responses to clean configs, one per item.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.WebContainerConfigResponse

fun WebContainerConfigResponse.toWebContainerConfig(): WebContainerConfig {
    // A missing order, or one fromId cannot resolve to a value, falls back to AFTER.
    return WebContainerConfig(
        inputID = inputID,
        iconURI = iconURI,
        retrievingURI = retrievingURI,
        translationURI = translationURI,
        order = order?.let { WebContainerConfig.Order.fromId(it) }
            ?: WebContainerConfig.Order.AFTER,
    )
}

fun List<WebContainerConfigResponse>.toWebContainerConfigs(): List<WebContainerConfig> {
    return map { it.toWebContainerConfig() }
}
