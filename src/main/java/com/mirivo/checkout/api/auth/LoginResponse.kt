package com.mirivo.checkout.api.auth

import kotlinx.serialization.Serializable

/**
 * Body of POST /v1/login. No field is read: the session comes back in the response headers.
 */
@Serializable
internal class LoginResponse
