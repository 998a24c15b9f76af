package app.editor

/**
 * A size preset: pixel size, its title and group type ("free", "standard", "instagram", ...).
 * label/name are the title and provider the type, under the names their readers use.
 */
data class AspectRatioItem(
    val width: Int,
    val height: Int,
    val title: String,
    val type: String,
    val isSelected: Boolean = false,
    val isCustom: Boolean = false,
) {
    val id: String get() = "${type}_${width}x$height"
    val label: String get() = title
    val name: String get() = title
    val provider: String get() = type
    val ratio: Float get() = if (height == 0) 0f else width.toFloat() / height
    val aspectRatio: Float get() = ratio
}
