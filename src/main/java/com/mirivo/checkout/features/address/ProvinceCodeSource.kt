/*
 * Supplier giving the code of the province held by the form field state, or an empty string when
 * no province is set.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.model.Province

internal class ProvinceCodeSource(
    private val formFieldState: BoltShippingFormFieldState<Province>
) : () -> String {
    override fun invoke(): String {
        return formFieldState.value?.code ?: ""
    }
}
