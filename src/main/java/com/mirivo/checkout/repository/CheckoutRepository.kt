/*
 * Wraps checkout calls to three backends: a REST checkout API, an Apollo GraphQL client and an
 * optional Loqate address service. Most methods run one backend call inside executeAsFlow and map
 * the reply to AsyncResult. A REST reply of BoltResponse.Success becomes Success, and any other
 * kind becomes Error carrying its message. A GraphQL reply counts as a success only when it has
 * data and no errors. Otherwise the first GraphQL error message is used, or a fixed fallback text.
 * The class keeps no mutable state of its own. The two Loqate methods and stepUpCompleted3ds are
 * plain suspend functions that return values directly instead of a Flow.
 */
package com.mirivo.checkout.repository

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.mirivo.checkout.api.addresses.AddressVerificationResponse
import com.mirivo.checkout.api.checkoutapi.AccountMembershipOptions
import com.mirivo.checkout.api.checkoutapi.AuthorizeRechargeRequest
import com.mirivo.checkout.api.checkoutapi.AuthorizeRequest
import com.mirivo.checkout.api.checkoutapi.AuthorizeSavedCardRequest
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.api.checkoutapi.CreditCardInput
import com.mirivo.checkout.api.checkoutapi.OrderToken
import com.mirivo.checkout.api.checkoutapi.TransactionView
import com.mirivo.checkout.api.checkoutapi.UpdateOrderResponse
import com.mirivo.checkout.api.checkoutapi.UserIdentifier
import com.mirivo.checkout.api.checkoutapi.UserIdentity
import com.mirivo.checkout.api.loqate.LoqateAddressComponents
import com.mirivo.checkout.api.loqate.LoqateApi
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.features.delivery.DeliveryOptionInput
import com.mirivo.checkout.features.payment.PaymentMethod
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.DeliveryOptionUpdateCart
import com.mirivo.checkout.model.UpdateInStorePickupCart
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.checkout.model.graphql.toCartCreateInput
import com.mirivo.checkout.model.toAddress
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.networking.BoltResponse
import com.garvatro.graphql.generated.DataCollection3dsQuery
import com.garvatro.graphql.generated.FetchTaxMutation
import com.garvatro.graphql.generated.Lookup3dsMutation
import com.garvatro.graphql.generated.StepUpCompleted3dsQuery
import com.garvatro.graphql.generated.UpdateShippingAddressMutation
import com.garvatro.graphql.generated.type.Address
import com.garvatro.graphql.generated.type.DataCollection3dsRequest
import com.garvatro.graphql.generated.type.FetchTaxRequest
import com.garvatro.graphql.generated.type.Lookup3dsRequest
import com.garvatro.graphql.generated.type.RequestSourceType
import com.garvatro.graphql.generated.type.UpdateShippingAddressRequest
import kotlinx.coroutines.flow.Flow
import com.garvatro.graphql.generated.type.CreditCardInput as GraphQlCreditCardInput

/**
 * loqateApi may be null. Without it, address suggestions come back as an empty list and address
 * details come back as null, and no error is raised.
 */
