/*
 * Builds the saved-address screen by filling the base checkout fragment's composable slots:
 * navigation icon, header, list content, footer button and bottom sheet. The address list is
 * driven by commands sent through one channel. A fetch is sent on create and again after the edit
 * screen returns an address. A save attempt is sent when the footer button is clicked. List events
 * flow back into the shared checkout view model and the fragment's navigation, so picking an
 * address stores it as the delivery address and pops back to the previous screen.
 */
package com.mirivo.checkout.features.address

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.NavigationTitleText
import com.mirivo.checkout.model.BoltUserAddress
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shows the user's saved shipping addresses and lets the user pick, edit or add one.
 */
internal class BoltCheckoutSavedAddressListFragment : BoltCheckoutFragment() {

    /**
     * Created with the default rendezvous capacity, so each send suspends until the list collects
     * it. That is why every send runs inside a launched coroutine. Each command reaches only one
     * collector of the flow.
     */
    private val savedAddressListCommands = Channel<SavedAddressListCommand>()

    override val navigationIcon: @Composable () -> Unit = {
        BackButton {
            parentFragmentManager.popBackStack()
        }
    }

    override val navigationHeaderText: @Composable () -> Unit = {
        NavigationTitleText(text = stringResource(id = R.string.shipping_options))
    }

    override val checkoutContent: @Composable (ScrollState) -> Unit = {
        val viewState = checkoutViewModel.viewState.observeAsState().value
        viewState?.let { state ->
            NavigationTitleText(text = stringResource(R.string.saved_shipping_address))
            // Selecting an address stores it in the shared view model before popping the back
            // stack. Adding a new address opens the edit screen with no address.
            SavedAddressesList(
                config = SavedAddressListConfig(
                    commands = savedAddressListCommands.receiveAsFlow(),
                    events = SavedAddressListEvents(
                        onAddressSelected = { item ->
                            checkoutViewModel.saveDeliveryAddress(item)
                            parentFragmentManager.popBackStack()
                        },
                        openBottomSheet = this@BoltCheckoutSavedAddressListFragment::openBottomSheet,
                        onLoadingStateChange = checkoutViewModel::setLoadingState,
                        onAddNewAddress = ::navigateToAddressEditScreen
                    ),
                ),

                viewModelFactoryProvider = this
            )
        }
    }

    override val footerContent: @Composable () -> Unit = {
        val viewStateValue = checkoutViewModel.viewState.observeAsState().value
        viewStateValue?.let { state ->
            BoltCheckoutBottomButton(
                text = stringResource(R.string.continue_text),
                loading = state.loading,
                onClick = {
                    lifecycleScope.launchWhenStarted {
                        // launchWhenStarted holds this send while the fragment is below STARTED,
                        // so the save attempt is delivered only once the screen is visible again.
                        savedAddressListCommands.send(SavedAddressListCommand.AttemptToSaveSelectedAddress)
                    }
                }
            )
        }
    }

    override val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
        when (val bottomSheetType = bottomSheetType) {
            is SavedAddressListBottomSheet -> {
                // The when binds bottomSheetType to a local val so the smart cast holds inside the
                // lambdas. Tapping edit closes the sheet first and then opens the edit screen with
                // that address.
                ShippingSavedAddressesListBottomSheet(
                    address = bottomSheetType.address,
                    closeBottomSheet = {
                        closeBottomSheet()
                    },
                    onAddressEditClick = {
                        closeBottomSheet {
                            navigateToAddressEditScreen(editAddress = bottomSheetType.address)
                        }
                    },
                    viewModelFactoryProvider = this@BoltCheckoutSavedAddressListFragment
                )
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the list to preselect the current delivery address. The id is null when there is no
        // view state yet or no delivery address.
        fetchSavedAddress(checkoutViewModel.viewState.value?.deliveryAddress?.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handles the result the edit screen posts under this key. A bundle without an address is
        // ignored. Otherwise the list is refetched with the new address preselected, and that
        // address becomes the delivery address.
        setFragmentResultListener("FRAGMENT_RESULT") { _, bundle ->
            val newAddress = bundle.getParcelable<BoltUserAddress>("ADDRESS_RESULT_SUCCESS")
            newAddress?.let { address ->
                fetchSavedAddress(address.id)
                checkoutViewModel.saveDeliveryAddress(address)
            }
        }
    }

    private fun fetchSavedAddress(preSelectedAddressId: String?) {
        lifecycleScope.launch {
            savedAddressListCommands.send(
                SavedAddressListCommand.FetchSavedAddress(
                    preSelectedAddressId = preSelectedAddressId
                )
            )
        }
    }

    /**
     * A null editAddress opens the edit screen to add a new address rather than to edit one.
     */
    private fun navigateToAddressEditScreen(editAddress: BoltUserAddress? = null) {
        navigateToFragment(BoltAddressEditFragment.newInstance(editAddress))
    }

    companion object {
        fun newInstance() = BoltCheckoutSavedAddressListFragment()
    }
}
