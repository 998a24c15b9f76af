/*
 * Lists the graphics editing tools, each with the string resource ID of its display title.
 */
package app.graphics

import androidx.annotation.StringRes
import app.res.StringIds

enum class GraphicsTool(@param:StringRes val titleRes: Int) {
    ADD_GRAPHICS(StringIds.addGraphics), COLOR(StringIds.color), GRADIENT(StringIds.gradient), FILTERS(
        StringIds.filters
    ),
    ADJUST(StringIds.adjust), BLUR(StringIds.blur), MASK(StringIds.mask), NUDGE(StringIds.nudge)
}
