/*
 * Holds the current gradient background as a type code and colour stops.
 */
package app.background

data class BackgroundGradientState(val gradientType: Int, val colors: IntArray)
