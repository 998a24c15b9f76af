/*
 * Immutable holder for start, top, end and bottom padding values.
 */
package app.editor

internal data class InitialRelativePadding(
    val start: Int,
    val top: Int,
    val end: Int,
    val bottom: Int,
)
