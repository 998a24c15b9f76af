/*
 * Holds one layer's tag, lock state and type, plus optional text styling, a shape path and a
 * lazily built bitmap preview.
 */
package layer

import android.graphics.Bitmap

data class ManageLayerItem(
    val tag: Long,
    val isLocked: Boolean,
    val type: LayerType,
    val text: String? = null,
    val textColorHex: String? = null,
    val fontName: String? = null,
    val shapeAssetPath: String? = null,
    val bitmapPreviewProvider: (() -> Bitmap?)? = null,
)
