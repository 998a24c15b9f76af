/*
 * Shows font groups as entries of a horizontal list, each entry a vertical list driven by its own
 * FontItemsAdapter. Binding a group builds that inner adapter, submits the group's items and wires
 * both tap and scroll selection to onFontItemListener with the group's position. Lookup helpers
 * search currentList for a font name, fetch a group by position, or read an entry's scroll offset
 * through the horizontal list's layout manager.
 */
package app.fonts.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerViewVerticalBinding
import com.tordevik.postro.room.Fonts
import com.lanrator.lib.constant.app.Typefaces
import com.lanrator.lib.constant.views.recycler.MyRecyclerViewHorizontal
import com.lanrator.lib.constant.views.recycler.MyRecyclerViewVertical

/**
 * Displays font groups, each with its font items in a vertical list.
 */
class FontsAdapter(
        private val context: Context,
        private val typefaces: Typefaces,
        private val recyclerViewHorizontal: MyRecyclerViewHorizontal,
        private val onFontItemListener: OnFontItemListener
) : ListAdapter<Fonts, FontsAdapter.FontsViewHolder>(FontsDiff.diffCallback) {

    private val screenWidth = context.resources.displayMetrics.widthPixels

    interface OnSubItemListener {
        fun onSubItemSelected(parentPosition: Int, childPosition: Int, isScroll: Boolean)
    }

    interface OnFontItemListener {
        fun onFontItemSelected(parentPosition: Int, childPosition: Int, isScroll: Boolean)
    }

    /**
     * Returns the group at position when its items list is non-null and childPosition is at most
     * that list's size; otherwise returns null.
     */
    fun getFontAt(position: Int, childPosition: Int): Fonts? {
        if (position >= itemCount) return null
        return currentList[position].items?.let {
            if (childPosition > it.size) null else currentList[position]
        }
    }

    /**
     * A linear search that returns {group, row} for the first item whose fontName matches, or {-1,
     * -1} when none does. Every group must have non-null items. A match in the fourth row of the
     * second group gives {1, 3}.
     */
    fun findFontPosition(fontName: String): IntArray {
        var position = -1
        var childPosition = -1
        outer@ for ((index, font) in currentList.toMutableList().withIndex()) {
            for ((i, items) in font.items!!.withIndex()) {
                if (items.fontName == fontName) {
                    position = index
                    childPosition = i
                    break@outer
                }
            }
        }
        return intArrayOf(position, childPosition)
    }

    /**
     * Yields 0 when no view is attached at that position in the horizontal list.
     */
    fun getScrollOffset(position: Int): Int {
        val view = recyclerViewHorizontal.snappyLinearLayoutManager.findViewByPosition(position) as MyRecyclerViewVertical?
        return view?.scrollOffset() ?: 0
    }

    override fun onBindViewHolder(holder: FontsViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): FontsViewHolder {
        val binding = RecyclerViewVerticalBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return FontsViewHolder(binding)
    }

    fun submitFonts(list: List<Fonts>) {
        submitList(list)
    }

    inner class FontsViewHolder(val binding: RecyclerViewVerticalBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun notifySelected(parentPosition: Int, childPosition: Int) {
            onFontItemListener.onFontItemSelected(parentPosition, childPosition, true)
        }

        fun bind(position: Int, fonts: Fonts) {
            // A new inner adapter is built on every bind, with this group's position and custom
            // flag. Tapped rows are marked in the vertical list before the listener hears of them.
            val fontItemsAdapter = FontItemsAdapter(context, typefaces, position, fonts.custom, object : OnSubItemListener {
                override fun onSubItemSelected(parentPosition: Int, childPosition: Int, isScroll: Boolean) {
                    binding.recyclerView.selectChild(childPosition, true)
                    onFontItemListener.onFontItemSelected(parentPosition, childPosition, isScroll)
                }

            })
            binding.recyclerView.setupAdapter(fontItemsAdapter, 1)
            fontItemsAdapter.submitList(fonts.items!!)
            // The cache size equals the item count, so scrolled-off labels keep their loaded
            // typefaces and widths.
            binding.recyclerView.setItemViewCacheSize(fontItemsAdapter.itemCount)
            // Selection from the vertical list is reported with isScroll true, using the group
            // position captured at bind time.
            binding.recyclerView.setListener { notifySelected(position, it) }
        }
    }
}
