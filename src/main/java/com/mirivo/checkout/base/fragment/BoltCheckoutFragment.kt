/*
 * Serves as the shared base for checkout screens built on the compose fragment, laying out a
 * header, a scrolling body and a footer that subclasses fill in or override. The header and body
 * share one scroll state, so the header gains elevation and shows its title once the body scrolls
 * past 32dp. The inherited bottom sheet type is matched to the contact, card payment, address or
 * OTP sheet. Back presses first close an expanded sheet, then pop the fragment back stack, and
 * only then ask whether to leave checkout.
 */
package com.mirivo.checkout.base.fragment

import android.content.Context
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.R
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.component.CloseButton
import com.mirivo.checkout.features.address.AddressViewBottomSheetContent
import com.mirivo.checkout.features.address.AddressViewBottomSheetType
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel
import com.mirivo.checkout.features.contact.ContactViewBottomSheetContent
import com.mirivo.checkout.features.contact.ContactViewBottomSheetType
import com.mirivo.checkout.features.login.OtpBottomSheetContent
import com.mirivo.checkout.features.login.OtpBottomSheetType
import com.mirivo.checkout.features.payment.debitcredit.DebitCreditPaymentScreenBottomSheetContent
import com.mirivo.checkout.features.payment.debitcredit.DebitCreditPaymentViewBottomSheetType

internal abstract class BoltCheckoutFragment : BoltComposeFragment() {

    /**
     * Set in onAttach; reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: BoltCheckoutActivity
    /**
     * Scoped to the host activity rather than this fragment, so every checkout fragment in the
     * same activity gets the same instance; being lazy, it must first be read after the fragment
     * is attached, since requireActivity throws before then.
     */
    val checkoutViewModel: BoltCheckoutViewModel by lazy {
        ViewModelProvider(
            this.requireActivity(),
            viewModelFactory
        )[BoltCheckoutViewModel::class.java]
    }

    abstract val navigationHeaderText: @Composable () -> Unit

    abstract val checkoutContent: @Composable (ScrollState) -> Unit

    open val navigationIcon: @Composable () -> Unit = {
        CloseButton(onClick = ::exitCheckout)
    }

    /**
     * Renders nothing at all until the checkout view state has produced its first value.
     */
    open val headerContent: @Composable (ScrollState) -> Unit = { scrollState ->
        val viewState = checkoutViewModel.viewState.observeAsState()
        val density = LocalDensity.current
        if (viewState.value != null) {
            // The pixel offset is converted to dp before comparing, so the threshold is density
            // independent; at density 3, a 120px scroll is 40dp (scrolling) while 90px is 30dp
            // (not scrolling).
            val scrolling = with(density) { scrollState.value.toDp() } > 32.dp
            // Animates the shadow between flat at the top and 4dp once scrolled, instead of
            // jumping.
            val elevation by animateDpAsState(targetValue = if (scrolling) 4.dp else 0.dp)
            Surface(shadowElevation = elevation) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    navigationIcon()
                    // The title fades in only while scrolled, so at the top of the page the header
                    // shows just the navigation icon.
                    AnimatedVisibility(
                        visible = scrolling,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        navigationHeaderText()
                    }
                    // Not drawn; only takes up space to balance the row
                    CloseButton(modifier = Modifier.drawWithContent { }) {

                    }
                }
            }
        }
    }

    /**
     * An empty spacer whose height is the navigation bar inset, keeping the body clear of the
     * system bar.
     */
    open val footerContent: @Composable () -> Unit = {
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
        )
    }

    /**
     * Any sheet type not matched below falls to the empty else branch and shows no sheet content.
     */
    override val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
        when (val type = bottomSheetType) {
            is ContactViewBottomSheetType -> {
                ContactViewBottomSheetContent(
                    bottomSheetType = type,
                    closeBottomSheet = { closeBottomSheet() },
                    expanded = isBottomSheetExpanded(),
                    viewModelFactoryProvider = this@BoltCheckoutFragment
                )
            }

            is DebitCreditPaymentViewBottomSheetType -> {
                DebitCreditPaymentScreenBottomSheetContent(
                    modifier = Modifier.wrapContentHeight(),
                    debitCreditBottomSheetType = type,
                    closeBottomSheet = { closeBottomSheet() },
                    expanded = isBottomSheetExpanded(),
                    viewModelFactoryProvider = this@BoltCheckoutFragment
                )
            }

            is AddressViewBottomSheetType -> {
                AddressViewBottomSheetContent(
                    bottomSheetType = type,
                    closeBottomSheet = { closeBottomSheet() },
                    expanded = isBottomSheetExpanded(),
                    viewModelFactoryProvider = this@BoltCheckoutFragment
                )
            }
            is OtpBottomSheetType -> {
                // Assumes OtpEntry is the only OTP sheet type that reaches here; any other subtype
                // throws ClassCastException.
                val otpEntry = type as OtpBottomSheetType.OtpEntry
                // The trailing lambda tells the checkout view model that login succeeded once the
                // code is accepted.
                OtpBottomSheetContent(
                    otpEntry.identifier,
                    otpEntry.loginMethod,
                    otpEntry.maskedIdentifier,
                    isBottomSheetExpanded = isBottomSheetExpanded(),
                    parentFragment = this@BoltCheckoutFragment,
                    onBack = { closeBottomSheet() },
                    { checkoutViewModel.onAccountLoggedIn() }
                )
            }
            else -> {}
        }
    }

    /**
     * The same scroll state drives the body's scrolling and the header's elevation, which is how
     * the header reacts to body scroll.
     */
    override val content: @Composable () -> Unit = {
        val scrollState = rememberScrollState()

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            headerContent(scrollState)

            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                checkoutContent(scrollState)
            }

            footerContent()
        }
    }

    /**
     * Asks for confirmation first; Leave finishes the whole activity, while Stay has a null
     * listener and only dismisses the dialog.
     */
    fun exitCheckout() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.leave_checkout_title)
            .setMessage(R.string.leave_checkout_message)
            .setPositiveButton(R.string.leave) { _, _ ->
                requireActivity().finish()
            }
            .setNegativeButton(R.string.stay, null)
            .show()
    }

    /**
     * Steps back through this fragment manager's stack while it has entries, and offers to leave
     * checkout only when the stack is empty.
     */
    open val onBackPress: () -> Unit = {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            exitCheckout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner and enabled from the start, so it
        // handles back only while the fragment is at least started and is removed when it is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // An expanded sheet takes priority, so back collapses it without navigating.
            if (isBottomSheetExpanded()) {
                closeBottomSheet()
            } else {
               onBackPress()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting this fragment in any other activity makes the cast throw ClassCastException.
        activity = (requireActivity() as BoltCheckoutActivity)
    }
}
