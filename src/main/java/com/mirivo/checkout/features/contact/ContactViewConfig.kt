/*
 * Starting email and phone, an incoming command flow, and outgoing callbacks for the contact view.
 */
package com.mirivo.checkout.features.contact

import kotlinx.coroutines.flow.Flow

data class ContactViewConfig(
    val email: String = "",
    val phoneNumber: String = "",
    val commands: Flow<ContactViewCommand>,
    val events: ContactViewEvents,
)
