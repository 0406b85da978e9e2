/*
 * Names the payment methods as plain enum constants, with no properties or behavior.
 */
package com.mirivo.checkout.model.payment

enum class BoltPaymentMethod {
    CREDIT_CARD,
    PAYPAL,
    AFTERPAY,
    AFFIRM,
    KLARNA,
    SEZZLE,
    AMAZON_PAY,
    CREDOVA,
    BOLT_AFFIRM,
    BOLT_AFTERPAY,
    BOLT_KLARNA,
    BOLT_KLARNA_ACCOUNT,
    BOLT_KLARNA_PAYNOW
}
