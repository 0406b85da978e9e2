/*
 * Models a saved payment card read from serialized account data, where absent fields fall back to
 * empty strings, zero or false, and turns the epoch-millisecond expiration into display-ready
 * month and year strings.
 */
package com.mirivo.checkout.api.account

import com.mirivo.checkout.model.BoltUserAddress
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoltAccountCreditCard(
    val id: String = "",
    val last4: String = "",
    val bin: String = "",
    val expiration: Long = 0,
    val network: String = "",
    @SerialName("token_type") val tokenType: String = "",
    val source: String = "",
    val priority: String = "",
    @SerialName("display_network") val displayNetwork: String = "",
    @SerialName("icon_asset_path") val iconAssetPath: String = "",
    val status: String = "",
    @SerialName("card_type") val cardType: String = "",
    @SerialName("funded_with_crypto") val fundedWithCrypto: Boolean = false,
    @SerialName("billing_address") val address: BoltUserAddress? = null
) {

    val isPrimary get() = priority == "primary"

    /**
     * Calendar.MONTH is zero-based, so adding 1 and zero-padding gives "03" for March; an
     * expiration of zero yields an empty string.
     */
    val expirationMonth
        get() = if (expiration == 0L) ""
        else Calendar.getInstance().apply { timeInMillis = expiration }.get(Calendar.MONTH)
            .plus(1).let { String.format("%02d", it) }

    /**
     * Calendar.getInstance() uses the device's default time zone, so an instant near a year
     * boundary may report different years in different zones.
     */
    val expirationYear
        get() = if (expiration == 0L) ""
        else Calendar.getInstance().apply { timeInMillis = expiration }.get(Calendar.YEAR)
            .toString()

    /**
     * Turns "2027" into "27", and stays empty when expiration is zero.
     */
    val expirationYearShort get() = expirationYear.takeLast(2)

}
