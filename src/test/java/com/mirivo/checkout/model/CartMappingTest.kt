/*
 * Decodes Cart JSON with the shared boltJson setup and checks two rules. First, the subtotal falls
 * back to the sum of the item totals when the field is absent. Second, a cart item maps to an
 * update item that carries plain cent amounts.
 */
package com.mirivo.checkout.model

import com.mirivo.networking.boltJson
import org.junit.Assert.assertEquals
import org.junit.Test

class CartMappingTest {
    /**
     * Builds an amount object in cents. Every amount uses the same currency.
     */
    private fun amount(cents: Int) = """{"amount":$cents,"currency":"USD","currency_symbol":"$"}"""
    private fun item(ref: String, cents: Int) = """{"reference":"$ref","name":"Item $ref","total_amount":${amount(cents)},
        "unit_price":${amount(cents)},"tax_amount":${amount(10)},"quantity":1,"sku":"S-$ref",
        "image_url":"https://img/$ref","type":"physical","taxable":true,"properties":["red"],"shipment_type":"ship"}"""
    /**
     * subtotal is spliced in raw just before total_amount. The caller passes either an empty
     * string or a whole field with its trailing comma.
     */
    private fun cart(subtotal: String) = """{"order_reference":"R1","display_id":"D1",
        "currency":{"currency":"USD","currency_symbol":"$"},$subtotal"total_amount":${amount(900)},
        "tax_amount":${amount(20)},"shipping_amount":${amount(100)},"discount_amount":${amount(0)},
        "items":[${item("a", 500)},${item("b", 250)}],"extra":1}"""

    @Test
    fun subtotalFallsBackToTheItemTotals() {
        // With no subtotal field, the subtotal is the items' totals, 500 + 250 = 750, not
        // total_amount's 900.
        assertEquals(750, boltJson.decodeFromString(Cart.serializer(), cart("")).subtotalAmount.amount)
        val sent = boltJson.decodeFromString(Cart.serializer(), cart(""""subtotal_amount":${amount(700)},"""))
        // A subtotal sent as 700 wins over the 750 item sum.
        assertEquals(700, sent.subtotalAmount.amount)
    }

    @Test
    fun cartItemMapsToUpdateItemWithAmountsOnly() {
        val cartItem = boltJson.decodeFromString(Cart.serializer(), cart("")).items[0]
        // The first item, reference a, is mapped.
        val update = cartItem.toCartUpdateItem()
        assertEquals("https://img/a", update.imageUrl)
        assertEquals("Item a", update.name)
        // Amount objects become bare cents: a total of 500 and tax of 10.
        assertEquals(500, update.totalAmount)
        assertEquals(10, update.taxAmount)
        assertEquals("ship", update.shipmentType)
        assertEquals(listOf("red"), update.properties)
    }
}
