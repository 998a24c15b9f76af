/*
 * Draws a colour picker card that keeps one HsvState and lets the user edit it in three ways: a
 * saturation/value square, a hue strip running from 300° on the left to 0° on the right, and a
 * button that calls resetSaturation. Every gesture handler first changes the shared state and then
 * passes state.color to onColorChanged, so the caller always receives the packed colour int and
 * never the separate HSV parts. A colour that comes back in through the color parameter is pushed
 * into the state only when it differs from state.color. The hex badge shows the current colour as
 * #RRGGBB, leaving out alpha.
 */
package gradient.picker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import kotlin.math.min

@Composable
fun GradientColorPicker(
    color: Int,
    onColorChanged: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The state is built once from the first color. Because remember has no key, later values of
    // color reach it only through the LaunchedEffect below.
    val state = remember { HsvState(color) }
    // Sinkronkan state jika warna diubah dari luar
    LaunchedEffect(color) {
        // Skipping equal values means that when the caller hands back a colour this picker just
        // reported, the HSV fields are not rebuilt from the int.
        if (color != state.color) {
            state.updateFromColor(color)
        }
    }

    val cardElevation = dimensionResource(R.dimen.card_elevation)
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.card_background)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = cardElevation
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            // The fixed aspect ratio ties the panel's height to the card width, so the square
            // scales with the card.
            SaturationValuePanel(
                state = state,
                onColorChanged = onColorChanged,
                modifier = Modifier.fillMaxWidth().aspectRatio(3.5652175f)
            )

            Spacer(modifier = Modifier.height(12.dp))

            HueControlStrip(state = state, onColorChanged = onColorChanged)
        }
    }
}

// ── Canvas 2D: Saturation (X) × Value (Y) ────────────────────────────────────────

@Composable
private fun SaturationValuePanel(
    state: HsvState,
    onColorChanged: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // This is the pure hue at full saturation and value, used as the right end of the white-to-hue
    // gradient. It is recomputed only when hue changes.
    val hueColor = remember(state.hue) {
        Color(android.graphics.Color.HSVToColor(
            floatArrayOf(state.hue, 1f, 1f)
        ))
    }
    // It is keyed on the four HSV and alpha fields rather than on state.color, so the dot colour
    // is rebuilt whenever any one of them changes.
    val previewColor = remember(state.hue, state.saturation, state.value, state.alpha) {
        Color(state.color)
    }

    val panelShape = RoundedCornerShape(3.dp)
    Box(
        modifier = modifier
            .clip(panelShape)
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The tap position becomes fractions of the canvas. x gives saturation, and y
                    // is flipped so the top edge is value 1. On a 300×100 px canvas, a tap at (75,
                    // 25) passes 0.25 and 0.75.
                    detectTapGestures { offset ->
                        state.updateSaturationValue(
                            offset.x / size.width,
                            1f - offset.y / size.height
                        )
                        onColorChanged(state.color)
                    }
                }
                .pointerInput(Unit) {
                    // Drags use the same mapping as taps, and consuming the change stops parent
                    // gesture handlers from also acting on it. The pointer can leave the canvas
                    // mid-drag, so the fractions passed here are not limited to 0..1.
                    detectDragGestures { change, _ ->
                        change.consume()
                        state.updateSaturationValue(
                            change.position.x / size.width,
                            1f - change.position.y / size.height
                        )
                        onColorChanged(state.color)
                    }
                }
        ) {
            // The two rects below stack. The black vertical fade drawn over the white-to-hue fade
            // gives white at the top-left, pure hue at the top-right and black along the bottom.
            val w = size.width
            val h = size.height

            // 1️⃣ Horizontal gradient: putih → hueColor
            drawRect(
                brush = Brush.horizontalGradient(
                    listOf(Color.White, hueColor)
                )
            )

            // 2️⃣ Vertical gradient: transparan → hitam
            drawRect(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, Color.Black)
                )
            )

            // 3️⃣ Circle indikator saturation/value
            val cx = state.saturation * w
            // This reverses the touch mapping: value 1 lands on the top edge and value 0 on the
            // bottom.
            val cy = (1f - state.value) * h
            val dotRadius = 6.dp.toPx()
            // The filled dot in the current colour sits inside two 8dp rings, one white and one
            // half-transparent black, so the marker stays visible on both light and dark parts of
            // the square.
            drawCircle(previewColor, dotRadius, Offset(cx, cy))
            drawCircle(Color.White, 8.dp.toPx(), Offset(cx, cy), style = Stroke(2.dp.toPx()))
            drawCircle(Color.Black.copy(alpha = 0.5f), 8.dp.toPx(), Offset(cx, cy), style = Stroke(1.dp.toPx()))
        }
    }

}

