/*
 * Renders a small Compose preview for one layer item, choosing the content by the item's type.
 * Text layers draw their text in one line, with a font from the app's assets and a parsed color.
 * Shape and bitmap layers load an image on the IO dispatcher through produceState, which starts as
 * null, and show it scaled to fit. Other types show a gray placeholder icon. Failures while
 * loading a font, color or image fall back to defaults instead of throwing.
 */
package layer

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun LayerPreview(item: ManageLayerItem) {
    when (item.type) {
        LayerType.TEXT -> LayerTextPreview(item)
        LayerType.SHAPE, LayerType.BITMAP -> {
            val image = rememberLayerImage(item)
            // Null covers both a load still in progress and a failed load, so the placeholder also
            // shows before the first image arrives.
            if (image != null) {
                Image(
                    bitmap = image,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(id = DimenIds.layerPreviewPadding)),
                    contentScale = ContentScale.Fit
                )
            } else {
                Icon(
                    painter = painterResource(id = DrawableIds.layerPlaceholder),
                    contentDescription = null,
                    tint = Color.Gray.copy(alpha = 0.8f)
                )
            }
        }

        LayerType.UNKNOWN -> Icon(
            painter = painterResource(id = DrawableIds.layerPlaceholder),
            contentDescription = null,
            tint = Color.Gray.copy(alpha = 0.7f)
        )
    }
}

@Composable
fun LayerTextPreview(item: ManageLayerItem) {
    val context = LocalContext.current

    // Null, empty or whitespace-only text all show the placeholder string, so "  " renders the
    // placeholder.
    val displayText = item.text
        ?.takeIf { it.isNotBlank() }
        ?: stringResource(id = StringIds.layerTextPlaceholder)

    // Keyed only on fontName, so the asset check and font creation run again only when the name
    // changes, not on every recomposition.
    val fontFamily = remember(item.fontName) {
        item.fontName
            ?.takeIf { it.isNotBlank() }
            ?.let { fontName ->
                runCatching {
                    // Fonts are read from assets under android_fonts/, so "a.ttf" opens
                    // "android_fonts/a.ttf".
                    // Font(path, assets) loads lazily, so a missing file is caught here first.
                    context.assets.open("android_fonts/$fontName").close()
                    FontFamily(Font("android_fonts/$fontName", context.assets))
                }.getOrDefault(FontFamily.Default)
            }
            ?: FontFamily.Default
    }

    // A value such as "#FF0000" gives red, while null or an unparseable string gives white.
    val textColor = Color(parseColor(item.textColorHex))

    Text(
        text = displayText,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
        color = textColor,
        fontFamily = fontFamily,
        maxLines = 1,
        style = TextStyle(
            fontSize = 18.sp,
            shadow = Shadow(
                color = Color.Black,
                offset = Offset(0.5f, 0f),
                blurRadius = 0f
            )
        )
    )
}

// Falls back to white (-1) when the value is missing or cannot be parsed.
fun parseColor(colorHex: String?): Int {
    return runCatching { android.graphics.Color.parseColor(colorHex) }
        .getOrDefault(android.graphics.Color.WHITE)
}

@Composable
fun rememberLayerImage(item: ManageLayerItem): ImageBitmap? {
    val context = LocalContext.current

    // Changing any key restarts the loader. The state is not reset, so the previous image stays
    // until the new result is assigned. Tag is a key even though the loader never reads it, so a
    // new tag alone forces a reload.
    val imageState = produceState<ImageBitmap?>(
        null,
        item.type,
        item.shapeAssetPath,
        item.tag,
        item.bitmapPreviewProvider
    ) {
        // Asset reads, decoding and the provider call run off the main thread. The result is then
        // written to the state.
        value = withContext(Dispatchers.IO) {
            loadLayerImage(item, context)
        }
    }

    return imageState.value
}

private fun loadLayerImage(
    item: ManageLayerItem,
    context: Context
): ImageBitmap? {
    // Text and unknown types yield null, since only shape and bitmap layers have an image to load.
    return when (item.type) {
        LayerType.SHAPE -> {
            // A shape with no asset path has nothing to load and shows the placeholder.
            val assetPath = item.shapeAssetPath ?: return null
            runCatching {
                // use closes the stream even if decoding throws. Undecodable data makes
                // decodeStream return null, and a missing asset is turned into null by
                // runCatching.
                context.assets.open(assetPath).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)?.asImageBitmap()
                }
            }.getOrNull()
        }

        LayerType.BITMAP -> {
            runCatching {
                // A missing provider gives null, and an exception thrown by the provider is also
                // turned into null.
                item.bitmapPreviewProvider?.invoke()?.asImageBitmap()
            }.getOrNull()
        }

        else -> null
    }
}
