/*
 * Runs one order's checkout from a screen's view model: it loads the order and keeps cart,
 * address, delivery, payment and account data in a single immutable view state that setState
 * replaces with copies. Screens receive one-off events (navigation, errors, authorization results,
 * 3DS step-up open/dismiss) through a buffered channel, and save-attempt commands through a shared
 * flow. initializeOrder must run first, because it sets the lateinit orderToken that every
 * repository call uses. Saved-card payment is one suspend sequence: 3DS JWT, billing update,
 * device data collection, 3DS lookup, optional step-up polling, then authorization. Delivery
 * changes recompute tax, shipping and total locally and then send them to the backend.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.api.account.ConsumerResponse
import com.mirivo.checkout.api.checkoutapi.ApmOrder
import com.mirivo.checkout.api.checkoutapi.AuthorizeSavedCardRequest
import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.checkout.api.checkoutapi.SavedCardRef
import com.mirivo.checkout.api.checkoutapi.SavedCardUserIdentifier
import com.mirivo.checkout.api.checkoutapi.TransactionView
import com.mirivo.checkout.api.checkoutapi.UpdateOrderResponse
import com.mirivo.checkout.api.checkoutapi.UserIdentifier
import com.mirivo.checkout.api.checkoutapi.UserIdentity
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.features.CheckoutCommand
import com.mirivo.checkout.features.filterCommands
import com.mirivo.checkout.features.delivery.DeliveryScreenCommand
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.features.delivery.toDeliveryOption
import com.mirivo.checkout.features.payment.PaymentMethod
import com.mirivo.checkout.features.payment.PaymentMethodsViewCommand
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewCommand
import com.mirivo.checkout.intl.BoltAmountView
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.intl.BoltShippingAddress
import com.mirivo.checkout.intl.BoltTransactionCart
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.DeliveryOptionUpdateCart
import com.mirivo.checkout.model.InStorePickup
import com.mirivo.checkout.model.InStorePickupShipmentOption
import com.mirivo.checkout.model.ShipmentOption
import com.mirivo.checkout.model.UpdateInStorePickupCart
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.checkout.model.graphql.toAmount
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.toSavedCreditCard
import com.mirivo.checkout.model.toBillingAddress
import com.mirivo.checkout.model.toCartUpdateItem
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.CheckoutRepository
import com.garvatro.graphql.generated.Lookup3dsMutation
import com.garvatro.graphql.generated.UpdateShippingAddressMutation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.jvm.internal.Ref

internal class BoltCheckoutViewModel(
    internal val checkoutRepository: CheckoutRepository,
    private val accountRepository: AccountRepository
) : BoltLiveDataStateViewModel<BoltCheckoutViewModel.BoltCheckoutViewState>(
    BoltCheckoutViewState()
) {

    companion object {
        private const val TAG = "BoltCheckoutViewModel"
        /**
         * Guest checkout has three pages, indexed 0 to 2 by the step constants below; checkoutStep
         * in the view state holds one of these indices.
         */
        const val NUMBER_OF_GUEST_CHECKOUT_PAGES = 3

        const val SHIPPING_STEP_INDEX = 0
        const val DELIVERY_STEP_INDEX = 1
        const val PAYMENT_STEP_INDEX = 2

        /**
         * The step-up wait checks once every 2000 ms for up to 15 attempts, so it gives up after
         * about 30 seconds plus the time the requests take.
         */
        private const val STEP_UP_POLL_INTERVAL_MS = 2000L
        private const val STEP_UP_MAX_POLL_ATTEMPTS = 15
    }


    /**
     * Immutable state shared by all checkout screens; every change goes through setState with
     * copy, so a snapshot taken by withState does not change while it is being used.
     */
    data class BoltCheckoutViewState(
        val cart: Cart? = null,
        val consumer: ConsumerResponse? = null,
        val deliveryAddress: BoltUserAddress? = null,
        val deliverySelection: DeliverySelection = DeliverySelection.None,
        val checkoutTokenizeCreditCard: BoltCreditCard? = null,
        val paymentMethod: PaymentMethod? = null,
        val apmOrder: ApmOrder? = null,
        val eligiblePaymentMethods: List<EligiblePaymentMethod> = emptyList(),
        val checkoutStep: Int = 0,
        val createBoltAccount: Boolean = true,
        val loading: Boolean = false,
        val savedAddress: List<BoltUserAddress> = emptyList(),
        val savedPaymentMethods: List<BoltAccountCreditCard> = emptyList()
    )

    /**
     * Wraps a lambda on the active BoltCheckoutDelegate, if present.
     * Swallows any exceptions.
     */
    private inline fun notifyDelegate(block: (BoltCheckoutDelegate) -> Unit) {
        try {
            // A missing delegate means no callback. Exceptions thrown by BoltCheckout.get() and by
            // the block are both caught.
            val delegate = BoltCheckout.get().activeCheckoutDelegate ?: return
            block(delegate)
        } catch (_: Exception) {
        }
    }

    /**
     * Logged-in status depends only on a non-null consumer in the current state, so it turns true
     * once the consumer has been stored.
     */
    fun isUserLoggedIn(): Boolean = viewState.value?.consumer != null

    fun buildCheckoutResultForOrderReferenceSuccess(orderReference: String): BoltCheckoutResult {
        // Builds the success result from the current state. A missing cart gives an amount of 0
        // with empty currency code and symbol. Example: cart total 1299 in USD gives
        // BoltAmountView(1299L, "USD", symbol).
        val vs = viewState.value
        val totalAmount = BoltAmountView(
            (vs?.cart?.totalAmount?.amount ?: 0).toLong(),
            vs?.cart?.currency?.currency.orEmpty(),
            vs?.cart?.currency?.symbol.orEmpty()
        )
        // An empty displayId becomes null, so the result never carries an empty cart id.
        val cartId = vs?.cart?.displayId?.ifEmpty { null }
        // Only the order reference, the literal status "succeeded", the amount, the cart id and a
        // BoltTransactionCart holding the cart's orderReference are filled in. The other positions
        // get empty strings, 0L or null.
        return BoltCheckoutResult(
            "", "", "", 0L, orderReference, "succeeded", totalAmount,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            cartId,
            null, null, null, null, null, null, null, null, null,
            vs?.cart?.let { BoltTransactionCart(it.orderReference, null, null, null) },
            null, null
        )
    }

    /**
     * A buffered channel read through receiveAsFlow delivers each event to only one collector.
     * Events sent while no screen is collecting wait in the buffer. send suspends once the buffer
     * is full.
     */
    internal val _checkoutEvent = Channel<CheckoutEvent>(Channel.BUFFERED)
    val checkoutEvent: Flow<CheckoutEvent> = _checkoutEvent.receiveAsFlow()

    /**
     * Has no replay, so a command emitted while no screen is collecting is lost and late
     * subscribers never see it. The one extra buffer slot lets emit return without waiting for a
     * slow collector.
     */
    internal val checkoutCommandChannel = MutableSharedFlow<CheckoutCommand>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val contactShippingAddressViewCommands: Flow<ContactShippingAddressViewCommand> =
        checkoutCommandChannel.filterCommands<ContactShippingAddressViewCommand>()
    val deliveryScreenCommands: Flow<DeliveryScreenCommand> =
        checkoutCommandChannel.filterCommands<DeliveryScreenCommand>()
    val paymentMethodsViewCommands: Flow<PaymentMethodsViewCommand> =
        checkoutCommandChannel.filterCommands<PaymentMethodsViewCommand>()

    /**
     * Set only by initializeOrder. Any repository call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderToken: String
    /**
     * All three fields below must be non-null before authorizeSavedCreditCard reaches device data
     * collection, otherwise that payment fails with a 3DS error.
     */
    var ddcHelper: CardinalDdcHelper? = null
    var ddcRootView: ViewGroup? = null
    var cardinalDdcUrl: String? = null
    /**
     * Holds the job that collects the order flow; a later initializeOrder call overwrites this
     * reference.
     */
    private var initOrderJob: Job? = null

    /**
     * Stores the token before notifying the delegate and launching the load, so code run from
     * those steps can already read orderToken.
     */
    fun initializeOrder(orderToken: String) {
        this.orderToken = orderToken
        notifyDelegate { it.onCheckoutStart() }
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        // CartResultCollector receives every emission of the order flow.
        initOrderJob = viewModelScope.launch {
            checkoutRepository.getOrder(orderToken).collect(CartResultCollector(this@BoltCheckoutViewModel))
        }
    }

    /**
     * Takes a state snapshot now and passes it to the launched coroutine, so the command is built
     * from the state as it was when the user pressed continue.
     */
    fun onGuestCheckoutContinue() = withState { vs -> viewModelScope.launch { emitGuestCheckoutCommand(this@BoltCheckoutViewModel, vs) } }

    fun setLoadingState(loading: Boolean) = setState { copy(loading = loading) }

    /**
     * Steps back one page but never below 0. Example: step 0 stays 0 and step 2 becomes 1.
     */
    fun onGuestCheckoutGoBack() = setState { copy(checkoutStep = (checkoutStep - 1).coerceAtLeast(0)) }


    /**
     * The user has selected an item from the list of Payment Methods
     */
    fun savedPaymentMethodSelected(creditCard: BoltAccountCreditCard) {
        // Store the selected method in the ViewState.
        setState { copy(checkoutTokenizeCreditCard = creditCard.toSavedCreditCard()) }
    }

    /**
     * Runs its steps one after another in a single coroutine. Each collect suspends until its flow
     * completes, so the consumer, addresses and cards are fetched strictly in that order before
     * the address check. The method always ends by clearing loading and sending
     * NavigateToReviewOrder, whatever the fetches or the verification returned.
     */
    fun onAccountLoggedIn() {
        viewModelScope.launch {
            setLoadingState(true)
            // 1) Fetch account consumer
            accountRepository.fetchConsumer().collect(ConsumerResultCollector(this@BoltCheckoutViewModel))
            // 2) Fetch saved addresses and credit cards
            accountRepository.fetchShippingAddresses().collect(AddressesResultCollector(this@BoltCheckoutViewModel))

            accountRepository.fetchCreditCards().collect(AccountCreditCardsCollector(this@BoltCheckoutViewModel))

            // 3) If we have a valid BoltUserAddress in the view state, then verify the address with verifyAddress
            // If it is valid, then call updateShippingAddress with the new address and cart
            val selectedBoltUserAddress = viewState.value?.deliveryAddress
            // State is read only after the three collectors have run, so any address or cart they
            // stored is the one checked here.
            val cart = viewState.value?.cart
            // The address is re-verified only when it has a non-empty first street line and a cart
            // exists; otherwise the shipping update is skipped.
            if (selectedBoltUserAddress != null && selectedBoltUserAddress.streetAddressOne.isNotEmpty() && cart != null) {
                // A mutable box the collector can write into. It starts false, so if the collector
                // never sets it, the shipping address is not updated.
                val deliverable = Ref.BooleanRef()
                checkoutRepository.verifyAddress(selectedBoltUserAddress).collect(AccountAddressVerificationCollector(deliverable))
                if (deliverable.element) {
                    // Sends every field of the selected address with the current cart.
                    // UpdateShippingAddressCollector receives the cart and address so it can work
                    // with the response.
                    checkoutRepository.updateShippingAddress(
                        orderToken = orderToken,
                        firstName = selectedBoltUserAddress.firstName,
                        lastName = selectedBoltUserAddress.lastName,
                        phone = selectedBoltUserAddress.phone,
                        email = selectedBoltUserAddress.email,
                        streetAddress1 = selectedBoltUserAddress.streetAddressOne,
                        streetAddress2 = selectedBoltUserAddress.streetAddressTwo,
                        locality = selectedBoltUserAddress.locality,
                        region = selectedBoltUserAddress.region,
                        postalCode = selectedBoltUserAddress.postalCode,
                        countryCode = selectedBoltUserAddress.countryCode,
                        country = selectedBoltUserAddress.country,
                        company = selectedBoltUserAddress.company,
                        cart = cart
                    ).collect(UpdateShippingAddressCollector(this@BoltCheckoutViewModel, cart, selectedBoltUserAddress))
                }
            }
            setLoadingState(false)
            _checkoutEvent.send(CheckoutEvent.NavigateToReviewOrder)
        }
    }

    /**
     * The address is stored whether or not the step advances. Only the advancing path notifies the
     * delegate and moves to the next guest page.
     */
    fun saveDeliveryAddress(deliveryAddress: BoltUserAddress, shouldAdvanceToNextGuestStep: Boolean = false) {
        setState { copy(deliveryAddress = deliveryAddress) }
        if (shouldAdvanceToNextGuestStep) {
            // Maps to the delegate's address shape: null email, phone and second street line
            // become empty strings, locality becomes city and region becomes state.
            notifyDelegate { delegate ->
                delegate.onShippingDetailsComplete(
                    BoltShippingAddress(
                        firstName = deliveryAddress.firstName,
                        lastName = deliveryAddress.lastName,
                        email = deliveryAddress.email.orEmpty(),
                        phone = deliveryAddress.phone.orEmpty(),
                        streetAddress1 = deliveryAddress.streetAddressOne,
                        streetAddress2 = deliveryAddress.streetAddressTwo.orEmpty(),
                        city = deliveryAddress.locality,
                        state = deliveryAddress.region,
                        postalCode = deliveryAddress.postalCode,
                        countryCode = deliveryAddress.countryCode,
                        country = deliveryAddress.country
                    )
                )
            }
            advanceToGuestCheckoutNextStep()
        }
    }

    /**
     * Silently does nothing when the snapshot has no cart or no delivery address; the work itself
     * runs in saveDeliveryOptionsUpdate.
     */
    fun saveDeliveryOptions(
        deliverySelection: DeliverySelection,
        subTotalTax: UpdateShippingAddressMutation.SubTotalTax?,
        shouldAdvanceToNextGuestStep: Boolean = false,
    ) = withState { vs ->
        val cart = vs.cart ?: return@withState
        vs.deliveryAddress ?: return@withState
        viewModelScope.launch { saveDeliveryOptionsUpdate(cart, vs, deliverySelection, subTotalTax, shouldAdvanceToNextGuestStep) }
    }

    /**
     * The user has selected a specific payment method.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod) = withState { vs ->
        val cart = vs.cart ?: return@withState
        val deliveryAddress = vs.deliveryAddress ?: return@withState
        // The delivery option is derived from the snapshot's selection and address and is passed
        // on as is, even if the conversion yields null.
        val selectedDeliveryOption = vs.deliverySelection.toDeliveryOption(deliveryAddress)
        viewModelScope.launch { updatePaymentMethod(this@BoltCheckoutViewModel, cart, selectedDeliveryOption, vs, paymentMethod) }
    }

    /**
     * User has selected an APM
     */
    fun saveApm(apm: PaymentMethod, shouldAdvanceToNextGuestStep: Boolean = false) {
        setState { copy(paymentMethod = apm) }
        if (shouldAdvanceToNextGuestStep) {
            advanceToGuestCheckoutNextStep()
        }
        // Signal the UI to navigate to the order review
        viewModelScope.launch { _checkoutEvent.send(CheckoutEvent.NavigateToReviewOrder) }
    }


    /**
     * A null card is stored as is, which clears any previously selected card. As with saveApm,
     * review navigation is always requested.
     */
    fun saveDebitCreditCard(tokenizeCreditCard: BoltCreditCard?, shouldAdvanceToNextGuestStep: Boolean = false) {
        setState { copy(checkoutTokenizeCreditCard = tokenizeCreditCard) }
        if (shouldAdvanceToNextGuestStep) {
            advanceToGuestCheckoutNextStep()
        }
        // Signal the UI to navigate to the order review
        viewModelScope.launch { _checkoutEvent.send(CheckoutEvent.NavigateToReviewOrder) }
    }


    /**
     * Moves forward without passing the payment step: 0 goes to 1, 1 goes to 2, and 2 or any other
     * value becomes 2.
     */
    internal fun advanceToGuestCheckoutNextStep() {
        setState {
            val nextStep = when (checkoutStep) {
                SHIPPING_STEP_INDEX -> DELIVERY_STEP_INDEX
                DELIVERY_STEP_INDEX -> PAYMENT_STEP_INDEX
                else -> PAYMENT_STEP_INDEX
            }
            copy(checkoutStep = nextStep)
        }
    }

    /**
     * These three methods only emit a command into the shared flow; whichever screen is collecting
     * commands of that type does the saving. With no replay, a screen that is not collecting
     * misses the request.
     */
    fun attemptToSaveNewShippingAddress() {
        viewModelScope.launch { checkoutCommandChannel.emit(ContactShippingAddressViewCommand.AttemptToSaveAddressAndContactInfo) }
    }

    fun attemptToUpdateDeliveryOption() {
        viewModelScope.launch { checkoutCommandChannel.emit(DeliveryScreenCommand.RequestToContinue) }
    }

    fun attemptToSaveNewPaymentMethod() {
        viewModelScope.launch { checkoutCommandChannel.emit(PaymentMethodsViewCommand.AttemptToSavePaymentMethods) }
    }

    fun updateCreateBoltAccountOption(shouldCreate: Boolean) {
        setState { copy(createBoltAccount = shouldCreate) }
    }

    // region Alternative Payment Methods

    /**
     * User submitted an APM payment
     */
    fun authorizeApmPayment() {
        // Only notifies the delegate and shows loading. handleApmPaymentFailed or
        // handleApmPaymentCancelled must later clear the loading flag.
        notifyDelegate { it.onPaymentSubmit() }
        setState { copy(loading = true) }
    }

    /**
     * APM payment has failed with an error
     */
    fun handleApmPaymentFailed(reason: String) {
        // Loading is cleared at once; the failure reaches the UI as AuthorizePaymentFail with
        // status "APM_ERROR" and the given reason.
        setState { copy(loading = false) }
        viewModelScope.launch {
            _checkoutEvent.send(CheckoutEvent.AuthorizePaymentFail("APM_ERROR", reason))
        }
    }

    /**
     * APM payment was cancelled by the user
     */
    fun handleApmPaymentCancelled() {
        setState { copy(loading = false) }
    }
    // endregion

    fun authorizePayment() {
        // The delegate is notified before the identity is built, so the submit callback fires even
        // when no identity can be derived.
        notifyDelegate { it.onPaymentSubmit() }
        withState { vs ->
            val userIdentity = Ref.ObjectRef<UserIdentity?>()
            // Both boxes start null and are filled from the consumer when logged in, or from the
            // delivery address for guests. AuthorizePaymentBlock receives the boxes themselves
            // rather than their values.
            val userIdentifier = Ref.ObjectRef<UserIdentifier?>()

            if (isUserLoggedIn()) {
                // Bolt user — use consumer data
                vs.consumer?.let { consumer ->
                    userIdentity.element = UserIdentity(
                        firstName = consumer.firstName,
                        lastName = consumer.lastName
                    )
                    // Uses the first stored email and phone; a missing list or entry becomes an
                    // empty string.
                    userIdentifier.element = UserIdentifier(
                        email = consumer.emails?.firstOrNull()?.address.orEmpty(),
                        phone = consumer.phones?.firstOrNull()?.number.orEmpty()
                    )
                }
            } else {
                // Guest checkout
                val deliveryAddress = vs.deliveryAddress
                if (deliveryAddress != null) {
                    userIdentity.element = UserIdentity(
                        firstName = deliveryAddress.firstName,
                        lastName = deliveryAddress.lastName
                    )
                    // A guest identifier is created only when both email and phone are present;
                    // with either missing it stays null, while the name-based identity is still
                    // set.
                    if (deliveryAddress.email != null && deliveryAddress.phone != null) {
                        userIdentifier.element = UserIdentifier(
                            email = deliveryAddress.email,
                            phone = deliveryAddress.phone
                        )
                    }
                }
            }

            viewModelScope.launch { AuthorizePaymentBlock(userIdentity, userIdentifier, vs, this@BoltCheckoutViewModel).execute() }
        }
    }

    /**
     * Must run after initializeOrder and after saved payment methods are in state, because the
     * card's billing address is looked up there. Each step can end the flow early. Most early
     * exits go through failWith3dsError, so loading is cleared and an error event is sent. The
     * final authorization result is handled by handleAuthorizationResult.
     */
    internal suspend fun authorizeSavedCreditCard(
        creditCard: BoltCreditCard.BoltSavedCreditCard,
        identity: UserIdentity
    ) {
        setLoadingState(true)

        // 1) Get JWT for 3DS data collection via BIN
        val jwt = Ref.ObjectRef<String?>()
        // The card's BIN is sent for a JWT. The box stays null unless DataCollectionJwtCollector
        // stores one, and a null value stops the payment here.
        checkoutRepository.dataCollection3ds(creditCard.bin).collect(DataCollectionJwtCollector(jwt))
        if (jwt.element == null) {
            failWith3dsError("3DS verification failed")
            return
        }

        // 2) Get saved card's stored billing address from the saved payment methods
        val vs = viewState.value ?: return
        // The saved card is matched by id. If none matches, or it has no address, the billing
        // update below is skipped and the 3DS lookup receives a null billing address.
        val savedCard = vs.savedPaymentMethods.firstOrNull { it.id == creditCard.cardId }
        val savedBillingAddress = savedCard?.address

        // 3) Update order billing address to match the saved card's billing address
        if (savedBillingAddress != null && vs.cart != null && vs.deliveryAddress != null) {
            val deliveryOption = vs.deliverySelection.toDeliveryOption(vs.deliveryAddress)
            // Keeps the current cart's total, tax and items and changes only the billing address.
            // Shipments are sent only when the derived option is a ShipmentOption.
            val updateCart = UpdateShipToAddressCart(
                billingAddress = savedBillingAddress.toBillingAddress(vs.consumer),
                totalAmount = vs.cart.totalAmount.amount,
                taxAmount = vs.cart.taxAmount.amount,
                items = vs.cart.items.map { it.toCartUpdateItem() },
                shipments = if (deliveryOption is ShipmentOption) listOf(deliveryOption) else emptyList()
            )
            val updateOrderFailed = Ref.BooleanRef()
            checkoutRepository.updateDeliveryOption(orderToken, updateCart).collect(UpdateOrderFailureCollector(updateOrderFailed))
            if (updateOrderFailed.element) {
                failWith3dsError("Failed to update billing address")
                return
            }
        }

        // 4) Perform device data collection (if helper is set)
        val helper = ddcHelper
        val rootView = ddcRootView
        val ddcUrl = cardinalDdcUrl
        
        // Device data collection runs only when helper, root view and URL are all set. A null id
        // from either branch fails the payment at the next check.
        val deviceDataCollectionId = if (helper != null && rootView != null && ddcUrl != null) {
            helper.performDdc(
                rootView = rootView,
                jwt = jwt.element!!,
                ddcUrl = ddcUrl
            )
        } else {
            Log.e(TAG, "DDC helper not available, cannot perform 3DS device data collection")
            null
        }
        
        // If DDC failed, fail the authorization
        if (deviceDataCollectionId == null) {
            failWith3dsError("3DS device data collection failed")
            return
        }

        // Contact data prefers the consumer's first email and phone and falls back to the delivery
        // address; either value may still be null here.
        val lookupEmail = vs.consumer?.emails?.firstOrNull()?.address ?: vs.deliveryAddress?.email
        val lookupPhone = vs.consumer?.phones?.firstOrNull()?.number ?: vs.deliveryAddress?.phone

        // 5) 3DS lookup with billing address and contact info
        val lookupResult = Ref.ObjectRef<Lookup3dsMutation.Lookup3ds?>()
        checkoutRepository.lookup3ds(
            cardId = creditCard.cardId,
            expiration = creditCard.expiration.toString(),
            referenceID = deviceDataCollectionId,
            orderToken = orderToken,
            billingAddress = savedBillingAddress,
            consumerEmail = lookupEmail,
            consumerPhone = lookupPhone
        ).collect(object : FlowCollector<AsyncResult<Lookup3dsMutation.Lookup3ds>> {
            // Inside this collector, return leaves only the current emit call. A failed
            // authentication or error sends its own ShowError and leaves lookupResult null;
            // Loading emissions are ignored.
            override suspend fun emit(result: AsyncResult<Lookup3dsMutation.Lookup3ds>) {
                when (result) {
                    is AsyncResult.Success -> {
                        val l3ds = result.value
                        Log.d(TAG, "3DS lookup: verificationRequired=${l3ds.verificationRequired}, authenticationFailed=${l3ds.authenticationFailed}")
                        if (l3ds.authenticationFailed) {
                            _checkoutEvent.send(CheckoutEvent.ShowError(l3ds.cardHolderInfoMessage ?: "Card authentication failed"))
                            return
                        }
                        lookupResult.element = l3ds
                    }
                    is AsyncResult.Error -> {
                        Log.e(TAG, "3DS lookup failed: ${result.errorMsg}")
                        _checkoutEvent.send(CheckoutEvent.ShowError(result.errorMsg ?: "3DS lookup failed"))
                        return
                    }
                    is AsyncResult.Loading -> { }
                }
            }
        })
        // No usable lookup result means an error event was already sent or none was emitted, so
        // this only clears loading and stops.
        val l3ds = lookupResult.element ?: run { setLoadingState(false); return }

        // 6) If 3DS verification is needed, open the step-up challenge and poll for completion.
        if (l3ds.verificationRequired && l3ds.stepUpURL != null && l3ds.jwtPayload != null) {
            _checkoutEvent.send(CheckoutEvent.Open3dsStepUp(l3ds.stepUpURL, l3ds.jwtPayload))

            // Poll until 3DS is done (step-up-completed-3ds) or max attempts reached
            var stepUpDone = false
            // The delay comes before each check, so the first check happens after 2 s.
            // stepUpCompleted3ds returning true ends the loop early.
            for (attempt in 1..STEP_UP_MAX_POLL_ATTEMPTS) {
                delay(STEP_UP_POLL_INTERVAL_MS)
                val completed = checkoutRepository.stepUpCompleted3ds(orderToken)
                if (completed) {
                    stepUpDone = true
                    break
                }
            }
            // Dismiss the step-up challenge
            _checkoutEvent.send(CheckoutEvent.Dismiss3dsStepUp)
            if (!stepUpDone) {
                failWith3dsError("3DS verification timed out")
                return
            }


            // Resolve Cardinal CCA
            val ccaFailed = Ref.BooleanRef()
            // CardinalResultCollector sets the flag on failure. Authorization goes ahead only when
            // the flag stays false.
            checkoutRepository.cardinalCcaReturn(l3ds.transactionID).collect(CardinalResultCollector(ccaFailed))
            if (ccaFailed.element) {
                failWith3dsError("3DS verification failed")
                return
            }
        }

        // 7) Authorize with saved card
        val authorizeRequest = AuthorizeSavedCardRequest(
            userIdentity = identity,
            userIdentifier = SavedCardUserIdentifier(
                email = lookupEmail ?: "",
                phoneForOrder = lookupPhone ?: ""
            ),
            orderToken = orderToken,
            creditCard = SavedCardRef(
                id = creditCard.cardId
            )
        )

        checkoutRepository.authorizeSavedCard(authorizeRequest).collect(object : FlowCollector<AsyncResult<TransactionView>> {
            override suspend fun emit(result: AsyncResult<TransactionView>) {
                handleAuthorizationResult(result)
            }
        })
    }

    /**
     * Every 3DS failure path uses this so loading is cleared before the error event is sent.
     */
    private suspend fun failWith3dsError(message: String) {
        setLoadingState(false)
        _checkoutEvent.send(CheckoutEvent.ShowError(message))
    }

    /**
     * A Success whose authorization status is exactly "succeeded" yields AuthorizePaymentSuccess.
     * Any other status yields AuthorizePaymentFail with the server's status and reason. Transport
     * errors become ShowError, and Loading turns the spinner on.
     */
    internal suspend fun handleAuthorizationResult(result: AsyncResult<TransactionView>) {
        when (result) {
            is AsyncResult.Success -> {
                setLoadingState(false)
                val transactionView = result.value
                _checkoutEvent.send(
                    if ("succeeded" == transactionView.authorization.status) {
                        // The amount and cart id come from the cart in state at the moment the
                        // result arrives; with no cart the amount is 0 and the currency strings
                        // are empty.
                        val cart = viewState.value?.cart
                        val checkoutResult = BoltCheckoutResult(
                            "", "", "", 0L,
                            transactionView.reference,
                            transactionView.authorization.status,
                            BoltAmountView(
                                (cart?.totalAmount?.amount ?: 0).toLong(),
                                cart?.currency?.currency.orEmpty(),
                                cart?.currency?.symbol.orEmpty()
                            ),
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            cart?.displayId?.ifEmpty { null },
                            null, null, null, null, null, null, null, null, null,
                            cart?.let { BoltTransactionCart(it.orderReference, null, null, null) },
                            null, null
                        )
                        CheckoutEvent.AuthorizePaymentSuccess(checkoutResult)
                    } else {
                        CheckoutEvent.AuthorizePaymentFail(
                            status = transactionView.authorization.status,
                            reason = transactionView.authorization.reason
                        )
                    }
                )
            }
            is AsyncResult.Error -> {
                setLoadingState(false)
                val errMsg = result.errorMsg ?: "Payment authorization failed"
                _checkoutEvent.send(CheckoutEvent.ShowError(errMsg))
            }
            is AsyncResult.Loading -> setLoadingState(true)
        }
    }

    /**
     * Updates the delivery option on the backend and updates the local cart state.
     *
     * @param currentCart The current cart state
     * @param deliveryAddress The user's delivery address
     * @param deliverySelection The selected shipping method
     * @param subTotalTax Optional tax information from shipping API
     * @param consumer Optional consumer info for billing address
     * @param onSuccess Optional callback invoked after a successful update
     * @param onError Optional callback invoked with the error message instead of the default state update
     */
    internal suspend fun computeAndUpdateDelivery(
        currentCart: Cart,
        deliveryAddress: BoltUserAddress,
        deliverySelection: DeliverySelection,
        subTotalTax: UpdateShippingAddressMutation.SubTotalTax?,
        consumer: ConsumerResponse?,
        onSuccess: (suspend () -> Unit)? = null,
        onError: (suspend (String?) -> Unit)? = null,
    ) {
        // A selection that converts to no delivery option returns here without changing state or
        // calling the backend.
        val deliveryOption = deliverySelection.toDeliveryOption(deliveryAddress) ?: return
        // Product tax comes from the shipping API's subtotal tax when given, otherwise from the
        // cart. Shipping tax is added only for ShipmentOption, because both pickup kinds
        // contribute 0.
        val productTax = subTotalTax?.toAmount() ?: currentCart.taxAmount
        val shippingTax = when (deliveryOption) {
            is ShipmentOption -> deliveryOption.taxAmount
            is InStorePickupShipmentOption -> 0
            is InStorePickup -> 0
        }
        val taxAmount = productTax.copy(amount = productTax.amount + shippingTax)
        val shippingAmount = currentCart.shippingAmount.copy(
            amount = when (deliveryOption) {
                is ShipmentOption -> deliveryOption.cost
                is InStorePickupShipmentOption -> deliveryOption.cost
                is InStorePickup -> deliveryOption.cartShipment.cost
            }
        )
        // Total is rebuilt as subtotal plus tax plus shipping. Example: subtotal 5000, product tax
        // 400, shipment cost 700 with shipment tax 50 gives tax 450, shipping 700 and total 6150.
        val newCart = currentCart.copy(
            totalAmount = currentCart.totalAmount.copy(
                amount = currentCart.subtotalAmount.amount + taxAmount.amount + shippingAmount.amount
            ),
            taxAmount = taxAmount,
            shippingAmount = shippingAmount
        )
        // Ship-to-store sends only an InStorePickup option; an InStorePickupShipmentOption
        // produces an empty pickup list. DeliverySelection.None returns before any backend call.
        val updateCart: DeliveryOptionUpdateCart = when (deliverySelection) {
            is DeliverySelection.SelectedShipToAddressOption -> UpdateShipToAddressCart(
                billingAddress = deliveryAddress.toBillingAddress(consumer),
                totalAmount = newCart.totalAmount.amount,
                taxAmount = newCart.taxAmount.amount,
                items = newCart.items.map { it.toCartUpdateItem() },
                shipments = if (deliveryOption is ShipmentOption) listOf(deliveryOption) else emptyList()
            )
            is DeliverySelection.SelectedShipToStoreOption -> UpdateInStorePickupCart(
                billingAddress = deliveryAddress.toBillingAddress(consumer),
                inStorePickups = if (deliveryOption is InStorePickup) listOf(deliveryOption) else emptyList(),
                items = newCart.items.map { it.toCartUpdateItem() },
                taxAmount = newCart.taxAmount.amount,
                totalAmount = newCart.totalAmount.amount
            )
            DeliverySelection.None -> return
        }
        checkoutRepository.updateDeliveryOption(orderToken, updateCart).collect(object : FlowCollector<AsyncResult<UpdateOrderResponse>> {
            override suspend fun emit(updateOrder: AsyncResult<UpdateOrderResponse>) {
                when (updateOrder) {
                    is AsyncResult.Success -> {
                        // The server's cart wins over the locally computed one when present.
                        // Eligible payment methods are replaced, and cleared when the response has
                        // none.
                        setState {
                            copy(
                                cart = updateOrder.value.cart ?: newCart,
                                deliverySelection = deliverySelection,
                                eligiblePaymentMethods = updateOrder.value.dynamicContent?.eligiblePaymentMethods ?: emptyList()
                            )
                        }
                        // onSuccess runs only after the state update, so it sees the new cart and
                        // selection.
                        onSuccess?.invoke()
                    }
                    is AsyncResult.Error -> {
                        Log.e(TAG, "updateDeliveryOption failed: ${updateOrder.errorMsg}")
                        // A supplied onError replaces the default handling entirely. The default
                        // keeps the old cart and records only the selection.
                        if (onError != null) {
                            onError(updateOrder.errorMsg)
                            return
                        }
                        setState { copy(deliverySelection = deliverySelection) }
                    }
                    is AsyncResult.Loading -> { }
                }
            }
        })
    }

    /**
     * Events sent through _checkoutEvent and read by screens from checkoutEvent; each one is
     * received by a single collector.
     */
    sealed class CheckoutEvent {
        object NavigateToReviewOrder: CheckoutEvent()
        data class AuthorizePaymentSuccess(val checkoutResult: BoltCheckoutResult): CheckoutEvent()
        data class AuthorizePaymentFail(val status: String, val reason: String): CheckoutEvent()
        /** Show an error message to the user (e.g. 3DS verification failed) */
        data class ShowError(val message: String): CheckoutEvent()
        /** Open the 3DS step-up challenge */
        data class Open3dsStepUp(val stepUpUrl: String, val jwtPayload: String): CheckoutEvent()
        /** Dismiss the 3DS step-up challenge */
        object Dismiss3dsStepUp : CheckoutEvent()

    }

}
