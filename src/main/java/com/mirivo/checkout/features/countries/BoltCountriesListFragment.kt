/*
 * Shows a searchable country list in Compose and returns the picked country to the caller through
 * the fragment result API. The view model holds the search text, the selected country and the
 * displayed countries. The screen renders that state and forwards query edits to searchCountry. On
 * view creation, the country from the arguments becomes the view model's selection. Picking a
 * country posts it and pops the back stack, while cancel pops without posting a result.
 */
package com.mirivo.checkout.features.countries

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.mirivo.checkout.base.fragment.BoltComposeFragment
import com.mirivo.checkout.model.Country

/**
 * Create through newInstance, so the arguments carry the current country.
 */
internal class BoltCountriesListFragment : BoltComposeFragment() {

    val viewModel: BoltCountriesListViewModel by viewModels()
    /**
     * Nothing is drawn while the observed state is still null.
     */
    override val content: @Composable () -> Unit = {
        viewModel.viewState.observeAsState().value?.let { state ->
            CountryListScreen(
                query = state.searchString,
                onValueChange = viewModel::searchCountry,
                onCancelClick = { parentFragmentManager.popBackStack() },
                selectedCountry = state.selectedCountry,
                countries = state.displayedCountries,
                onCountrySelected = { country ->
                    setFragmentResult(
                        COUNTRY_LIST_FRAGMENT_RESULT,
                        bundleOf(NEW_SELECTED_COUNTRY to country)
                    )
                    parentFragmentManager.popBackStack()
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments at all. A missing or
        // non-Country value returns early and leaves the current selection unchanged.
        val currentSelectedCountry =
            requireArguments().getSerializable(CURRENT_SELECTED_COUNTRY) as? Country
                ?: return
        viewModel.selectCountry(currentSelectedCountry)
    }

    companion object {

        private const val CURRENT_SELECTED_COUNTRY = "current_selected_country"

        /**
         * Callers listen on this request key and read the picked Country from the bundle under
         * NEW_SELECTED_COUNTRY.
         */
        const val COUNTRY_LIST_FRAGMENT_RESULT = "country_result"
        const val NEW_SELECTED_COUNTRY = "new_selected_country"

        /**
         * Stores the country under the private key that onViewCreated reads back.
         */
        fun newInstance(selectedCountry: Country) = BoltCountriesListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(CURRENT_SELECTED_COUNTRY, selectedCountry)
            }
        }
    }
}
