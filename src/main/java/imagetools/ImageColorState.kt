/*
 * Carries an image's color hex, which may be null, and its opacity value.
 */
package imagetools

data class ImageColorState(
    val colorHex: String?,
    val opacity: Int
)
