package app.layoutsize

import app.editor.AspectRatioItem

/**
 * One entry of the layout-size picker list: a category header or a row of up to two presets.
 *
 * A category with an odd number of presets leaves the second cell of its last row empty.
 */
sealed interface CategoryItem {
    /**
     * Identity of the entry within the picker list. The "header_" and "row_" prefixes keep a
     * header and a row from sharing a key.
     */
    val key: String

    data class HeaderItem(
        val categoryKey: String,
        val title: String,
    ) : CategoryItem {
        override val key: String = "header_$categoryKey"
    }

    data class PresetRowItem(
        val categoryKey: String,
        val preset1: AspectRatioItem,
        val preset2: AspectRatioItem?,
    ) : CategoryItem {
        /**
         * The key uses only the first preset. Rows come from chunking presets in pairs, so the
         * first preset identifies the row.
         */
        override val key: String =
            "row_${categoryKey}_${preset1.id}_${preset1.label}_${preset1.title}"
    }
}
