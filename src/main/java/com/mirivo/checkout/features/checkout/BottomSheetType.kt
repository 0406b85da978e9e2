/*
 * Marker interface with no members, implemented by sheet type objects such as Empty.
 */
package com.mirivo.checkout.features.checkout

interface BottomSheetType
