/*
 * Holds one shared drag-handle composable for the layout-size bottom sheet, so every caller reuses
 * the same lambda instance.
 */
package app.layoutsize

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * LayoutSizeBottomSheetSingletons
 *
 * 说明：LayoutSizeBottomSheet 使用的 Composable 单例。
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object LayoutSizeBottomSheetSingletons {
    /**
     * content
     *
     * 说明：弹窗的拖动条，颜色 alpha 为 0.4。
     */
    val content: @Composable () -> Unit = @Composable {
        // Only the alpha is changed, so the handle is white at 40% opacity.
        BottomSheetDefaults.DragHandle(color = Color.White.copy(alpha = 0.4f))
    }
}
