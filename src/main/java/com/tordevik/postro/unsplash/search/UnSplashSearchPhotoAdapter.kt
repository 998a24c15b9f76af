/*
 * Shows search photos in a grid and lets the caller append pages and a trailing status row. Status
 * rows are blank SearchQueryResponse objects that differ only by itemType. Their text comes from
 * one adapter-wide message field. removeFooter looks only at the last row. A caller therefore
 * removes any spinner or message before addListToAdapter, or that row ends up among the photos.
 */
package com.tordevik.postro.unsplash.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.tordevik.postro.R

/**
 * The search results over the caller's list. The last row may be a footer across the grid: a spinner while a page
 * loads (itemType 1), or a message such as an error or "no result" (itemType 2).
 */
class UnSplashSearchPhotoAdapter(
    private val context: Context,
    private val options: DisplayImageOptions,
    private val list: MutableList<SearchQueryResponse>,
    private val listener: OnUnSplashSearchItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnUnSplashSearchItemListener {
        fun onUnSplashSearchItemClicked(downloadUrl: String?)
    }

    /**
     * A single text serves every message row. A later showErrorResultItem replaces what an earlier
     * row shows once it is rebound.
     */
    private var message: String = ""

    fun addFooter() = addRow(1)

    /** Removes the last row when it is a spinner or message. */
    fun removeFooter() {
        val last = list.size - 1
        // Only the last row is examined. On an empty list last is -1 and nothing is removed.
        if (last >= 0 && list[last].itemType != 0) {
            list.removeAt(last)
            notifyItemRemoved(last)
        }
    }

    fun showErrorResultItem(text: String) {
        message = text
        // The text is stored before the row is inserted, so the new row binds with it.
        addRow(2)
    }

    fun setNoResultFound(text: String) = showErrorResultItem(text)

    fun addListToAdapter(items: List<SearchQueryResponse>) {
        // start is taken before adding. With 20 rows, a page of 10 notifies positions 20 through
        // 29.
        val start = list.size
        list.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    /** Empties the list; the caller notifies. */
    fun clearData() = list.clear()

    private fun addRow(type: Int) {
        // A photo object with only itemType set stands in as the status row.
        list.add(SearchQueryResponse().apply { itemType = type })
        notifyItemInserted(list.size - 1)
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both status types, 1 and 2, share the footer layout, and binding decides which of its
        // parts show.
        val layout = if (viewType == 0) R.layout.unsplash_photo_item else R.layout.unsplash_footer_item
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        if (item.itemType == 0) {
            ImageLoader.getInstance().displayImage(item.urlsBean?.thumb, view.findViewById<ImageView>(R.id.unsplash_photo), options)
            view.setOnClickListener { listener.onUnSplashSearchItemClicked(item.linksBean?.downloadLocation) }
        } else {
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            // The spinner shows only for type 1. The footer layout's retry button stays hidden in
            // search results.
            view.findViewById<View>(R.id.unsplash_footer_progress).visibility = if (item.itemType == 1) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.unsplash_footer_retry).visibility = View.GONE
            val text = view.findViewById<TextView>(R.id.unsplash_footer_message)
            text.visibility = if (item.itemType == 2) View.VISIBLE else View.GONE
            // The text is set even while hidden, so a recycled footer never keeps an older
            // message.
            text.text = message
        }
    }
}
