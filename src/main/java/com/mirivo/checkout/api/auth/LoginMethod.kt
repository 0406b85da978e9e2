/*
 * Maps login method strings to enum entries by exact, case-sensitive value.
 */
package com.mirivo.checkout.api.auth

enum class LoginMethod(val value: String) {
  EMAIL("email"),
  PHONE("phone"),
  UNKNOWN("unknown")
  ;
  companion object {
    fun fromValue(value: String?): LoginMethod {
      // Null or unmatched input, such as "sms" or "EMAIL", yields EMAIL rather than UNKNOWN.
      return LoginMethod.entries.find { it.value == value } ?: EMAIL
    }
  }
}
