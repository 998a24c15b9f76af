/*
 * Builds a clickable Row whose look and behaviour come from an ordered chain of modifiers, then
 * gives its content a colour through LocalColor. The caller's modifier goes outermost. Clipping,
 * background and click handling come next, then an optional border and hover pointer, and content
 * padding last.
 */
package app.ui.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Button(
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = LocalColor.current,
    contentPadding: PaddingValues = defaultContentPadding(),
    borderColor: Color = Color.Unspecified,
    borderWidth: Dp = 0.dp,
    modifier: Modifier = Modifier,
    role: Role = Role.Button,
    indication: Indication = LocalIndication.current,
    interactionSource: MutableInteractionSource? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable RowScope.() -> Unit
) {
    // Modifiers are collected in order and folded with then, so list order is application order.
    // Clip comes before background and clickable, so both the fill and the click indication stay
    // within shape.
    val buttonModifiers = buildList {
        add(
            Modifier
                .clip(shape)
                .background(containerColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = role,
                    onClick = onClick
                )
        )

        // A border is drawn only when both a positive width and a specified colour are given. A
        // 2.dp width with Color.Unspecified draws none.
        if (borderWidth > 0.dp && borderColor != Color.Unspecified) {
            add(Modifier.border(borderWidth, borderColor, shape))
        }
        // The hand pointer appears only while the button is enabled.
        if (enabled) {
            add(Modifier.pointerHoverIcon(PointerIcon.Hand))
        }
        // Padding is applied last, so it lies inside the clickable, filled and bordered area.
        add(Modifier.padding(contentPadding))
    }.fold<Modifier, Modifier>(Modifier) { acc, m -> acc.then(m) }

    // The caller's modifier is applied before buttonModifiers, so caller size or offset wraps the
    // whole button.
    Row(
        modifier = modifier.then(buttonModifiers),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // Content reads contentColor as LocalColor. Its default is the current LocalColor, so a
        // nested button inherits the surrounding colour.
        CompositionLocalProvider(LocalColor provides contentColor) {
            content()
        }
    }
}

/**
 * The content padding of Material buttons.
 */
fun defaultContentPadding(): PaddingValues = ButtonDefaults.ContentPadding
