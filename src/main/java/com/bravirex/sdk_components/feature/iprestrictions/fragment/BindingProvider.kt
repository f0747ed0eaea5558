/*
 * Binds the VPN-detected layout to a fragment's view; requireView() throws unless that view
 * currently exists.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVpnDetectedBinding

class BindingProvider : (Fragment) -> MetamapFragmentVpnDetectedBinding {
    override fun invoke(fragment: Fragment): MetamapFragmentVpnDetectedBinding =
        MetamapFragmentVpnDetectedBinding.bind(fragment.requireView())
}
