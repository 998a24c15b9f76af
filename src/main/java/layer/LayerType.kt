/*
 * Kinds of layer a preview can render; UNKNOWN shows a placeholder.
 */
package layer

enum class LayerType {
    TEXT,
    SHAPE,
    BITMAP,
    UNKNOWN
}
