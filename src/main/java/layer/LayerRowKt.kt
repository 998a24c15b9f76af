/*
 * Draws one row of a layer management list: a leading delete button, a preview tile that opens an
 * action popup when tapped, and a trailing lock icon or drag handle. Popup visibility is local
 * state remembered per `item.tag`, and every menu action hides the popup before calling the
 * caller's callback. `item.isLocked` decides the layout. A locked row has no delete button, and
 * its popup offers only unlock. Its trailing icon opens the popup instead of taking
 * `dragHandleModifier`.
 */
package layer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds

/**
 * Vertical separator between popup actions. `fillMaxHeight` stretches it to the 38 dp menu height,
 * less 2 dp at top and bottom, drawn in the primary text color at 30% alpha.
 */
@Composable
private fun PopupDivider() {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = 2.dp)
            .width(1.dp)
            .background(colorResource(ColorIds.textPrimary).copy(alpha = 0.3f)),
    )
}


/**
 * Opaque color made by multiplying the surface and accent colors channel by channel.
 */
@Composable
fun legacyLayerPreviewSurfaceColor(): Color {
    // Each channel is the product of two values in 0..1, so the result stays in range. For
    // example, surface red 0.9 times accent red 0.5 gives 0.45. Both input alphas are ignored.
    val surface = colorResource(ColorIds.surface)
    val accent = colorResource(ColorIds.accent)
    return Color(
        red = surface.red * accent.red,
        green = surface.green * accent.green,
        blue = surface.blue * accent.blue,
        alpha = 1f,
    )
}

/**
 * Action menu for a layer row, shown 40 dp above its anchor.
 */
@Composable
private fun LayerPopupMenu(
    isLockedItem: Boolean,
    onDismissRequest: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggleLock: () -> Unit,
) {
    val menuShape = RectangleShape
    // Converted to pixels through the current density, so at density 2.0 this is -80 px, which
    // lifts the menu above the top edge of the Box it is composed in.
    val offsetY = with(LocalDensity.current) { (-40).dp.roundToPx() }
    // Because the popup is focusable, back presses and outside taps reach it and end up in
    // `onDismissRequest`.
    Popup(
        alignment = Alignment.TopStart,
        offset = IntOffset(0, offsetY),
        onDismissRequest = onDismissRequest,
        properties =
            PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            ),
    ) {
        Row(
            modifier =
                Modifier
                    .height(38.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = menuShape,
                    ).clip(menuShape)
                    .background(colorResource(ColorIds.surface)),
        ) {
            // A locked item gets only the unlock action. Unlocked items get edit, delete and lock,
            // with dividers between them.
            if (isLockedItem) {
                PopupActionButton(stringResource(StringIds.unlock), onToggleLock)
            } else {
                PopupActionButton(stringResource(StringIds.edit), onEdit)
                PopupDivider()
                PopupActionButton(stringResource(StringIds.delete), onDelete)
                PopupDivider()
                PopupActionButton(stringResource(StringIds.lock), onToggleLock)
            }
        }
    }
}

@Composable
private fun PopupActionButton(
    text: String,
    onClick: () -> Unit,
) {
    // `fillMaxHeight` before `clickable` makes the whole menu height tappable, not just the text.
    Box(
        modifier =
            Modifier
                .fillMaxHeight()
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(ColorIds.textPrimary),
            fontSize = 12.sp,
        )
    }
}


@Composable
fun LayerRow(
    item: ManageLayerItem,
    modifier: Modifier = Modifier,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onToggleLock: () -> Unit,
    dragHandleModifier: Modifier,
) {
    val rowSurfaceColor = legacyLayerPreviewSurfaceColor()

    val rowShape = RectangleShape
    // Keyed on `item.tag`, so the popup starts hidden again whenever this row is given an item
    // with a different tag.
    var showPopup by remember(item.tag) { mutableStateOf(false) }
    val dismissPopup = { showPopup = false }


    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading slot keeps its fixed size even when it is empty for locked items, so
        // previews in locked and unlocked rows stay aligned.
        Box(
            modifier =
            Modifier
                .padding(
                    start = dimensionResource(DimenIds.layerRowSpacing),
                    top = dimensionResource(DimenIds.layerRowSpacing),
                    bottom = dimensionResource(DimenIds.layerRowSpacing),
                ).size(dimensionResource(DimenIds.layerRowIconSize)),
            contentAlignment = Alignment.Center,
        ) {
            if (!item.isLocked) {

                // Delete here fires immediately, without going through the popup.
                IconButton(
                    onClick = onDelete,
                    modifier = Modifier.fillMaxSize()

                ) {
                    Icon(
                        painter = painterResource(DrawableIds.icDelete),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
            }
        }

        // `weight(1f)` gives the preview all width left after the two fixed icon slots. Because
        // `clickable` comes after `padding`, taps in the spacing area do not open the popup.
        Box(
            modifier =
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(
                    start = dimensionResource(DimenIds.layerRowSpacing),
                    top = dimensionResource(DimenIds.layerRowSpacing),
                    bottom = dimensionResource(DimenIds.layerRowSpacing),
                ).shadow(
                    elevation = dimensionResource(DimenIds.layerRowElevation),
                    shape = rowShape,
                    clip = false,
                ).background(rowSurfaceColor, rowShape)
                .clickable { showPopup = true },
            contentAlignment = Alignment.Center,
        ) {
            // The preview is composed from the item (`LayerPreview(item)`) and sits inside this
            // Box.
            LayerPreview(item)

            // The popup is composed inside this Box, so its TopStart alignment and -40 dp offset
            // are measured from the preview tile.
            if (showPopup) {
                LayerPopupMenu(
                    isLockedItem = item.isLocked,
                    onDismissRequest = dismissPopup,
                    onEdit = {
                        showPopup = false
                        onEdit()
                    },
                    onDelete = {
                        showPopup = false
                        onDelete()
                    },
                    onToggleLock = {
                        showPopup = false
                        onToggleLock()
                    },
                )
            }
        }

        // Here the click or drag modifier comes before `padding`, so it covers the whole padded
        // icon area. Locked rows get no drag handle, and tapping their lock icon opens the unlock
        // popup.
        Box(
            modifier =
            (
                if (item.isLocked) {
                    Modifier.clickable { showPopup = true }
                } else {
                    dragHandleModifier
                }
            ).padding(
                start = dimensionResource(DimenIds.layerRowSpacing),
                top = dimensionResource(DimenIds.layerRowSpacing),
                end = dimensionResource(DimenIds.layerRowSpacing),
                bottom = dimensionResource(DimenIds.layerRowSpacing),
            ).size(dimensionResource(DimenIds.layerRowIconSize)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(if (item.isLocked) DrawableIds.icLock else DrawableIds.icDragHandle),
                contentDescription = if (item.isLocked) stringResource(StringIds.unlock) else stringResource(
                    StringIds.lock
                ),
                tint = colorResource(ColorIds.textPrimary),
            )
        }
    }
}
