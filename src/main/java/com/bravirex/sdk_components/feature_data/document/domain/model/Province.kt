package com.bravirex.sdk_components.feature_data.document.domain.model

/**
 * Enum class to provide the full name of province in given country over the country code
 *
 * @property label The full name of the province.
 */
internal enum class Province(
    val label: String
) {
    AB("Alberta"),
    BC("British Columbia"),
    MB("Manitoba"),
    NB("New Brunswick"),
    NL("Newfoundland and Labrador"),
    NS("Nova Scotia"),
    NT("Northwest Territories"),
    NU("Nunavut"),
    ON("Ontario"),
    PE("Prince Edward Island"),
    QC("Québec"),
    SK("Saskatchewan"),
    YT("Yukon");

    companion object {
        /**
         * Function to find the province code by its full name label
         *
         * @param label The full name of the province.
         * @return The province code or null if not found.
         */
        fun findCodeByLabel(label: String?): String? {
            // Matching is exact and case-sensitive, so "Quebec" without the accent finds nothing.
            // A null or unknown label returns null. For example, "Ontario" returns "ON".
            return values().find { it.label == label }?.name
        }
    }
}
