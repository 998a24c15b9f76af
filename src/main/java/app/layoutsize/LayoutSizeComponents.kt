/*
 * Compose building blocks for the layout-size picker: a selectable category chip, a "Custom Size"
 * button, and a preset card whose preview frame is drawn at the preset's aspect ratio.
 * categoryChip wraps chipContent in a bordered Surface and gives the border and the label the same
 * color, accent when selected and white otherwise. presetCard wraps presetCardContent, which
 * stacks a weighted preview area above a one-line title. ratioPreview limits the preview to 55% of
 * that area's height and hands its bounds to ratioPreviewContent, which fits the frame inside
 * them.
 */
package app.layoutsize

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import category.CategoryIcons
import category.PresetCategory
import app.editor.AspectRatioItem

/**
 * Selection shows only through color, since the Surface itself stays transparent whether selected
 * or not.
 */
@Composable
fun categoryChip(
    category: PresetCategory,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(5.dp),
        color = Color.Transparent,
        border = BorderStroke(
            width = 1.dp,
            color = if (selected) {
                AccentColor
            } else {
                Color.White
            },
        ),
    ) {
        chipContent(category, if (selected) AccentColor else Color.White)
    }
}

@Composable
private fun chipContent(category: PresetCategory, color: Color) {
    Row(
        modifier = Modifier.padding(
            horizontal = 18.dp,
            vertical = 11.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An icon set on the category wins; otherwise the key is looked up in
        // CategoryIcons.iconsByKey, and if both give null the chip shows the title alone.
        val iconRes = category.iconRes ?: CategoryIcons.iconsByKey[category.key]
        iconRes?.let {
            // Color.Unspecified as tint keeps the drawable's own colors instead of recoloring it
            // to the chip color.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
        }

        // Long titles are cut to one line with an ellipsis, so every chip in a row keeps the same
        // height.
        Text(
            text = category.title,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
fun customSizeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier decides size and placement, while the shape and accent colors are
    // fixed here.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AccentColor,
            contentColor = Color.White,
        ),
        modifier = modifier,
        content = {
            Text(text = "Custom Size")
        },
        contentPadding = ButtonDefaults.ContentPadding,
    )
}

@Composable
fun presetCard(
    preset: AspectRatioItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(5.dp),
        color = CardBackgroundColor,
        modifier = modifier,
    ) {
        presetCardContent(preset)
    }
}

@Composable
private fun presetCardContent(preset: AspectRatioItem) {
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the preview all height left after the title, so the title always keeps
        // its natural one-line height.
        Box(
            modifier = Modifier.weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            ratioPreview(preset)
        }

        Text(
            text = preset.title,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ratioPreview(preset: AspectRatioItem) {
    // The preview takes the full width but only 55% of the weighted box's height, which leaves
    // margin around the frame.
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(0.55f),
        contentAlignment = Alignment.Center,
    ) {
        ratioPreviewContent(preset)
    }
}

/** Draws a frame with the preset's aspect ratio, as large as fits the available space. */
@Composable
private fun BoxWithConstraintsScope.ratioPreviewContent(preset: AspectRatioItem) {

    // A ratio of zero or below falls back to 1f, a square, so the division below never divides by
    // zero or yields a negative height.
    val ratio = preset.ratio
        .takeIf { it > 0f }
        ?: 1f

    // Fit starts from the full width; for example maxWidth 100dp with ratio 0.5 gives height
    // 200dp, and with maxHeight 80dp the height is clamped to 80dp and width becomes 40dp, keeping
    // the ratio within both bounds.
    var width = maxWidth
    var height = width / ratio

    if (height > maxHeight) {
        height = maxHeight
        width = height * ratio
    }

    // The frame is filled with the card color and outlined in 1dp white, so only its outline
    // stands out against the card.
    Box(
        modifier = Modifier.size(
            width,
            height,
        ).background(CardBackgroundColor)
            .border(
                1.dp,
                Color.White,
            ),
    )
}

/**
 * These colors are internal, so any code in the same module can use them.
 */
internal val SheetContainerColor = Color(0xFF1E1E1E)
internal val AccentColor = Color(0xFF2F80ED)
internal val CardBackgroundColor = Color(0xFF2C2C2C)
