/*
 * Shows a screen for adding a new address or editing one passed in, and reports the saved address
 * back to the screen that opened it. Tapping save emits a command into a shared flow that the
 * embedded address form collects. When the form verifies the address, it calls onSaveAddress,
 * which passes the address to the view model. The view model then emits a success effect, which
 * this fragment turns into a fragment result followed by a back-stack pop. Add versus edit mode
 * depends only on whether an address arrived in the arguments.
 */
package com.mirivo.checkout.features.address

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.NavigationTitleText
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.ui.theme.BoltTheme
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BoltAddressEditFragment : BoltCheckoutFragment() {
    /**
     * Created with no replay or buffer, so emit suspends until the current collectors take the
     * command, and a command emitted while nothing collects is dropped.
     */
    private val attemptToVerifyAddressCommand =
        MutableSharedFlow<AddressViewCommand.AttemptToVerifyAddress>()

    /**
     * Keyed on the activity rather than the fragment, so the instance outlives this fragment and
     * is shared by anything in that activity asking for the same class.
     */
    val viewModel: BoltAddressEditViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[BoltAddressEditViewModel::class.java]
    }

    /**
     * Assigned once in onCreate from the arguments; null means add mode.
     */
    private var preFilledExistingAddress: BoltUserAddress? = null

    private val isUpdatingExistingAddress get() = preFilledExistingAddress != null

    /**
     * Resolves to a string resource id used by both the toolbar header and the in-content title.
     */
    private val headerText
        get() = if (isUpdatingExistingAddress) {
            R.string.edit_address
        } else {
            R.string.add_address
        }

    override val navigationHeaderText: @Composable () -> Unit = {
        Text(
            text = stringResource(headerText),
            style = BoltTheme.typography.h4
        )
    }

    override val navigationIcon: @Composable () -> Unit = {
        BackButton {
            parentFragmentManager.popBackStack()
        }
    }

    override val checkoutContent: @Composable (ScrollState) -> Unit = {
        NavigationTitleText(
            stringResource(headerText)
        )
        Column(
            modifier = Modifier.padding(horizontal = BoltTheme.spacing.medium)
        ) {
            // The form receives the command flow to trigger verification and reports back through
            // the events; only a successful validation leads to a save.
            AddressView(
                config = AddressViewConfig(
                    initialAddress = preFilledExistingAddress,
                    commands = attemptToVerifyAddressCommand,
                    events = AddressViewEvents(
                        onAddressValidationSuccess = ::onSaveAddress,
                        // Unverified addresses are not handled here
                        onAddressValidationFailed = {},
                        openBottomSheet = ::openBottomSheet,
                        onLoadingStateChange = viewModel::updateLoading
                    )
                ),
                viewModelFactoryProvider = this@BoltAddressEditFragment
            )
        }
    }

    override val footerContent: @Composable () -> Unit = {
        val buttonText = stringResource(id = R.string.save)

        BoltCheckoutBottomButton(
            text = buttonText,
            loading = viewModel.isLoading,
            onClick = {
                lifecycleScope.launchWhenStarted {
                    attemptToVerifyAddressCommand.emit(AddressViewCommand.AttemptToVerifyAddress)
                }
            }
        )
    }

    private fun onSaveAddress(verifiedAddress: BoltUserAddress) {
        // The mode flag tells the view model whether to add or to replace; the result arrives
        // later as a view effect collected in onCreate.
        viewModel.addNewAddressOrUpdateExistingAddress(verifiedAddress, isUpdatingExistingAddress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields null when newInstance was given null, which keeps the screen in add mode.
        preFilledExistingAddress = requireArguments().getParcelable(
            /* key = */
            PRE_FILLED_EXISTING_ADDRESS_KEY
        )
        lifecycleScope.launchWhenStarted {
            viewModel.viewEffect.collect { viewEffect ->
                when (viewEffect) {
                    is BoltAddressEditViewModel.ViewEffect.AddOrUpdateAddressSuccess -> {
                        // The result is set before popping, so the listener in the parent manager
                        // receives the new address under ADDRESS_RESULT_SUCCESS.
                        setFragmentResult(
                            FRAGMENT_RESULT,
                            bundleOf(ADDRESS_RESULT_SUCCESS to viewEffect.newAddress)
                        )
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    companion object {
        private const val PRE_FILLED_EXISTING_ADDRESS_KEY = "PRE_FILLED_EXISTING_ADDRESS_KEY"

        const val FRAGMENT_RESULT = "FRAGMENT_RESULT"
        const val ADDRESS_RESULT_SUCCESS = "ADDRESS_RESULT_SUCCESS"

        /**
         * Pass null to open the add flow, or an existing address to open it for editing.
         */
        fun newInstance(
            preFilledExistingAddress: BoltUserAddress?
        ): BoltAddressEditFragment = BoltAddressEditFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    /* key = */
                    PRE_FILLED_EXISTING_ADDRESS_KEY,
                    /* value = */
                    preFilledExistingAddress
                )
            }
        }
    }
}
