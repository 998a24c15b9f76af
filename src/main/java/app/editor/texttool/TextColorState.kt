/*
 * Pairs a nullable hex color string with an integer opacity value.
 */
package app.editor.texttool

data class TextColorState(
    val colorHex: String?,
    val opacity: Int,
)
