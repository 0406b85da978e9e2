/*
 * Shows the debit/credit payment fragment inside a bottom sheet and finishes the activity once the
 * sheet is hidden. The sheet cannot be dragged; a tap on the surrounding coordinator hides it, and
 * the sheet's state callback then calls finish. No result is set here, so whatever result the
 * fragment or the default left stands.
 */
package com.mirivo.checkout.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.mirivo.checkout.R
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.features.payment.debitcredit.BoltDebitCreditPaymentFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Activity that hosts the payment fragment.
 *
 * Currently only supports the add credit card fragment.
 */
internal class BoltPaymentFlowActivity : BoltActivity(
    R.layout.bolt_bottom_sheet_activity,
) {
    /**
     * The container the base activity places fragments into; here it is the one inside the bottom
     * sheet layout.
     */
    @IdRes
    override val fragmentContainerId: Int = R.id.fragment_container

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The !! throws if the layout has no coordinator view.
        val containerLayout = findViewById<View>(R.id.coordinator)!!
        configureBottomSheetView(containerLayout)
        val fragment = BoltDebitCreditPaymentFragment.newInstance()
        navigateToFragment(fragment, shouldAddToBackStack = false)
    }

    @Suppress("detekt.LabeledExpression")
    private fun configureBottomSheetView(containerLayout: View) {
        val bottomSheetView = containerLayout.findViewById<ViewGroup>(R.id.bottom_sheet)!!
        val bottomSheetBehaviour =
            BottomSheetBehavior.from(bottomSheetView).apply {
                // The sheet must be hideable so the outside tap can move it to STATE_HIDDEN, and
                // dragging is off so it cannot be swiped away.
                isHideable = true
                isDraggable = false
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // The result stays as set (RESULT_CANCELED by default, or the error reason).
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            finish()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }

        // A clickable sheet consumes taps on itself, so they never reach the coordinator's
        // listener and do not dismiss it.
        bottomSheetView.isClickable = true
        containerLayout.setOnClickListener {
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    internal companion object {
        const val PAYMENT_METHODS_ADD_CARD_RESULT = "payment_methods_add_card_result"
    }
}
