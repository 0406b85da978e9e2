/*
 * Marker interface for commands, plus a flow filter that keeps only commands of one reified
 * subtype.
 */
package com.mirivo.checkout.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

interface CheckoutCommand

inline fun <reified T: CheckoutCommand> Flow<CheckoutCommand>.filterCommands(): Flow<T> {
    return this.filter {
        it is T
    } as Flow<T>
}
