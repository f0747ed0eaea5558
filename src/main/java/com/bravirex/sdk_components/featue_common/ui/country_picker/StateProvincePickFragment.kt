/*
 * Shows a searchable list of regions for one country passed in the fragment arguments, with a
 * title chosen from that country's code. Data comes from the activity-scoped
 * RegionSearchViewModel. The view collects its state, sends Results items to the adapter and
 * forwards every text change to search. Tapping an item records it in the view model and navigates
 * back. forCountry builds the destination with the same argument key.
 */
package com.bravirex.sdk_components.featue_common.ui.country_picker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import ui.binding.MetamapFragmentCountryPickBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.document.adapter.country.ItemPickAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import keyboard.KeyboardUtils
import flow.Destination
import app.region.search.RegionSearchViewModel

class StateProvincePickFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_country_pick) {

    override val screenName = "stateProvincePick"
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentCountryPickBinding.bind(fragment.requireView())
    }
    /**
     * This view model is scoped to the activity, so the item chosen here stays in the same
     * instance after navigation.back() leaves this fragment.
     */
    private val viewModel: RegionSearchViewModel by activityViewModel()

    private val country by lazy {
        // This is null when the arguments hold no parcelable under this key. The key must match
        // the one written in forCountry.
        requireArguments().getParcelable<Country>("country_key")
    }

    // US documents use states, every other country uses provinces
    private val title by lazy {
        // A null country falls to the else branch and gets the province label.
        if (country?.code == "US") {
            requireContext().getString(R.string.metamap_label_select_state_of_document)
        } else {
            requireContext().getString(R.string.metamap_label_select_province)
        }
    }

    private val adapter = ItemPickAdapter<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        setUpViews()
    }

    private fun setUpListeners() {
        // The collection is tied to the view lifecycle, so it pauses below STARTED and ends when
        // the view is destroyed. States other than Results leave the list unchanged.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                if (it is RegionSearchViewModel.SearchState.Results) {
                    adapter.submitList(it.items)
                }
            }
        }

        // Passes the argument country, which may be null, to the view model after the collector
        // has been launched.
        viewModel.onCountrySelected(country)
    }

    private fun setUpViews() {

        binding.tvTitle.text = title

        binding.rvCountries.adapter = adapter
        adapter.setClickBody {
            viewModel.selectItem(it)
            navigation.back()
        }
        binding.etSearchCountry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit, including clearing the field, sends the full current text as a new
                // query.
                viewModel.search(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })
        binding.etSearchCountry.requestFocus()
        // Focus moves to the search field first, so typing starts there once the keyboard opens.
        KeyboardUtils.showKeyboard(binding.etSearchCountry)
    }

    companion object {
        fun forCountry(country: Country): Destination {
            return Destination(R.id.toStateProvincePick, Bundle().apply {
                putParcelable("country_key", country)
            })
        }
    }
}
