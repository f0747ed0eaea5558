package com.bravirex.sdk_components.common.models.clean

import com.bravirex.metamap_sdk.MetamapStringIds

/**
 * Proof-of-residency kinds, each pairing an id string with a label resource id.
 */
enum class PorType(val id: String, val labelResId: Int) {
    UTILITY_BILL("utilityBill", MetamapStringIds.metamap_label_utility_bill),
    BANK_STATEMENT("bankStatement", MetamapStringIds.metamap_label_bank_statement);

    companion object
}
