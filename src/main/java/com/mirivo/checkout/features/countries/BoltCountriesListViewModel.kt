/*
 * Keeps the country picker's state: the search text, the chosen country and the filtered list
 * shown. Both actions rebuild that list from every country, leaving out the selected one and
 * keeping names that contain the search text, ignoring case.
 */
package com.mirivo.checkout.features.countries

import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.Country

class BoltCountriesListViewModel :
    BoltLiveDataStateViewModel<BoltCountriesListViewModel.CountryListViewState>(
        CountryListViewState()
    ) {

    data class CountryListViewState(
        val searchString: String = "",
        val selectedCountry: Country = Country.UNITED_STATES,
        val displayedCountries: List<Country> = Country.values().filter {
            it != selectedCountry
        }
    )

    private val allCountries = Country.values()

    fun selectCountry(selectedCountry: Country) {
        setState {
            copy(
                selectedCountry = selectedCountry,
                displayedCountries = allCountries.filter {
                    // Here `searchString` is read from the current state, so the earlier search
                    // still filters the list.
                    it != selectedCountry && it.countryName.lowercase().contains(searchString.lowercase())
                }
            )
        }
    }

    fun searchCountry(searchString: String) {
        setState {
            copy(
                searchString = searchString,
                displayedCountries = allCountries.filter {
                    // Here the new `searchString` parameter shadows the state field, while
                    // `selectedCountry` comes from the current state.
                    it != selectedCountry && it.countryName.lowercase().contains(searchString.lowercase())
                })
        }
    }
}
