/*
 * Carries five boolean flags, an integer and a double through kotlinx.serialization, mapping
 * snake_case keys to camelCase properties.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode to false or zero.
 */
@Serializable
data class SrsData(
    @SerialName("ccn_mmos")
    val ccnMmos: Boolean = false,
    @SerialName("ccn_hp")
    val ccnHp: Boolean = false,
    @SerialName("ccn_hd")
    val ccnHd: Boolean = false,
    @SerialName("addr_hp")
    val addrHp: Boolean = false,
    @SerialName("em_hp")
    val emHp: Boolean = false,
    val ltzo: Int = 0,
    @SerialName("tt_pltc")
    val ttPltc: Double = 0.0
)
