package category

import android.content.Context
import app.editor.AspectRatioItem

/** A group of size presets in the size sheet, keyed by the presets' type ("standard", "instagram", ...). */
data class PresetCategory(
    val key: String,
    val title: String,
    val presets: List<AspectRatioItem>,
    val iconRes: Int? = null,
)

/** The category a preset belongs to: its type. */
fun categoryKeyOf(preset: AspectRatioItem): String = preset.type

/** The presets grouped by type, in the order the types first appear, each titled by its capitalised type. */
fun buildCategories(context: Context, presets: List<AspectRatioItem>): List<PresetCategory> =
    presets.groupBy { categoryKeyOf(it) }.map { (key, group) ->
        PresetCategory(key, key.replaceFirstChar { it.titlecase() }, group, CategoryIcons.iconsByKey[key])
    }

/** Chip icons by category key; the categories have none, so chips show their title alone. */
object CategoryIcons {
    val iconsByKey: Map<String, Int> = emptyMap()
}
