package app.editor

/**
 * A data class to hold the initial and inset values
 * to deduce the new paddings from them.
 */
//_Class to hold initial padding and current system insets to combine them into new padding values.
data class InsetsAccumulator(
    val initialStart: Int,
    val initialEnd: Int,
    val initialTop: Int,
    val initialBottom: Int,
    val insetStart: Int,
    val insetEnd: Int,
    val insetTop: Int,
    val insetBottom: Int,
    val isRtl: Boolean,
) {
    //_Calculates the new start padding by adding initial padding and the appropriate inset.
    val start: Int get() = initialStart + insetStart
    //_Calculates the new end padding by adding initial padding and the appropriate inset.
    val end: Int get() = initialEnd + insetEnd
    //_Calculates the new top padding by adding initial padding and the top inset.
    val top: Int get() = initialTop + insetTop
    //_Calculates the new bottom padding by adding initial padding and the bottom inset.
    val bottom: Int get() = initialBottom + insetBottom
}
