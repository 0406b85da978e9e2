/*
 * Keeps two shared composable lambdas, and each one draws the Bolt logo drawable as an Image; the
 * null content description marks the logo as decorative, so accessibility services skip it.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mirivo.checkout.R

internal object ComposableSingletonsBoltAnnotationText {
    val `lambda$2095155136`: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.ic_logo_bolt),
            contentDescription = null
        )
    }

    val `lambda$_40356344`: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.ic_logo_bolt),
            contentDescription = null
        )
    }
}
