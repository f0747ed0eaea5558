/*
 * Forwards each Country emitted by a collected flow to the view model's selectCountry, with the
 * default selection.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import com.bravirex.sdk_components.common.models.clean.Country
import kotlinx.coroutines.flow.FlowCollector

internal class CountryCollector(
    private val vm: PhoneInputVM
) : FlowCollector<Country> {
    override suspend fun emit(value: Country) {
        vm.selectCountry(value)
    }
}
