/*
 * Exception subclass that only passes its nullable message to Exception.
 */
package com.mirivo.checkout.crypto

class EncryptException(message: String?) : Exception(message)
