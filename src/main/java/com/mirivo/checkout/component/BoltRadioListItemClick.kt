/*
 * Wraps a click callback in a function object that just runs it when invoked.
 */
package com.mirivo.checkout.component

internal class BoltRadioListItemClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick.invoke()
}
