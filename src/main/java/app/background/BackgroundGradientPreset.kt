/*
 * Describes a gradient preset by id, gradient type code and colour stops.
 */
package app.background

data class BackgroundGradientPreset(val id: Long, val gradientType: Int, val colors: IntArray)
