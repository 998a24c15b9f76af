/*
 * Shows a modal bottom sheet for picking a layout size: a custom-size button, a row of category
 * tabs, and a lazy list of category headers, each followed by rows of up to two square preset
 * cards. The sheet and its content share one LayoutSizeModel, which holds the item list, the
 * categories and the selected preset and category. Tapping a tab scrolls the list to that category
 * by adding up fixed row heights in pixels. Scrolling the list by hand works the other way and
 * selects the category of the item at the top. Result callbacks run only once the sheet has
 * hidden, and each is followed by onDismissRequest.
 */
package app.layoutsize

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.editor.AspectRatioItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Height of header rows; totalItemHeight uses the same value in pixels, so the computed scroll
 * offsets only match the real layout while the two agree.
 */
private val rowHeight = 48.dp
/**
 * Gap between list items and between the two cards in a row; totalItemHeight adds it once for each
 * item above the target.
 */
private val rowSpacing = 12.dp
/**
 * Gap between the column's sections; it is also subtracted twice from the width to get the size of
 * the preset cards.
 */
private val sectionPadding = 16.dp

/**
 * Returns before creating any state when visible is false, so the model and sheet state exist only
 * while the sheet is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LayoutSizeBottomSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onResult: (AspectRatioItem, String) -> Unit,
    onCustomSizeRequest: (AspectRatioItem?) -> Unit,
) {
    if (!visible) return

    val model = rememberLayoutSizeModel(false)
    // With skipPartiallyExpanded false, the sheet can rest half open before it is fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()

    // Runs afterHide at once if the sheet is already hidden; otherwise it runs afterHide after the
    // hide animation.
    fun hideThen(afterHide: () -> Unit) {
        if (!sheetState.isVisible) {
            afterHide()
            return
        }
        // invokeOnCompletion fires on normal completion and on cancellation, so afterHide still
        // runs if the hide is interrupted.
        scope.launch { sheetState.hide() }.invokeOnCompletion { afterHide() }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = SheetContainerColor,
        contentColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { WindowInsets.statusBars.only(WindowInsetsSides.Top) },
    ) {
        LayoutSizeBottomSheetContent(
            model = model,
            onSelectCurrent = {
                val preset = model.selectedPresetItem
                if (preset != null) {
                    // Does nothing when no preset is selected; the preset is read before hiding,
                    // so a later change in the model cannot swap it.
                    hideThen {
                        // The preset is always reported with the fixed colour string "#000000".
                        onResult(preset, "#000000")
                        onDismissRequest()
                    }
                }
            },
            onCustomRequest = {
                val selected = model.selectedPresetItem
                hideThen {
                    // The selected preset may be null here; it is passed on unchanged.
                    onCustomSizeRequest(selected)
                    onDismissRequest()
                }
            },
        )
    }
}

@Composable
private fun LayoutSizeBottomSheetContent(
    model: LayoutSizeModel,
    onSelectCurrent: () -> Unit,
    onCustomRequest: () -> Unit,
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val items = model.itemList
    // Each tab tap increments this token, so a finished scroll can tell whether a newer scroll has
    // replaced it.
    var scrollAnimationCounter by remember { mutableStateOf(0) }
    // While true, the visible-item watcher ignores changes, so a tab-driven scroll does not select
    // each category it passes.
    var isScrollAnimating by remember { mutableStateOf(false) }
    // Holds the running tab scroll so the next tap can cancel it.
    var scrollJob by remember { mutableStateOf<Job?>(null) }

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val maxWidthPx = with(density) { maxWidth.toPx() }
        val sectionPaddingPx = with(density) { sectionPadding.toPx() }
        val rowSpacingPx = with(density) { rowSpacing.toPx() }
        val rowHeightPx = with(density) { rowHeight.toPx() }
        val availableWidth = maxWidthPx - (sectionPaddingPx * 2)
        // Side of one square card: two cards share the padded width minus one gap. At 360dp width
        // and density 2: 720 − 2×32 = 656, then (656 − 24) / 2 = 316px.
        val presetHeightPx = (availableWidth - rowSpacingPx) / 2f

        // Restarts the watcher when the item list changes, so indices map into the current list.
        LaunchedEffect(listState, items) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                .map { visibleItems ->
                    if (visibleItems.isEmpty()) return@map null
                    // Example: if the first item is 300px tall with offset −160, then 160 > 150
                    // and the second item is taken as the one at the top.
                    val first = visibleItems.first()
                    val second = visibleItems.getOrNull(1)
                    // Once the first visible item is scrolled more than halfway out, the next one counts as current.
                    val targetIndex =
                        if (first.offset < 0 && kotlin.math.abs(first.offset) > (first.size / 2) && second != null) {
                            second.index
                        } else {
                            first.index
                        }
                    // An index outside the list gives null, and the collector ignores null.
                    when (val item = items.getOrNull(targetIndex)) {
                        is CategoryItem.HeaderItem -> item.categoryKey
                        is CategoryItem.PresetRowItem -> item.categoryKey
                        else -> null
                    }
                }
                .distinctUntilChanged()
                .collect { categoryKey ->
                    if (isScrollAnimating) return@collect
                    // Skips selectCategory when the key is already selected, which avoids
                    // redundant model updates.
                    if (categoryKey != null && categoryKey != model.selectedCategory) {
                        model.selectCategory(categoryKey)
                    }
                }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = rowSpacing),
            verticalArrangement = Arrangement.spacedBy(sectionPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            customSizeButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = sectionPadding),
                onClick = onCustomRequest,
            )
            // Selects the tapped category at once; if the model has no index for it, the selection
            // stays but the list does not scroll.
            LayoutSizeCategoryRow(
                categories = model.categoryList,
                selected = model.selectedCategory,
                onCategorySelected = { key ->
                    model.selectCategory(key)
                    val targetIndex = model.indexOfCategory(key) ?: return@LayoutSizeCategoryRow
                    scrollAnimationCounter += 1
                    val myToken = scrollAnimationCounter
                    scrollJob?.cancel()
                    scrollJob = scope.launch {
                        // Set inside the coroutine, so a cancelled earlier job's finally block
                        // runs first and cannot clear it for this job, because its token no longer
                        // matches.
                        isScrollAnimating = true
                        try {
                            // Both offsets count pixels from the list top. With header 96px, rows
                            // 316px and gap 24px, index 3 gives 120 + 340 + 340 = 800; first
                            // visible index 1 with scroll offset 100 gives 220, so delta is 580.
                            val targetOffset = model.itemList.totalItemHeight(
                                index = targetIndex,
                                rowHeightPx = rowHeightPx,
                                presetRowHeightPx = presetHeightPx,
                                rowSpacingPx = rowSpacingPx,
                            )
                            val currentOffset = model.itemList.totalItemHeight(
                                index = listState.firstVisibleItemIndex,
                                rowHeightPx = rowHeightPx,
                                presetRowHeightPx = presetHeightPx,
                                rowSpacingPx = rowSpacingPx,
                            ) + listState.firstVisibleItemScrollOffset
                            val delta = targetOffset - currentOffset
                            if (delta != 0f) {
                                // A newer tap cancels this call, which throws a cancellation
                                // exception; the finally block still runs.
                                listState.animateScrollBy(delta)
                            }
                        } finally {
                            // Only the most recent scroll request clears the flag.
                            if (scrollAnimationCounter == myToken) {
                                // An older job that ends late leaves the flag alone, so the flag
                                // stays set while the newest scroll runs.
                                isScrollAnimating = false
                            }
                        }
                    }
                },
            )

            // weight(1f) gives the list the height left below the button and tabs.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                state = listState,
                contentPadding = PaddingValues(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(rowSpacing),
            ) {
                // Stable per-item keys keep the scroll position tied to items when the list
                // changes; contentType 0 or 1 lets headers and rows reuse only their own kind of
                // composition.
                val listItems = model.itemList
                items(
                    count = listItems.size,
                    key = { index -> listItems[index].key },
                    contentType = { index ->
                        when (listItems[index]) {
                            is CategoryItem.HeaderItem -> 0
                            is CategoryItem.PresetRowItem -> 1
                        }
                    },
                ) { index ->
                    when (val item = listItems[index]) {
                        is CategoryItem.HeaderItem -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(rowHeight),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Unbounded wrapContentWidth lets the title measure past the box
                                // width, and the box then centres it.
                                Text(
                                    text = item.title,
                                    modifier = Modifier.wrapContentWidth(unbounded = true),
                                    color = Color.White,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                            }
                        }
                        is CategoryItem.PresetRowItem -> {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(rowSpacing),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // selectPreset must run before onSelectCurrent, because that
                                // callback reads the selected preset back from the model.
                                presetCard(
                                    preset = item.preset1,
                                    onClick = {
                                        model.selectPreset(item.preset1)
                                        onSelectCurrent()
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(1f),
                                )
                                val preset2 = item.preset2
                                if (preset2 != null) {
                                    presetCard(
                                        preset = preset2,
                                        onClick = {
                                            model.selectPreset(preset2)
                                            onSelectCurrent()
                                        },
                                        modifier = Modifier
                                            .weight(1f)
                                            .aspectRatio(1f),
                                    )
                                } else {
                                    // The spacer keeps a lone card at half width, the same size as
                                    // cards in full rows.
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Sums the height plus the gap of every item before index. An index of zero or less gives 0, and
 * an index past the end stops at the end of the list, giving the full content height.
 */
private fun List<CategoryItem>.totalItemHeight(
    index: Int,
    rowHeightPx: Float,
    presetRowHeightPx: Float,
    rowSpacingPx: Float,
): Float {
    var offset = 0f
    for (i in 0 until index) {
        val item = getOrNull(i) ?: break
        val height = when (item) {
            is CategoryItem.HeaderItem -> rowHeightPx
            is CategoryItem.PresetRowItem -> presetRowHeightPx
        }
        offset += height + rowSpacingPx
    }
    return offset
}
