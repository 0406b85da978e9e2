/*
 * Joins first and last name with a single space, without trimming either one.
 */
package com.mirivo.checkout.util.ui

object NameUtils {
    fun formatName(firstName: String, lastName: String): String {
        return String.format("%s %s", firstName, lastName)
    }
}
