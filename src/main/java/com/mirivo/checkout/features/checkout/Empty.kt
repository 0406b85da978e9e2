/*
 * A singleton BottomSheetType with no data, for use as a plain sheet type value.
 */
package com.mirivo.checkout.features.checkout

object Empty : BottomSheetType
