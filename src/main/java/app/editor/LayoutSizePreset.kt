/*
 * A named canvas size whose aspect ratio is width divided by height, or 0 when height is 0.
 */
package app.editor

data class LayoutSizePreset(
    val width: Int,
    val height: Int,
    val label: String,
    val key: String,
    val isFree: Boolean = false,
    val isCustom: Boolean = false,
) {
    val aspectRatio: Float
        get() = if (height == 0) 0f else width.toFloat() / height
}