//  ── Baris tombol checkerboard + Hue + Hex Badge ──────────────────────────────────

@Composable
private fun HueControlStrip(
    state: HsvState,
    onColorChanged: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val stripHeight = 15.dp
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button resets saturation through the state and then reports the resulting colour,
        // like the other controls.
        CheckerboardButton(
            onClick = {
                state.resetSaturation()
                onColorChanged(state.color)
            }
        )
        // The slider takes whatever row width is left after the button, the badge and the 12dp
        // gaps.
        HueSlider(
            hue = state.hue,
            onHueChanged = { newHue ->
                state.updateHue(newHue)
                onColorChanged(state.color)
            },
            modifier = Modifier.weight(1f).height(stripHeight)
        )
        // The badge shares stripHeight with the slider so the two line up in the row.
        HexCodeBadge(color = state.color, height = stripHeight)
    }
}

@Composable
private fun CheckerboardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val buttonShape = RoundedCornerShape(3.dp)

    val buttonBorderColor = Color(0xFF6C6C6C)

    Box(
        modifier = modifier
            .size(15.dp)
            .clip(buttonShape)
            .background(Color.White)
            .border(1.dp, buttonBorderColor, buttonShape)
            .clickable { onClick() }
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val cellSize = 4.dp.toPx()
            // One extra column and row cover the partial last cell. With a 15dp box and 4dp cells
            // that gives 3 + 1 = 4 cells, drawing 16dp, and the clip trims the overflow.
            val cols = (size.width / cellSize).toInt() + 1
            val rows = (size.height / cellSize).toInt() + 1
            for (row in 0 until rows) {
                for (col in 0 until cols) {
                    // Only cells where row + col is even are filled gray. The rest show the white
                    // background, which gives the alternating pattern.
                    if ((row + col) % 2 == 0) {
                        drawRect(
                            color = Color.LightGray,
                            topLeft = Offset(col * cellSize, row * cellSize),
                            size = Size(cellSize, cellSize)
                        )
                    }
                }
            }
        }
    }
}


