/*
 * Converts product responses into PrsProduct models. The nested details, build config, step and
 * settings are copied into their clean counterparts, while the id and verification pass through as
 * they are.
 */
package app.mapping

import app.prs.PrsBuildConfig
import app.prs.PrsProduct
import app.prs.PrsProductDetails
import app.prs.PrsSettings
import app.prs.PrsStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.PrsProductResponse

/**
 * A null list gives an empty list; otherwise each item is mapped in order.
 */
fun List<PrsProductResponse>?.toPrsProducts(): List<PrsProduct> =
    this?.map(PrsProductResponse::toPrsProduct) ?: emptyList()

fun PrsProductResponse.toPrsProduct(): PrsProduct {
    val details = this.details
    // Details, build config, step and settings are read without null checks, since the response
    // model declares them non-null.
    val buildConfig = details.buildConfig
    val step = buildConfig.stepResponse
    val settings = buildConfig.settingsResponse

    return PrsProduct(
        productId = id,
        details = PrsProductDetails(
            buildConfig = PrsBuildConfig(
                step = PrsStep(id = step.id, title = step.title, type = step.type),
                settings = PrsSettings(value = settings.value)
            ),
            name = details.name,
            description = details.description,
            currency = details.currency,
            price = details.price,
            isActive = details.isActive
        ),
        verification = verification
    )
}
