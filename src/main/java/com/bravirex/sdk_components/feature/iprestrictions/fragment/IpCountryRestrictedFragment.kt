/*
 * Shows the country IP-restriction error screen, with one button and custom back handling, both
 * driven by a critical flag read from the arguments. destination builds the navigation target that
 * carries the flag. onViewCreated fills the shared error layout, wires the button and back press,
 * and watches verificationVm.inputs while the view is started. It goes back once the
 * connection-data input no longer carries the restricted code. When critical, both the button and
 * back close the flow; otherwise the button moves to the next step and back opens the exit screen.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import flow.Destination

internal class IpCountryRestrictedFragment : BaseVerificationFragment(R.layout.metamap_fragment_ip_country_restricted) {

    private val binding by viewBinding(MetamapFragmentBaseErrorBinding::bind)
    /**
     * Read lazily on first use; requireArguments throws if the fragment was created without a
     * Bundle, so instances should come from destination.
     */
    private val isCritical: Boolean by lazy { requireArguments().getBoolean(ARG_CRITICAL) }

    override val screenName by lazy { "ipRestrictionError" }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // The toolbar back arrow is hidden, so the only ways out are the button and the system
        // back handled below.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorComponent.apply {
            icon.setImageResource(DrawableIds.metamap_ic_country_restricted)
            title.setText(MetamapStringIds.metamap_label_ip_title)
            description.setText(MetamapStringIds.metamap_label_ip_description)
            button.apply {
                text = getString(
                    if (isCritical) {
                        MetamapStringIds.metamap_label_close
                    } else {
                        MetamapStringIds.metamap_label_skip
                    }
                )
                setOnClickListener(::onButtonClicked)
            }
        }
        // Enabled from the start, so it replaces the default back behaviour; bound to
        // viewLifecycleOwner, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isCritical) {
                        navigation.close()
                    } else {
                        navigation.navigateTo(ExitFragment.destination())
                    }
                }
            })
        // Collection pauses while the view is below STARTED and resumes when it is started again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            verificationVm.inputs.collect {
                // If no input has the connection-data id, error is null, its code is null, and the
                // screen goes back; any code other than the exact restricted string also goes
                // back.
                val error =
                    it.find { vr -> vr.id == VerificationType.CONNECTION_DATA.id }?.error
                // Leave this screen once the connection is no longer restricted
                if (error?.code != "connectionData.restricted") {
                    navigation.back()
                }
            }
        }
    }

    /**
     * The View parameter is unused; it is there only so the function fits setOnClickListener as a
     * reference.
     */
    private fun onButtonClicked(v: View) =
        navigation.let { navigation ->
            if (isCritical) {
                navigation.close()
            } else {
                navigation.next()
            }
        }

    companion object {

        const val ARG_CRITICAL = "ARG_CRITICAL"

        /**
         * Packs the flag under ARG_CRITICAL, where isCritical reads it back.
         */
        internal fun destination(isCritical: Boolean): Destination = Destination(
            R.id.toIpCountryRestricted,
            Bundle().apply {
                putBoolean(ARG_CRITICAL, isCritical)
            }
        )
    }
}