@Composable
private fun HueSlider(
    hue: Float,
    onHueChanged: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    val hueSliderThumbRadius = 3.dp
    // 1. Warna hue dari 300° turun ke 0° dalam 61 langkah (tiap 5 derajat)
    val hueColors = remember {
        (0..60).map {
            // Index 0 is 300° and index 60 is 0°, so the gradient runs left to right in the same
            // direction that positionToHue reads it.
            Color(
                android.graphics.Color.HSVToColor(floatArrayOf(300f - 300f * (it.toFloat()/60), 1f, 1f))
            )
        }
    }
    Canvas(
        modifier = modifier.pointerInput(Unit) {
            detectDragGestures { change, _ ->
                change.consume()
                // Each conversion call passes 300f as the maximum hue, and this must match the top
                // of hueColors. Otherwise the thumb and the painted colours would drift apart.
                onHueChanged(positionToHue(change.position.x, size.width.toFloat(), 300f))
            }
        }.pointerInput(Unit) {
            detectTapGestures { offset ->
                onHueChanged(positionToHue(offset.x, size.width.toFloat(), 300f))
            }
        }
    ) {
        val inset = 2.dp.toPx()
        // With the 15dp strip, the bar is 15 − 2×2 = 11dp tall and the corner radius is min(3dp,
        // 5.5dp) = 3dp. The clamp and the min stop a very short strip from giving a negative
        // height or a radius wider than half the bar.
        val barHeight = (size.height - inset * 2).coerceAtLeast(0f)
        val thumbRadius = min(hueSliderThumbRadius.toPx(), barHeight / 2f)

        // 2. Gambar Hue bar
        drawRoundRect(
            brush = Brush.horizontalGradient(hueColors),
            topLeft = Offset(0f, inset),
            size = Size(size.width, barHeight),
            cornerRadius = CornerRadius(thumbRadius, thumbRadius)
        )

        // 3. Hitung posisi indikator (X)
        val cx = hueToPosition(hue, size.width, 300f)

        // 4. Thumb: garis tepi vertikal setinggi slider
        val thumbSizePx = 4.dp.toPx()
        // The thumb is centred on cx and spans the full canvas height, past the inset bar. At
        // either end, half of it falls outside the bar width.
        val thumbTopLeft = Offset(cx - thumbSizePx / 2, 0f)

        // Garis tepi putih (Thumb Utama)
        drawRoundRect(
            color = Color.White,
            topLeft = thumbTopLeft,
            size = Size(thumbSizePx, size.height),
            cornerRadius = CornerRadius(0f, 0f),
            style = Stroke(2.dp.toPx())
        )
    }
}

// ── Hex badge #RRGGBB ────────────────────────────────────────────────────────────

@Composable
private fun HexCodeBadge(
    color: Int,
    height: Dp,
    modifier: Modifier = Modifier
) {
    // Formatting reruns only when the colour int changes.
    val hexText = remember(color) { toHexString(color) }
    val badgeShape = RoundedCornerShape(3.dp)
    Box(
        modifier = modifier
            .height(height)
            .width(72.dp)
            .clip(badgeShape)
            .background(Color(0xFF888888)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = hexText,
            color = colorResource(R.color.hex_badge_text),
            fontSize = 10.sp
        )
    }
}

/**
 * Konversi X-position → hue (0f…360f).
 */
private fun positionToHue(posX: Float, sliderWidth: Float, maxHue: Float): Float {
    // A zero or negative width maps every position to hue 0 instead of dividing by it.
    if (sliderWidth <= 0f) return 0f
    // Clamping the ratio holds drags past either end at the limits. On a 200 px slider, x = 50
    // gives a ratio of 0.25 and a hue of 300 − 75 = 225.
    val ratio = (posX / sliderWidth).coerceIn(0f, 1f)
    return (maxHue - ratio * maxHue).coerceIn(0f, 360f)
}

/**
 * Konversi hue (0f…360f) → X-position pixel.
 */
private fun hueToPosition(hue: Float, sliderWidth: Float, maxHue: Float): Float {
    if (sliderWidth <= 0f) return 0f
    // Any hue is wrapped into 0 until 360, so −30 becomes 330. Hues above maxHue are then clamped
    // to it, which places 330 at x 0, the same as 300.
    val normalizedHue = ((hue % 360f) + 360f) % 360f
    // Hue 150 on a 200 px slider gives (300 − 150) / 300 × 200 = 100, the midpoint. This is
    // positionToHue in reverse.
    return ((maxHue - normalizedHue.coerceIn(0f, maxHue))) / maxHue * sliderWidth
}

/**
 * Format color ke hex string.
 */
private fun toHexString(colorInt: Int): String = String.format(
    Locale.US, "#%02X%02X%02X",
    android.graphics.Color.red(colorInt),
    android.graphics.Color.green(colorInt),
    android.graphics.Color.blue(colorInt)
)
