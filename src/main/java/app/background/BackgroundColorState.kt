/*
 * Holds a background colour as an optional hex string plus an opacity value.
 */
package app.background

data class BackgroundColorState(val colorHex: String?, val opacity: Int)
