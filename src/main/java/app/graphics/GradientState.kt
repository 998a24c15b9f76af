/*
 * Holds a gradient type code and its colors, and prints the array's contents.
 */
package app.graphics

data class GradientState(
    val gradientType: Int, val colors: IntArray
) {
    override fun toString(): String =
        "GraphicsGradientState(gradientType=$gradientType, colors=${colors.contentToString()})"
}
