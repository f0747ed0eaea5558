/*
 * Converts country responses into clean Country models by copying each field one to one. Nested
 * document subtypes are converted the same way into DocumentSubtype models, and the list functions
 * map each element through the single-item converters in order.
 */
package app.mapping

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocumentSubtype
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse
import com.bravirex.sdk_components.common.models.socket.response.countries.DocumentSubtypeResponse

fun List<CountryResponse>.toCountries(): List<Country> = map(CountryResponse::toCountry)

/**
 * A null subtype list stays null; only a list that is present is converted, element by element.
 */
fun CountryResponse.toCountry(): Country =
    Country(
        code = code,
        name = name,
        dialingCode = dialingCode,
        unsupported = unsupported,
        documentSubtypes = documentSubtypes?.let { it.toDocumentSubtypes() }
    )

fun List<DocumentSubtypeResponse>.toDocumentSubtypes(): List<DocumentSubtype> =
    map(DocumentSubtypeResponse::toDocumentSubtype)

fun DocumentSubtypeResponse.toDocumentSubtype(): DocumentSubtype =
    DocumentSubtype(id = id, title = title)
