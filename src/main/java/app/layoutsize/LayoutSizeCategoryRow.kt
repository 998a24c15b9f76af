/*
 * Draws a horizontal row of category chips and, whenever the selected key or the list changes,
 * animates the selected chip toward the middle of the viewport. A LaunchedEffect reads the same
 * LazyListState that the LazyRow uses. It picks an exact centring scroll when the chip is visible,
 * an estimated one when it is not, and a plain scroll-to-item when no layout data exists.
 */
package app.layoutsize

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import category.PresetCategory

/**
 * LayoutSizeCategoryRow
 *
 * 说明：分类标签横向列表，支持选中联动。
 *
 * @param categories 分类列表
 * @param selected 当前选中分类 key
 * @param onCategorySelected 分类选择回调
 */
@Composable
internal fun LayoutSizeCategoryRow(
    categories: List<PresetCategory>,
    selected: String?,
    onCategorySelected: (String) -> Unit,
) {
    // An empty list draws nothing and starts no scroll effect.
    if (categories.isEmpty()) return
    val listState = rememberLazyListState()

    // 选中项变化时，将其滚动到视口中央附近
    LaunchedEffect(selected, categories) {
        val selectedIndex = categories.indexOfFirst { it.key == selected }
        // A null or unknown selected key matches no chip, so the row does not scroll.
        if (selectedIndex < 0) return@LaunchedEffect

        val layoutInfo = listState.layoutInfo
        val visibleItem = layoutInfo.visibleItemsInfo
            .firstOrNull { it.index == selectedIndex }
        if (visibleItem != null) {
            val viewportCenter = layoutInfo.viewportSize.width / 2
            val itemCenter = visibleItem.offset + visibleItem.size / 2
            // Positive means the chip sits right of centre. For example, a viewport of 400, offset
            // 300 and size 100 give centre 350 and delta 150, so the row scrolls 150 to the right.
            val delta = itemCenter - viewportCenter
            if (delta != 0) {
                listState.animateScrollBy(delta.toFloat())
            }
            return@LaunchedEffect
        }

        // 选中项不可见：按一个可见项的尺寸估算居中偏移
        val avgSize = layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
        // Zero occurs when nothing has been laid out yet, so the chip is only brought into view
        // without centring.
        if (avgSize == 0) {
            listState.animateScrollToItem(selectedIndex)
            return@LaunchedEffect
        }

        val viewportCenter = layoutInfo.viewportSize.width / 2
        // This assumes the target chip is as wide as the first visible one. A viewport of 400 and
        // size 100 give an offset of 150, and passing it negated places the chip about 150 from
        // the start.
        val targetOffset = (viewportCenter - avgSize / 2).coerceAtLeast(0)
        listState.animateScrollToItem(selectedIndex, -targetOffset)
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(
            count = categories.size,
            key = { index -> categories[index].key },
        ) { index ->
            val category = categories[index]
            val isSelected = category.key == selected
            categoryChip(
                category = category,
                selected = isSelected,
                onClick = { onCategorySelected(category.key) },
            )
        }
    }
}
