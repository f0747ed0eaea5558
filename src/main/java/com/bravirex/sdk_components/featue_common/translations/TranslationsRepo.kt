/*
 * Fetches the translations for one merlin type and copies the returned JSON object into a
 * string-to-string map, or returns null when the API call does not succeed.
 */
package com.bravirex.sdk_components.featue_common.translations

import com.bravirex.sdk_components.common.api.TranslationsApi
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.result.ApiResult

class TranslationsRepo(private val translationsApi: TranslationsApi) {

    suspend fun fetchTranslationsForMerlin(
        merlinType: String
    ): HashMap<String, String>? {
        val translationsResponse = translationsApi.getTranslationsForMerlinType(merlinType)
        if (translationsResponse is ApiResult.Success) {
            return HashMap<String, String>().apply {
                // Each value's content is its text without JSON quotes; jsonObject and
                // jsonPrimitive throw if the shapes differ.
                translationsResponse.data.jsonObject.toMap()
                    .forEach { (key, value) ->
                        this[key] = value.jsonPrimitive.content
                    }
            }
        } else
            return null
    }
}
