/*
 * Renders a searchable country picker in Compose. The internal overload observes the view model's
 * LiveData state and passes its search string, selected country and displayed countries to the
 * stateless overload. It wraps selection so that the view model records the country before the
 * caller's callback runs. The stateless overload stacks a search bar above a lazy list. The list
 * shows the selected country first with a check mark, followed by the displayed countries, each
 * with a flag and a label.
 */
package com.mirivo.checkout.features.countries

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.mirivo.checkout.component.BoltListItem
import com.mirivo.checkout.component.CountryFlag
import com.mirivo.checkout.component.SearchBar
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.formatDialCodeAndName

/**
 * Country list screen
 *
 * @param onCancelClick      - triggered when user clicks cancel
 * @param onCountrySelected  - triggered when user selects a country
 */
@Composable
internal fun CountryListScreen(
    modifier: Modifier = Modifier,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    onCancelClick: () -> Unit,
    expanded: Boolean = false,
    showCountryCode: Boolean = true,
    focusRequester: FocusRequester? = remember { FocusRequester() },
    onCountrySelected: (Country) -> Unit,
    viewModel: BoltCountriesListViewModel = viewModelFactoryProvider.boltViewModel(),
) {
    // observeAsState without an initial value starts from the LiveData's current value, so this is
    // null until the view model has posted a state.
    val state by viewModel.viewState.observeAsState()

    // While the state is null nothing is composed, so neither the search bar nor the list appears
    // until the first state arrives.
    state?.let {
        CountryListScreen(
            modifier = modifier,
            query = it.searchString,
            onValueChange = viewModel::searchCountry,
            onCancelClick = onCancelClick,
            selectedCountry = it.selectedCountry,
            countries = it.displayedCountries,
            expanded = expanded,
            showCountryCode = showCountryCode,
            focusRequester = focusRequester,
            onCountrySelected = {
                viewModel.selectCountry(it)
                onCountrySelected(it)
            },
        )
    }
}

@Composable
fun CountryListScreen(
    modifier: Modifier = Modifier,
    query: String,
    onValueChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    selectedCountry: Country?,
    countries: List<Country>,
    expanded: Boolean = false,
    showCountryCode: Boolean = true,
    focusRequester: FocusRequester? = remember { FocusRequester() },
    onCountrySelected: (Country) -> Unit,
) {
    /**
     * Handle focus when the
     * dialog is initialised
     */
    if (expanded) {
        // The Unit key runs the effect once per entry into composition. If expanded goes false and
        // then true again, the effect leaves and re-enters composition, and focus is requested
        // again.
        LaunchedEffect(Unit) {
            focusRequester?.requestFocus()
        }
    }
    Column(modifier = modifier) {
        // When the caller passes a null requester, the search bar gets a locally remembered one so
        // it always has a requester. The expanded effect above never targets that local requester.
        SearchBar(
            focusRequester = focusRequester ?: remember { FocusRequester() },
            query = query,
            onQueryChange = onValueChange,
            onCancel = onCancelClick,
        )
        // The list receives the same selection callback as the caller passed in. In the view-model
        // overload, that callback updates the view model before notifying the caller.
        CountriesList(
            selectedCountry = selectedCountry,
            countries = countries,
            showCountryCode = showCountryCode,
            onCountrySelected = onCountrySelected,
        )
    }
}

/**
 * Primary list with countries
 *
 * @param countries          - list of countries to display
 * @param selectedCountry    - selected country
 * @param onCountrySelected  - triggered when user select a country
 */
@Composable
private fun CountriesList(
    selectedCountry: Country?,
    countries: List<Country>,
    showCountryCode: Boolean = true,
    onCountrySelected: (Country) -> Unit,
) {
    LazyColumn {
        // The selected country is emitted as its own first item, independent of whether it also
        // appears in countries. Tapping it reports the same country again.
        if (selectedCountry != null) {
            item {
                CountryListItem(
                    selected = true,
                    country = selectedCountry,
                    showCountryCode = showCountryCode,
                    onClick = { onCountrySelected(selectedCountry) },
                )
            }
        }
        // The filtered countries always render unchecked. The check mark appears only on the
        // leading selected item.
        items(countries) { country ->
            CountryListItem(
                selected = false,
                country = country,
                showCountryCode = showCountryCode,
                onClick = { onCountrySelected(country) },
            )
        }
    }
}

/**
 * List item for a country
 *
 * @param selected        - is this country currently selected?
 * @param country         - country name and country code
 * @param showCountryCode - do we want to show the country code?
 * @param onClick         - return the user when they select
 *                          a country item
 */
@Composable
internal fun CountryListItem(
    selected: Boolean,
    country: Country,
    showCountryCode: Boolean,
    shouldAddTopDivider: Boolean = true,
    onClick: () -> Unit,
) {
    // With showCountryCode the label comes from formatDialCodeAndName; otherwise only countryName
    // is shown.
    BoltListItem(
        if (showCountryCode) country.formatDialCodeAndName() else country.countryName,
        onClick = onClick,
        shouldAddTopDivider = shouldAddTopDivider,
        leadingIcon = { CountryFlag(country) },
        trailingIcon = if (selected) {
            { Icon(imageVector = Icons.Filled.Check, contentDescription = null) }
        } else {
            // Unselected rows pass null, so the list item gets no trailing icon at all rather than
            // an empty one.
            null
        },
    )
}
