/*
 * Holds a tool's current color as a nullable hex string, plus its opacity.
 */
package shapes

data class ShapeColorState(
    val colorHex: String?,
    val opacity: Int,
)
