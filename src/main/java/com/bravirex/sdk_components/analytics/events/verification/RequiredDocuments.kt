/*
 * Flattens grouped required-document names into labels for verification analytics.
 */
package com.bravirex.sdk_components.analytics.events.verification

//Input: [[passport], [driving_license, vaccination_card]]
//Output: [*passport*, driving_license, vaccination_card]
internal fun List<List<String>>.transformRequiredDocuments(): List<String> {
    return this.formatRequiredDocuments()
}

private fun List<List<String>>.formatRequiredDocuments() =
    this.takeIf(List<List<String>>::isNotEmpty)
        ?.map { docsGroup ->
            if (docsGroup.size > 1) {
                // Two or more names join into one element: [driving_license, vaccination_card]
                // gives "driving_license, vaccination_card".
                return@map docsGroup.joinToString { "$it" }
            }
            // A lone name is wrapped in asterisks; an empty group makes first() throw.
            return@map "*" + docsGroup.first() + "*"
        }
        ?: emptyList()
