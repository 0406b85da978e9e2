/*
 * Thrown by Crypto.open when a box cannot be opened.
 */
package com.mirivo.checkout.crypto

class DecryptException(message: String?) : Exception(message)
