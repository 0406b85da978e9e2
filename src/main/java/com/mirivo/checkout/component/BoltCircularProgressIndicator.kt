package com.mirivo.checkout.component

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import com.mirivo.checkout.R

/**
 * speed is milliseconds per full turn, so larger values spin slower: 1000 gives one turn per
 * second, 500 gives two.
 */
@Composable
fun BoltCircularProgressIndicator(
    light: Boolean = true,
    speed: Int = 1000
) {

    // Creating an infinite animation
    val infiniteTransition = rememberInfiniteTransition()

    // starting angle is 0f, and with every loop iteration it goes up to 360, resulting
    // in a rotation effect
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        // Each loop runs for `speed` milliseconds with LinearEasing,
        // hence resulting in constant rotation
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = speed,
                easing = LinearEasing
            )
        )
    )
    // A null contentDescription marks the spinner as decorative for accessibility services.
    Image(
        painter = painterResource(
            id = if (light) R.drawable.loading_spinner_light else R.drawable.loading_spinner_dark
        ),
        contentDescription = null,
        modifier = Modifier.graphicsLayer {
            // Reading angle inside the graphicsLayer block updates only the layer each frame,
            // without recomposing the Image.
            rotationZ = angle
        }
    )
}
