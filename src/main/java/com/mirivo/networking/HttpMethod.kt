/*
 * Lists the supported HTTP verbs; the client sends a body only for POST and PUT.
 */
package com.mirivo.networking

enum class HttpMethod() {
    GET, POST, PUT, DELETE
}
