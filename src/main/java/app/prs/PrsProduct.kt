/*
 * Describes a product by its id, its listing details with build step and settings, and its
 * verification setup. Only the verification classes carry @Serializable, so only they get
 * generated serializers.
 */
package app.prs

import kotlinx.serialization.Serializable

data class PrsProduct(
    val productId: String,
    val details: PrsProductDetails,
    val verification: PrsVerification,
)

data class PrsProductDetails(
    val buildConfig: PrsBuildConfig,
    val name: String,
    val description: String,
    val currency: String,
    val price: Double,
    val isActive: Boolean,
)

data class PrsBuildConfig(val step: PrsStep, val settings: PrsSettings)

data class PrsStep(val id: String, val title: String, val type: String)

data class PrsSettings(val value: String)

/**
 * path is the product's folder on the web-verification host; urls.link, urls.video and
 * urls.query complete its addresses.
 */
@Serializable
data class PrsVerification(val path: String, val config: PrsVerificationConfig)

@Serializable
data class PrsVerificationConfig(val input: PrsInput, val urls: PrsUrls)

@Serializable
data class PrsInput(val codes: List<String>)

/**
 * query defaults to null, so JSON without it still decodes, but link and video must be present.
 */
@Serializable
data class PrsUrls(val link: String, val video: String, val query: String? = null)
