/*
 * Sealed serializable base type; kotlinx.serialization encodes its subclasses polymorphically.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.Serializable

@Serializable
sealed class DeliveryOption
