/*
 * Wraps an overflow-menu click callback in a function object that runs it when invoked.
 */
package com.mirivo.checkout.component

internal class DebitCreditRadioListItemOverflowMenuClick(private val onOverflowMenuClick: () -> Unit) : () -> Unit {
    override fun invoke() = onOverflowMenuClick.invoke()
}