internal class CheckoutRepository(
    private val checkoutApi: CheckoutApi,
    private val apolloClient: ApolloClient,
    private val loqateApi: LoqateApi? = null,
) : BoltRepository() {
    /**
     * Picks the authorize endpoint from the card's kind. A tokenized card goes to the guest
     * endpoint together with its card details. A saved card goes to the logged-in recharge
     * endpoint, which receives only the card id. Both paths return the transaction from a
     * successful reply.
     */
    fun authorizePayment(
        userIdentity: UserIdentity,
        userIdentifier: UserIdentifier,
        orderToken: String,
        creditCard: BoltCreditCard,
        shouldCreateBoltAccount: Boolean,
    ): Flow<AsyncResult<TransactionView>> {
        return executeAsFlow {
            val response =
                when (creditCard) {
                    is BoltCreditCard.BoltTokenizeCreditCard -> {
                        // The card's token, last4, bin and expirationDate are passed to
                        // CreditCardInput by position, so their order must match that constructor.
                        val ccInput = creditCard.run { CreditCardInput(token, last4, bin, expirationDate) }
                        // The single shouldCreateBoltAccount flag fills the request's own flag and
                        // also both arguments of AccountMembershipOptions. All three therefore
                        // always carry the same value.
                        val authorizeRequest =
                            AuthorizeRequest(
                                userIdentity,
                                userIdentifier,
                                orderToken,
                                ccInput,
                                shouldCreateBoltAccount,
                                AccountMembershipOptions(shouldCreateBoltAccount, shouldCreateBoltAccount),
                            )
                        checkoutApi.authorizeGuestPayment(authorizeRequest)
                    }

                    is BoltCreditCard.BoltSavedCreditCard -> {
                        checkoutApi.authorizeLoggedInPayment(
                            AuthorizeRechargeRequest(
                                userIdentity,
                                userIdentifier,
                                orderToken,
                                creditCard.cardId,
                            ),
                        )
                    }
                }
            // This check is shared by both card branches, so an error from either endpoint
            // surfaces the same way.
            when (response) {
                is BoltResponse.Success -> AsyncResult.Success(response.body.transaction)
                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * Sends the card BIN as a present GraphQL argument and returns the string the
     * dataCollection3ds field yields.
     */
    fun dataCollection3ds(bin: String): Flow<AsyncResult<String>> {
        return executeAsFlow {
            val response = apolloClient.query(
                DataCollection3dsQuery(DataCollection3dsRequest(Optional.present(bin)))
            ).execute()

            // The safe-call chain covers two cases: the whole data is null, or the
            // dataCollection3ds field itself is null. In either case data ends up null.
            val data = response.data?.dataCollection3ds
            if (data != null && !response.hasErrors()) {
                AsyncResult.Success(data)
            } else {
                // GraphQL errors take priority over a missing payload. If errors exist but the
                // first one has no message, a generic failure text is used instead.
                val errorMessage = if (response.hasErrors()) {
                    response.errors?.first()?.message ?: "3DS data collection failed"
                } else {
                    "3DS data collection returned empty response"
                }
                AsyncResult.Error(errorMessage)
            }
        }
    }

    /**
     * Runs the 3DS lookup mutation for a saved card against the order. It returns the lookup3ds
     * payload on success.
     */
    fun lookup3ds(
        cardId: String,
        expiration: String,
        referenceID: String,
        orderToken: String,
        billingAddress: BoltUserAddress?,
        consumerEmail: String?,
        consumerPhone: String?,
    ): Flow<AsyncResult<Lookup3dsMutation.Lookup3ds>> {
        return executeAsFlow {
            // A billing address is built only when one is given. Empty firstName, lastName and
            // countryCode are sent as absent rather than as empty strings. A consumerPhone or
            // consumerEmail argument overrides the phone or email stored on the address.
            val address = billingAddress?.let { addr ->
                Address(
                    Optional.presentIfNotNull(addr.firstName.takeIf { it.isNotEmpty() }),
                    Optional.presentIfNotNull(addr.lastName.takeIf { it.isNotEmpty() }),
                    Optional.Absent,
                    Optional.presentIfNotNull(consumerPhone ?: addr.phone),
                    Optional.Absent,
                    Optional.presentIfNotNull(consumerEmail ?: addr.email),
                    streetAddress1 = addr.streetAddressOne,
                    streetAddress2 = Optional.presentIfNotNull(addr.streetAddressTwo),
                    locality = addr.locality,
                    region = addr.region,
                    postalCode = addr.postalCode,
                    countryCode = Optional.presentIfNotNull(addr.countryCode.takeIf { it.isNotEmpty() }),
                )
            }
            // The card id and expiry are always sent as present values, even when they are empty
            // strings.
            val creditCard = GraphQlCreditCardInput(
                id = Optional.present(cardId),
                expiry = Optional.present(expiration),
            )

            // When no billing address is given, the billingAddress field is left absent rather
            // than sent as null.
            val response = apolloClient.mutation(
                Lookup3dsMutation(
                    Lookup3dsRequest(
                        billingAddress = Optional.presentIfNotNull(address),
                        creditCard = creditCard,
                        referenceID = referenceID,
                        orderToken = orderToken,
                    )
                )
            ).execute()

            // Unlike dataCollection3ds, this checks only that response.data exists. It does not
            // check the lookup3ds field inside it.
            val data = response.data
            if (data != null && !response.hasErrors()) {
                AsyncResult.Success(data.lookup3ds)
            } else {
                val errorMessage = if (response.hasErrors()) {
                    response.errors?.first()?.message ?: "3DS lookup failed"
                } else {
                    "3DS lookup returned empty response"
                }
                AsyncResult.Error(errorMessage)
            }
        }
    }

    /**
     * Prices the chosen delivery option for the delivery address. Only the input that matches the
     * option's kind is sent; the other two stay absent.
     */
    fun fetchTax(
        token: String,
        deliveryAddress: BoltUserAddress,
        deliveryOptionInput: DeliveryOptionInput,
    ): Flow<AsyncResult<FetchTaxMutation.FetchTax>> {
        return executeAsFlow {
            // The safe casts make sure at most one option field is present. For example, a
            // Shipping input sets shippingOption to its value and leaves pickupOption and
            // shipToStoreOption absent.
            val request = FetchTaxRequest(
                orderToken = token,
                requestSource = RequestSourceType.CHECKOUT,
                shippingAddress = deliveryAddress.toAddress(),
                shippingOption = Optional.presentIfNotNull((deliveryOptionInput as? DeliveryOptionInput.Shipping)?.value),
                pickupOption = Optional.presentIfNotNull((deliveryOptionInput as? DeliveryOptionInput.InStorePickup)?.value),
                shipToStoreOption = Optional.presentIfNotNull((deliveryOptionInput as? DeliveryOptionInput.ShipToStore)?.value),
            )

            val response = apolloClient.mutation(FetchTaxMutation(request)).execute()

            val data = response.data
            if (data != null && !response.hasErrors()) {
                AsyncResult.Success(data.fetchTax)
            } else {
                val errorMessage = if (response.hasErrors()) {
                    response.errors?.first()?.message ?: "Tax calculation failed"
                } else {
                    "Tax calculation returned empty response"
                }
                AsyncResult.Error(errorMessage)
            }
        }
    }

    /**
     * Reports whether 3DS step-up has finished for the order. Any GraphQL error, or missing data,
     * gives false. This is a suspend call with no AsyncResult wrapping, so the caller gets a plain
     * Boolean.
     */
    suspend fun stepUpCompleted3ds(orderToken: String): Boolean {
        val response = apolloClient.query(
            StepUpCompleted3dsQuery(
                orderToken = orderToken,
            )
        ).execute()

        return if (response.hasErrors()) {
            false
        } else {
            response.data?.stepUpCompleted3ds ?: false
        }
    }

    fun cardinalCcaReturn(transactionId: String): Flow<AsyncResult<Boolean>> {
        return executeAsFlow {
            // The result is only ever true or an Error. For example, an Error response with code
            // 204 becomes Success(true), while one with code 500 becomes Error. Any other response
            // kind also becomes Error.
            when (val response = checkoutApi.cardinalCcaReturn(transactionId)) {
                is BoltResponse.Success -> AsyncResult.Success(true)

                is BoltResponse.Error -> {
                    // An error response with a 2xx status still counts as success.
                    if (response.code in 200..299) {
                        AsyncResult.Success(true)
                    } else {
                        AsyncResult.Error(response.message)
                    }
                }

                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * The caller builds the full AuthorizeSavedCardRequest, and this method only forwards it and
     * unwraps the transaction.
     */
    fun authorizeSavedCard(request: AuthorizeSavedCardRequest): Flow<AsyncResult<TransactionView>> =
        executeAsFlow {
            when (val response = checkoutApi.authorizeSavedCard(request)) {
                is BoltResponse.Success -> AsyncResult.Success(response.body.transaction)

                else -> AsyncResult.Error(response.message)
            }
        }

    fun verifyEmail(email: String): Flow<AsyncResult<Boolean>> {
        return executeAsFlow {
            val domain = email.split("@").getOrNull(1)
            if (domain == null) {
                // The labelled return leaves the executeAsFlow lambda early, so validateEmail is
                // never called for an address without "@".
                return@executeAsFlow AsyncResult.Error("Invalid email")
            }
            val response = checkoutApi.validateEmail(domain)
            when (response) {
                is BoltResponse.Success -> AsyncResult.Success(response.body.emailDomainValid)

                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * Wraps the raw token in OrderToken and returns only the cart from a successful reply.
     */
    fun getOrder(orderToken: String): Flow<AsyncResult<Cart>> {
        return executeAsFlow {
            val response = checkoutApi.getOrder(OrderToken(orderToken))
            when (response) {
                is BoltResponse.Success -> AsyncResult.Success(response.body.cart)

                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * Sends the cart to the endpoint that matches its subtype: ship-to-address or in-store pickup.
     * The when has no else branch, so a new DeliveryOptionUpdateCart subtype needs a branch here
     * before this compiles.
     */
    fun updateDeliveryOption(
        orderToken: String,
        cart: DeliveryOptionUpdateCart,
    ): Flow<AsyncResult<UpdateOrderResponse>> {
        return executeAsFlow {
            val response =
                when (cart) {
                    is UpdateShipToAddressCart -> checkoutApi.updateShippingOption(orderToken, cart = cart)

                    is UpdateInStorePickupCart -> checkoutApi.updateInStorePickupOption(orderToken, cart = cart)
                }
            when (response) {
                is BoltResponse.Success -> AsyncResult.Success(response.body)

                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * Sends the chosen payment method with a ship-to-address cart and returns the whole update
     * response.
     */
    fun updatePaymentOption(
        orderToken: String,
        cart: UpdateShipToAddressCart,
        paymentMethod: PaymentMethod,
    ): Flow<AsyncResult<UpdateOrderResponse>> {
        return executeAsFlow {
            when (val response = checkoutApi.updatePaymentOption(orderToken, cart, paymentMethod)) {
                is BoltResponse.Success -> AsyncResult.Success(response.body)

                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * Passes the address straight to the checkout API and returns its verification response
     * unchanged.
     */
    fun verifyAddress(addressInput: BoltUserAddress): Flow<AsyncResult<AddressVerificationResponse>> {
        return executeAsFlow {
            when (val response = checkoutApi.verifyAddress(addressInput)) {
                is BoltResponse.Success -> AsyncResult.Success(response.body)

                else -> AsyncResult.Error(response.message)
            }
        }
    }

    /**
     * Forwards the query and optional container to Loqate's find call. A missing Loqate client
     * gives an empty list.
     */
    suspend fun getAddressSuggestions(
        query: String,
        container: String? = null,
    ): List<LoqateSuggestion> {
        return loqateApi?.find(query, container = container) ?: emptyList()
    }

    /**
     * Returns null both when Loqate is not configured and when retrieve itself returns null, so
     * callers cannot tell these two cases apart.
     */
    suspend fun getLoqateAddressDetails(loqateId: String): LoqateAddressComponents? {
        return loqateApi?.retrieve(loqateId)
    }

    @Suppress("LongParameterList")
    fun updateShippingAddress(
        orderToken: String,
        firstName: String?,
        lastName: String?,
        phone: String?,
        email: String?,
        streetAddress1: String,
        streetAddress2: String?,
        locality: String,
        region: String,
        postalCode: String,
        countryCode: String?,
        country: String?,
        company: String?,
        cart: Cart,
    ): Flow<AsyncResult<UpdateShippingAddressMutation.UpdateShippingAddress>> {
        return executeAsFlow {
            // countryCode fills the GraphQL countryCode field, and the country name goes into
            // country. Nullable inputs become absent fields rather than explicit nulls.
            val address =
                Address(
                    firstName = Optional.presentIfNotNull(firstName),
                    lastName = Optional.presentIfNotNull(lastName),
                    phone = Optional.presentIfNotNull(phone),
                    email = Optional.presentIfNotNull(email),
                    streetAddress1 = streetAddress1,
                    streetAddress2 = Optional.presentIfNotNull(streetAddress2),
                    locality = locality,
                    region = region,
                    postalCode = postalCode,
                    countryCode = Optional.presentIfNotNull(countryCode),
                    country = Optional.presentIfNotNull(country),
                    company = Optional.presentIfNotNull(company),
                )

            // The current cart is converted with toCartCreateInput and sent alongside the new
            // address as part of the same request.
            val updateRequest =
                UpdateShippingAddressRequest(
                    orderToken = orderToken,
                    shippingAddress = address,
                    requestSource = RequestSourceType.CHECKOUT,
                    currentCart = cart.toCartCreateInput(),
                )

            val response =
                apolloClient.mutation(UpdateShippingAddressMutation(updateRequest))
                    .execute()

            // Errors are checked first. If the first error has no message, the Error carries an
            // empty string.
            if (response.hasErrors() || response.data == null) {
                if (response.hasErrors()) {
                    AsyncResult.Error(response.errors?.first()?.message ?: "")
                } else {
                    AsyncResult.Error("Unknown empty response error")
                }
            } else {
                val data = response.data
                if (data == null) {
                    AsyncResult.Error("Empty response data")
                } else {
                    // This returns the updateShippingAddress payload from the mutation result.
                    AsyncResult.Success(data.updateShippingAddress)
                }
            }
        }
    }
}
