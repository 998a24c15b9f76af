/*
 * Holds an optional hex color string together with an opacity value.
 */
package app.graphics

data class ColorState(
    val colorHex: String?, val opacity: Int
) {
    override fun toString(): String = "GraphicsColorState(colorHex=$colorHex, opacity=$opacity)"
}
