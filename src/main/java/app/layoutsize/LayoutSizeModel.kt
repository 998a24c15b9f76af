/*
 * Holds the picker's data in Compose snapshot state, so composables reading its getters recompose
 * when a value changes. On construction it loads the crop presets, groups them with
 * buildCategories, repairs the selection so it names an existing preset and category, and flattens
 * the groups into header and two-preset row items. selectCategory and selectPreset change only the
 * selection; the item list is rebuilt only by refresh, which runs once from init.
 * rememberLayoutSizeModel keeps one model per includeFreeOption value.
 */
package app.layoutsize

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import category.PresetCategory
import category.buildCategories
import category.categoryKeyOf
import app.editor.AspectRatioItem
import app.editor.getCropPresets

/** Owns only the picker's presets, categories, grid items, and current selection. */
class LayoutSizeModel(
    context: Context,
    includeFreeOption: Boolean,
) {
    /**
     * Falls back to the given context when applicationContext is null.
     */
    private val context = context.applicationContext ?: context
    private val presets = mutableStateListOf<AspectRatioItem>().apply {
        addAll(getCropPresets(includeFreeOption))
    }

    private val categories = mutableStateOf(emptyList<PresetCategory>())
    private val selectedCategoryKey = mutableStateOf<String?>(null)
    private val selectedPreset = mutableStateOf<AspectRatioItem?>(null)
    private val items = mutableStateOf(emptyList<CategoryItem>())

    val itemList: List<CategoryItem> get() = items.value
    val selectedCategory: String? get() = selectedCategoryKey.value
    val selectedPresetItem: AspectRatioItem? get() = selectedPreset.value
    val categoryList: List<PresetCategory> get() = categories.value

    init {
        refresh()
    }

    private fun refresh() {
        val groups = buildCategories(context, presets)
        categories.value = groups
        val allPresets = mutableListOf<AspectRatioItem>()
        groups.forEach { allPresets.addAll(it.presets) }

        if (allPresets.isEmpty()) {
            // Nothing to select without presets.
            selectedPreset.value = null
            selectedCategoryKey.value = null
        } else {
            // A null selection or one outside the grouped presets is replaced by the first preset
            // of the first non-empty group; on the first run this always happens, since the
            // selection starts null.
            if (selectedPreset.value !in allPresets) {
                selectedPreset.value = allPresets.first()
            }
            // The category key is derived from the selected preset only when none is set or the
            // set one no longer names a group; a valid earlier choice is kept.
            if (
                selectedCategoryKey.value == null ||
                groups.none { it.key == selectedCategoryKey.value }
            ) {
                selectedPreset.value?.let { selectedCategoryKey.value = categoryKeyOf(it) }
            }
        }
        items.value = buildItems()
    }

    fun selectCategory(key: String) {
        // An unknown key is ignored and the current category stays selected.
        if (categories.value.any { it.key == key }) {
            selectedCategoryKey.value = key
        }
    }

    fun selectPreset(preset: AspectRatioItem) {
        selectedPreset.value = preset
        // The category always follows the chosen preset, even if that preset is not in the grouped
        // list.
        selectedCategoryKey.value = categoryKeyOf(preset)
    }

    /** Position of the category's header in [itemList], or null if it is absent. */
    fun indexOfCategory(categoryKey: String): Int? {
        val index = itemList.indexOfFirst {
            it is CategoryItem.HeaderItem && it.categoryKey == categoryKey
        }
        // indexOfFirst returns -1 when no header matches, which is turned into null here.
        return index.takeIf { it >= 0 }
    }

    private fun buildItems(): List<CategoryItem> {
        val groups = categoryList
        if (groups.isEmpty()) return emptyList()

        val result = mutableListOf<CategoryItem>()
        for (category in groups) {
            val presets = category.presets
            // Empty categories get no header, so indexOfCategory returns null for them.
            if (presets.isEmpty()) continue

            result += CategoryItem.HeaderItem(
                categoryKey = category.key,
                title = category.title,
            )

            // Presets are paired in order; five presets give rows (p1, p2), (p3, p4) and (p5,
            // null).
            presets.chunked(2).forEach { rowPresets ->
                result += CategoryItem.PresetRowItem(
                    categoryKey = category.key,
                    preset1 = rowPresets[0],
                    preset2 = rowPresets.getOrNull(1),
                )
            }
        }
        return result
    }
}

/** The sheet's model, kept across recompositions while the sheet is shown. */
@androidx.compose.runtime.Composable
internal fun rememberLayoutSizeModel(includeFreeOption: Boolean): LayoutSizeModel {
    val context = androidx.compose.ui.platform.LocalContext.current
    // remember is keyed only on includeFreeOption, so changing that flag builds a fresh model
    // while a new context alone does not.
    return androidx.compose.runtime.remember(includeFreeOption) { LayoutSizeModel(context, includeFreeOption) }
}
