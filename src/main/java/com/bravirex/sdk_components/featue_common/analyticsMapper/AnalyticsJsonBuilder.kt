package com.bravirex.sdk_components.featue_common.analyticsMapper

import kotlinx.serialization.json.JsonBuilder

/** Configuration block for the Json instance used by toAnalyticsJsonElement. */
internal object AnalyticsJsonBuilder : (JsonBuilder) -> Unit {
    /**
     * Both settings are turned on for every Json built from this block.
     */
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true
    }
}
