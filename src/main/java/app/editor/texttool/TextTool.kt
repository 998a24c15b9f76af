/*
 * Enumerates the text editing tool choices, each constant carrying an integer title id taken from
 * StringIds.
 */
package app.editor.texttool

import app.res.StringIds

enum class TextTool(val titleRes: Int) {
    ADD_TEXT(StringIds.addText),
    FONTS(StringIds.fonts),
    COLOR(StringIds.color),
    PALLET(StringIds.pallet),
    SPACING(StringIds.spacing),
    PROPERTY(StringIds.property),
    CURVE(StringIds.curve),
    MASK(StringIds.mask),
    NUDGE(StringIds.nudge),
}
