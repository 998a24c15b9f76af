/*
 * Declares composition locals for content colour and text style, falling back to Color.Unspecified
 * and TextStyle.Default when no provider is above.
 */
package app.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// ─── Composition Locals ─────────────────────────────────────────

val LocalColor: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Unspecified }

/**
 * Read through LocalTypography.current and overridden for a subtree with CompositionLocalProvider.
 */
val LocalTypography: ProvidableCompositionLocal<TextStyle> = compositionLocalOf { TextStyle.Default }
