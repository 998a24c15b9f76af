/*
 * Lists the shape editor's tools with tab-title string resources; declaration order sets tab
 * order, and ordinals are saved as tab indexes.
 */
package shapes

import androidx.annotation.StringRes
import app.res.StringIds

enum class ShapeTool(
    @StringRes val titleRes: Int,
) {
    ADD_SHAPE(StringIds.shapeToolAddShape),
    COLOR(StringIds.shapeToolColor),
    BORDER_TYPE(StringIds.shapeToolBorderType),
    BORDER_COLOR(StringIds.shapeToolBorderColor),
    MASK(StringIds.shapeToolMask),
    NUDGE(StringIds.shapeToolNudge),
}
