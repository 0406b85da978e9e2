/*
 * Reducer that fills the view state from an account: the profile from the response, the chosen
 * delivery address, and the chosen card converted to its saved-card form.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.account.AccountResponse
import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.model.payment.toSavedCreditCard
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AsyncResult

internal class SetLoginUserInfo(
    private val result: AsyncResult<AccountResponse>,
    private val deliveryAddress: BoltUserAddress,
    private val creditCard: BoltAccountCreditCard
) :
    (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    /**
     * The result must be a Success or the cast throws, and isLoggedIn is not changed by this copy.
     */
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState) =
        state.copy(
            profile = (result as AsyncResult.Success).value.profile,
            deliveryAddress = deliveryAddress,
            creditCard = creditCard.toSavedCreditCard()
        )
}
