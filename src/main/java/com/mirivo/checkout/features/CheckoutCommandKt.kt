@file:JvmName("CheckoutCommandKt")

package com.mirivo.checkout.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

// Keeps only the commands of the requested type T
inline fun <reified T> Flow<CheckoutCommand>.filterCommands(): Flow<CheckoutCommand> =
    filter { it is T }
