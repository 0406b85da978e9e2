/*
 * Holds the module name used as the tag for the client's debug log messages.
 */
package com.mirivo.networking

internal object Constants {
    const val MODULE_NAME = "BoltNetworking"
}
