/*
 * Lists the image tools; declaration order sets tab order, and each tool carries a tab title
 * resource id.
 */
package imagetools

import app.res.StringIds

enum class ImageTool(val titleRes: Int) {
    ADD_IMAGE(StringIds.addImage),
    SHAPE(StringIds.shape),
    COLOR(StringIds.color),
    FILTER(StringIds.filter),
    ADJUST(StringIds.adjust),
    BLUR(StringIds.blur),
    MASK(StringIds.mask),
    NUDGE(StringIds.nudge),
}
