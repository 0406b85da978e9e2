/*
 * Renders the checkout address search. The public composable observes the view model's LiveData
 * state and passes it, along with the view model's suggestion lookup and drill-down methods, to a
 * private stateless screen. That screen stacks a search bar over a suggestions area that fills the
 * remaining height. The suggestions area depends on the query. A blank query shows an example, and
 * a non-blank one shows a button to use the typed text, then either the suggestion list or a
 * no-results message. Tapping a container suggestion sends its id to the drill-down method, and
 * tapping any other suggestion sends its id to the selection callback.
 */
package com.mirivo.checkout.features.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.R
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.component.SearchBar
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.ui.theme.BoltTheme

/**
 * The default view model is obtained with the supplied provider as its store owner and built by
 * the provider's factory, so its lifetime follows that owner rather than this composition.
 */
@Composable
internal fun AddressSearchScreen(
    modifier: Modifier = Modifier,
    onSuggestionSelected: (String) -> Unit,
    onUseTextInputClick: (String) -> Unit,
    onCancel: () -> Unit,
    expanded: Boolean,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: AddressSearchViewModel = viewModel(
        viewModelStoreOwner = viewModelFactoryProvider,
        factory = viewModelFactoryProvider.viewModelFactory
    ),
) {
    // observeAsState starts from the LiveData's current value, so nothing is drawn while that
    // value is null. Each later emission recomposes the screen with the new state.
    viewModel.viewState.observeAsState().value?.let {
        AddressSearchScreen(
            modifier = modifier,
            state = it,
            onQueryChange = viewModel::getSuggestedAddress,
            onSuggestionSelected = onSuggestionSelected,
            onContainerSelected = viewModel::drillDownContainer,
            onUseTextInputClick = onUseTextInputClick,
            expanded = expanded,
            onCancel = onCancel
        )
    }
}

@Composable
private fun AddressSearchScreen(
    modifier: Modifier,
    state: AddressSearchViewModel.AddressSearchViewState,
    onQueryChange: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onContainerSelected: (String) -> Unit,
    onUseTextInputClick: (String) -> Unit,
    expanded: Boolean,
    onCancel: () -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, so the effect below and the search
    // bar act on the same object.
    val focusRequester = remember { FocusRequester() }

    // Focus the search field once when the screen is shown expanded.
    if (expanded) {
        // The Unit key runs the effect once each time it enters composition. If expanded turns
        // false the effect leaves composition, and when it turns true again focus is requested
        // again.
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
    }

    Column(modifier = modifier) {
        SearchBar(
            focusRequester = focusRequester,
            query = state.query,
            onQueryChange = onQueryChange,
            onCancel = onCancel,
        )
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
        // This weight is not applied here but passed down. It lands on the LazyColumn or Surface
        // that AddressSuggestions emits straight into this Column, so that element takes all
        // height left after the bar and divider.
        AddressSuggestions(
            modifier = Modifier.weight(1f),
            state = state,
            onSuggestionSelected = onSuggestionSelected,
            onContainerSelected = onContainerSelected,
            onUseTextInputClick = onUseTextInputClick
        )
    }
}

@Composable
private fun AddressSuggestions(
    modifier: Modifier,
    state: AddressSearchViewModel.AddressSearchViewState,
    onSuggestionSelected: (String) -> Unit,
    onContainerSelected: (String) -> Unit,
    onUseTextInputClick: (String) -> Unit,
) {
    // isNotBlank treats a query of only whitespace the same as an empty one, so no button or
    // results appear for it.
    if (state.query.isNotBlank()) {
        TextButton(
            modifier = Modifier
                .padding(horizontal = BoltTheme.spacing.medium)
                .padding(vertical = BoltTheme.spacing.xsmall),
            onClick = remember(state, onUseTextInputClick) { { onUseTextInputClick(state.query) } }
        ) {
            Text(
                text = stringResource(
                    id = R.string.use_template,
                    state.query
                )
            )
        }
        // Three dividers separate the button from the list: a thin line, then a band of
        // spacing.large height tinted borderDisabled, then another thin line.
        if (state.suggestions.isEmpty().not()) {
            HorizontalDivider(modifier = Modifier.fillMaxWidth())
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BoltTheme.spacing.large),
                color = BoltTheme.colors.borderDisabled,
            )
            HorizontalDivider(modifier = Modifier.fillMaxWidth())
            // The item content is remembered against state and both callbacks, so a new suggestion
            // list or new callbacks rebuild it.
            LazyColumn(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium),
                content = remember(state, onContainerSelected, onSuggestionSelected) {
                    {
                        // Both callbacks receive the Loqate id, which the drill-down and the
                        // selection look up.
                        items(state.suggestions) { suggestion ->
                            LoqateSuggestionItem(
                                suggestion = suggestion,
                                onClick = {
                                    if (suggestion.isContainer) {
                                        // A container does not finish the search: its id goes to
                                        // drill-down, and the screen stays open with whatever
                                        // state the view model emits next.
                                        onContainerSelected(suggestion.id)
                                    } else {
                                        onSuggestionSelected(suggestion.id)
                                    }
                                }
                            )
                        }
                    }
                }
            )
        } else {
            // This branch is reached only when the query is non-blank and the suggestion list is
            // empty, and the message includes the query text.
            Surface(
                modifier = modifier.fillMaxWidth(),
                color = BoltTheme.colors.surfaceTertiary
            ) {
                Text(
                    modifier = Modifier.padding(BoltTheme.spacing.medium),
                    text = stringResource(
                        id = R.string.no_result_found_for,
                        state.query
                    ),
                    color = BoltTheme.colors.borderPrimary
                )
            }
        }
    } else {
        // With a blank query the tinted area shows only the example address, with no free-text
        // option and no "no results" message.
        Surface(
            modifier = modifier.fillMaxWidth(),
            color = BoltTheme.colors.surfaceTertiary
        ) {
            ComposableSingletonsAddressSearchScreenKt.addressSearchExample()
        }
    }
}

/**
 * The whole column is clickable, including the trailing divider, so a tap anywhere on the row or
 * its divider fires onClick.
 */
@Composable
internal fun LoqateSuggestionItem(
    modifier: Modifier = Modifier,
    suggestion: LoqateSuggestion,
    onClick: () -> Unit
) {
    // remember(onClick) keeps the same wrapper lambda while onClick is the same object, so the
    // clickable modifier sees a stable handler.
    Column(modifier = modifier.clickable(
        onClick = remember(onClick) { { onClick() } }
    )) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = BoltTheme.spacing.medium,
                    vertical = BoltTheme.spacing.smedium
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column the width left after the chevron. Long text then
            // wraps instead of pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(text = suggestion.text)
                // Suggestions with a blank description render only their main text, so those rows
                // are one line shorter.
                if (suggestion.description.isNotBlank()) {
                    Text(
                        text = suggestion.description,
                        color = BoltTheme.colors.contentTertiary,
                        style = BoltTheme.typography.bodySmall
                    )
                }
            }
            // The chevron appears only on container rows, matching the click routing that sends
            // containers to drill-down.
            if (suggestion.isContainer) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_down_small),
                    contentDescription = null,
                    modifier = Modifier.size(BoltTheme.size.smallIcon),
                    tint = BoltTheme.colors.contentTertiary,
                )
            }
        }
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
    }
}
