/*
 * Shows a searchable country list and hands the chosen country back to the previous screen. The
 * view model is scoped to the activity, so the fragment and the screen it returns to share one
 * instance. The fragment collects the view model's state and gives each loaded list to the
 * adapter. Every edit to the search field is sent to the view model as a query. The title comes
 * from the argument bundle that create builds.
 */
package com.bravirex.sdk_components.featue_common.ui.country_picker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import ui.binding.MetamapFragmentCountryPickBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.document.adapter.country.ItemPickAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import flow.Destination
import keyboard.KeyboardUtils

class CountryPickFragment : BaseVerificationFragment(R.layout.metamap_fragment_country_pick) {

    override val screenName = "countryPick"

    private val binding: MetamapFragmentCountryPickBinding
            by ViewBindingDelegate { fragment: Fragment ->
                MetamapFragmentCountryPickBinding.bind(fragment.requireView())
            }

    private val viewModel: CountryPickViewModel by activityViewModel()
    /**
     * getString gives null if the key is absent, and null sets empty text on the title view.
     */
    private val title: String? by lazy {
        requireArguments().getString(TITLE_KEY)
    }

    private val countryAdapter = ItemPickAdapter<Country>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setUpListeners()
    }

    private fun setUpListeners() {
        // Collection is tied to the view lifecycle and runs only while it is at least STARTED.
        // States other than Loaded are ignored, so the list keeps its previous contents while they
        // last.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                if (it is CountryPickViewModel.ViewState.Loaded) {
                    countryAdapter.submitList(it.items)
                }
            }
        }

        // This is requested on every view creation, right after the collector is launched, so the
        // unfiltered list is asked for each time the screen is built.
        viewModel.showAllCountries()
    }

    private fun setUpViews() {
        binding.tvTitle.text = title

        binding.rvCountries.adapter = countryAdapter

        // The country is stored in the activity-scoped view model before navigating, so the
        // screen it returns to can read the choice.
        countryAdapter.setClickBody { country ->
            viewModel.selectCountry(country)
            navigation.back()
        }

        binding.etSearchCountry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The full current text is sent after every change, not just the edited part.
                viewModel.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The search field takes focus and the keyboard opens as soon as the view is set up.
        binding.etSearchCountry.requestFocus()
        KeyboardUtils.showKeyboard(binding.etSearchCountry)
    }

    companion object {
        private const val TITLE_KEY = "title_key"

        fun create(title: String): Destination =
            Destination(
                R.id.toCountryPick,
                bundleOf(TITLE_KEY to title)
            )
    }
}
