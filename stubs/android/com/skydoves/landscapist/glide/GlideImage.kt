// Stand-in for com.github.skydoves:landscapist-glide (not served by Maven Central): GlideImage with the
// parameters the library passes (imageModel, modifier, contentScale). Loads the image URL off the main
// thread and draws it once decoded; draws nothing while loading, for a blank URL or when loading fails.
package com.skydoves.landscapist.glide

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

@Composable
fun GlideImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    var bitmap by remember(imageModel) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(imageModel) {
        val url = imageModel?.toString().orEmpty()
        if (url.isNotBlank()) {
            bitmap = withContext(Dispatchers.IO) {
                runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it)?.asImageBitmap() } }.getOrNull()
            }
        }
    }
    val image = bitmap
    if (image != null) Image(bitmap = image, contentDescription = null, modifier = modifier, contentScale = contentScale)
    else Box(modifier)
}
