/*
 * Groups the Compose text-style attributes for a component into one data class value, so it can be
 * compared and copied as a whole.
 */
package component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit

/**
 * Every property is nullable, and fontFamily is kept as a plain String name rather than a Compose
 * font family type.
 */
internal data class TextStyleParams(
    val color: Color?,
    val fontSize: TextUnit?,
    val fontWeight: FontWeight?,
    val fontStyle: FontStyle?,
    val fontSynthesis: FontSynthesis?,
    val letterSpacing: TextUnit?,
    val baselineShift: BaselineShift?,
    val background: Color?,
    val textDecoration: TextDecoration?,
    val shadow: Shadow?,
    val textAlign: TextAlign?,
    val textDirection: TextDirection?,
    val lineHeight: TextUnit?,
    val fontFamily: String?
)
