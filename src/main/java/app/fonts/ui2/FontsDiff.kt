/*
 * Diffs font groups by id for identity, and by equals on the whole Fonts object for contents.
 */
package app.fonts.ui2

import androidx.recyclerview.widget.DiffUtil
import com.tordevik.postro.room.Fonts

object FontsDiff {
    val diffCallback = FontsDiffCallback()

    class FontsDiffCallback : DiffUtil.ItemCallback<Fonts>() {
        override fun areItemsTheSame(oldItem: Fonts, newItem: Fonts) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Fonts, newItem: Fonts) = oldItem == newItem
    }
}
