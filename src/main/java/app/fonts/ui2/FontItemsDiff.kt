/*
 * Tells ListAdapter how to diff font items: rows with the same title are the same item, and they
 * count as unchanged only if the font name also matches.
 */
package app.fonts.ui2

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.FontItems

object FontItemsDiff {
    val callback = FontItemsDiffCallback()

    class FontItemsDiffCallback : DiffUtil.ItemCallback<FontItems>() {
        override fun areItemsTheSame(oldItem: FontItems, newItem: FontItems) = oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: FontItems, newItem: FontItems) =
                oldItem.title == newItem.title && oldItem.fontName == newItem.fontName
    }
}
