/*
 * Combines a contact-info form and a shipping-address form into one checkout step and chains their
 * validation. A save command from outside first asks the contact form to verify the email. The
 * contact form's success stores email and phone, then asks the address form to verify the address,
 * whose success stores the verified address. Whenever any of those three stored values changes,
 * they are merged and reported upward. Other child events pass straight through to the caller.
 */
package com.mirivo.checkout.features.shipping

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.mirivo.checkout.R
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.features.address.AddressView
import com.mirivo.checkout.features.address.AddressViewCommand
import com.mirivo.checkout.features.address.AddressViewConfig
import com.mirivo.checkout.features.address.AddressViewEvents
import com.mirivo.checkout.features.contact.ContactView
import com.mirivo.checkout.features.contact.ContactViewCommand
import com.mirivo.checkout.features.contact.ContactViewConfig
import com.mirivo.checkout.features.contact.ContactViewEvents
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.ui.theme.BoltTheme
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Composable
internal fun BoltContactShippingAddressView(
    modifier: Modifier = Modifier,
    config: ContactShippingAddressViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider
) {
    // Scope tied to this composition, used to send commands from callbacks that cannot suspend;
    // its coroutines are cancelled when the view leaves composition.
    val scope = rememberCoroutineScope()

    // An empty string means "not validated"; the merge helper treats either empty value as no
    // result.
    var validEmail by remember { mutableStateOf("") }
    var validPhone by remember { mutableStateOf("") }
    var verifiedAddress by remember { mutableStateOf<BoltUserAddress?>(null) }

    // Rendezvous channels: each send suspends until the child view's collector takes the command,
    // and each command reaches only one collector.
    val contactViewCommand = remember { Channel<ContactViewCommand>() }
    val addressViewCommand = remember { Channel<AddressViewCommand>() }

    // Keyed on Unit, so collection starts once and runs until this view leaves composition.
    LaunchedEffect(Unit){
        config.commands.collect { command ->
            when (command){
                is ContactShippingAddressViewCommand.AttemptToSaveAddressAndContactInfo -> {
                    // Clearing the address first means the next verified value is a state change
                    // even when it equals the previous one, so the success effect runs and reports
                    // again on every save.
                    verifiedAddress = null
                    contactViewCommand.send(ContactViewCommand.AttemptToVerifyEmail)
                }
            }
        }
    }
    // Report success once contact info and the verified address are all present
    LaunchedEffect(
        validEmail,
        validPhone,
        verifiedAddress
    ){
        val validAddressAndContact = getValidAddressWithEmailAndPhoneNumber(
            email=validEmail,
            phoneNumber=validPhone,
            boltUserAddress=verifiedAddress
        )
        if (validAddressAndContact!=null) {
            config.events.onAddressValidationSuccess(validAddressAndContact)
        }
    }

    Column(
        modifier = modifier.padding(horizontal=BoltTheme.spacing.medium)
    ) {
        Text(
            text = stringResource(id = R.string.contact_info),
            fontWeight = FontWeight.Bold,
            style = BoltTheme.typography.h3,
        )
        Spacer(Modifier.height(BoltTheme.spacing.smedium))
        // Prefills from the initial address, using empty strings when it or its fields are null. A
        // failed validation clears email, phone and address, so a stale merge cannot be reported.
        ContactView(
            config = ContactViewConfig(
                email = config.initialShippingAddress?.email ?: "",
                phoneNumber = config.initialShippingAddress?.phone ?: "",
                commands = contactViewCommand.receiveAsFlow(),
                events = ContactViewEvents(
                    onValidationSuccess = { email: String, phoneNumber: String ->
                        validEmail = email
                        validPhone = phoneNumber
                        scope.launch {
                            // This send hands verification from the contact form to the address
                            // form, and it runs in a coroutine because the callback cannot
                            // suspend.
                            addressViewCommand.send(AddressViewCommand.AttemptToVerifyAddress)
                        }
                    },
                    onValidationFail= {
                        validEmail=""
                        validPhone=""
                        verifiedAddress=null
                    },
                    onAccountExist =
                    { email: String, loginMethod: LoginMethod, maskedIdentifier: String? ->
                        config.events.onAccountExists(
                            email, loginMethod, maskedIdentifier
                        )
                    },
                    openBottomSheet = {
                        config.events.openBottomSheet(it)
                    },
                    onLoadingStateChange = {
                            loading ->
                        config.events.onLoadingStateChange(loading)
                    },
                )
            ),
            viewModelFactoryProvider=viewModelFactoryProvider,
        )
        Spacer(Modifier.height(BoltTheme.spacing.large))
        Text(
            text = stringResource(id = R.string.shipping_details),
            fontWeight = FontWeight.Bold,
            style = BoltTheme.typography.h3,
        )
        Spacer(Modifier.height(BoltTheme.spacing.smedium))

        // Address results only set or clear the stored address; reporting happens in the keyed
        // effect above.
        AddressView(
            config = AddressViewConfig(
                initialAddress = config.initialShippingAddress,
                commands = addressViewCommand.receiveAsFlow(),
                events = AddressViewEvents(
                    onAddressValidationSuccess = { verifiedAddress = it },
                    onAddressValidationFailed = { verifiedAddress = null },
                    openBottomSheet = { config.events.openBottomSheet(it) },
                    onLoadingStateChange = {
                        config.events.onLoadingStateChange(
                            it
                        )
                    }
                )
            ),
            viewModelFactoryProvider = viewModelFactoryProvider
        )
        Spacer(Modifier.padding(bottom = BoltTheme.spacing.medium))
    }
}

/**
 * Returns a copy of the address with the contact fields overwritten. It returns null when either
 * string is empty or there is no address.
 */
private fun getValidAddressWithEmailAndPhoneNumber(
    email: String,
    phoneNumber: String,
    boltUserAddress: BoltUserAddress?
): BoltUserAddress? {
    return if (email.isNotEmpty() && phoneNumber.isNotEmpty()){
        boltUserAddress?.copy(
            email = email,
            phone = phoneNumber
        )
    }
    else {
        null
    }
}
