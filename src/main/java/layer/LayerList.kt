/*
 * Shows the layers in a lazy column and lets the user reorder them by long-pressing and dragging a
 * row's handle. While a drag is active, two remembered states hold the row being dragged and its
 * vertical offset, and scrolling is turned off. Each time the offset passes half a row, the row is
 * swapped one step through onMove and the offset is shifted by one row height, so the row stays
 * under the finger. Locked items get no drag gesture.
 */
package layer

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.res.R

/**
 * 图层列表：使用 LazyColumn 展示图层，支持长按拖拽排序。
 */
// 公开入口：列表渲染 + 长按拖拽交互
@Composable
fun LayerList(
    layers: SnapshotStateList<ManageLayerItem>,
    onDelete: (ManageLayerItem) -> Unit,
    onEdit: (ManageLayerItem) -> Unit,
    onMove: (Int, Int) -> Unit,
    onToggleLock: (ManageLayerItem) -> Unit
) {
    val rowHeight = 96.dp
    val itemSpacing = 12.dp
    // Size of one slot (the row plus its gap) in pixels. At density 2 this is (96 + 12) × 2 = 216
    // px, so a swap happens after 108 px.
    val pxPerItem = with(LocalDensity.current) { (rowHeight + itemSpacing).toPx() }

    // Tag of the row being dragged, or null when no drag is active. The scroll switch also reads
    // it.
    val draggingId = remember { mutableStateOf<Long?>(null) }
    // Pixel offset of the dragged row from its current slot. It is reset to zero when a drag
    // starts or ends, and shifted by one slot after each swap.
    val dragOffsetY = remember { mutableFloatStateOf(0f) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            top = dimensionResource(R.dimen.spacing_l),
            bottom = dimensionResource(R.dimen.spacing_l)
        ),
        // 拖拽期间禁止滚动
        userScrollEnabled = draggingId.value == null,
        content = remember(layers, onDelete, onEdit, onMove, onToggleLock, pxPerItem) {
        {
            // Because rows are keyed by tag, each row keeps its composition and running gesture
            // when a swap changes its index.
            itemsIndexed(
                layers,
                key = { _, item -> item.tag }
            ) { _, item ->
                val isDragging = draggingId.value == item.tag
                // 拖拽中的行置于其他行之上
                val rowZIndex = if (isDragging) 1f else 0f

                // 单行包装器：负责拖动偏移与层级
                val rowModifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .graphicsLayer {
                        // Only the dragged row is shifted. All other rows stay where the layout
                        // puts them.
                        if (isDragging) {
                            translationY = dragOffsetY.floatValue
                        }
                    }
                    .zIndex(rowZIndex)

                // A locked item gets an empty modifier, so its handle never starts a drag.
                val dragModifier = if (item.isLocked) {
                    Modifier
                } else {
                    Modifier
                        .pointerInput(item.tag) {
                            // The gesture detector is keyed by the tag, so it keeps running while
                            // the row moves between indices.
                            detectDragGesturesAfterLongPress(
                                // 长按开始：记录当前拖拽项与初始偏移
                                onDragStart = {
                                    draggingId.value = item.tag
                                    dragOffsetY.floatValue = 0f
                                },
                                // 结束/取消：清理拖拽状态
                                onDragEnd = {
                                    draggingId.value = null
                                    dragOffsetY.floatValue = 0f
                                },
                                onDragCancel = {
                                    draggingId.value = null
                                    dragOffsetY.floatValue = 0f
                                },
                                // 拖拽中：根据位移触发列表重排
                                onDrag = { change, dragAmount ->
                                    val currentId = draggingId.value ?: return@detectDragGesturesAfterLongPress
                                    if (layers.isEmpty()) return@detectDragGesturesAfterLongPress
                                    change.consume()

                                    dragOffsetY.floatValue += dragAmount.y

                                    val currentIndex = layers.indexOfFirst { it.tag == currentId }
                                    if (currentIndex != -1) {
                                        // The index is tracked locally, so one large drag event
                                        // can step through several slots. Example with 216 px
                                        // slots: an offset of 250 runs one downward move and
                                        // leaves 34, which is below 108, so both loops stop.
                                        var targetIndex = currentIndex
                                        // 向下移动
                                        while (dragOffsetY.floatValue > pxPerItem / 2f && targetIndex < layers.lastIndex) {
                                            // The list is reordered only through this callback.
                                            // This handler never changes layers itself.
                                            onMove(targetIndex, targetIndex + 1)
                                            targetIndex += 1
                                            // Taking away a full slot makes the offset relative to
                                            // the new position, so the row does not jump after the
                                            // swap.
                                            dragOffsetY.floatValue -= pxPerItem
                                        }
                                        // 向上移动
                                        while (dragOffsetY.floatValue < -pxPerItem / 2f && targetIndex > 0) {
                                            // This mirrors the downward loop. At index 0 (or at
                                            // the last index going down) the offset keeps growing
                                            // and no move happens.
                                            onMove(targetIndex, targetIndex - 1)
                                            targetIndex -= 1
                                            dragOffsetY.floatValue += pxPerItem
                                        }
                                    }
                                }
                            )
                        }
                }
                // 行内容渲染
                LayerRow(
                    item = item,
                    modifier = rowModifier,
                    onDelete = { onDelete(item) },
                    onEdit = { onEdit(item) },
                    onToggleLock = { onToggleLock(item) },
                    dragHandleModifier = dragModifier
                )
            }
        }
        }
    )
}
