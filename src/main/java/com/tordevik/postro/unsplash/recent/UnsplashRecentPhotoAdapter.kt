package com.tordevik.postro.unsplash.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.tordevik.postro.R

/**
 * The recent photos over the caller's list. A row of itemType 1 is the footer across the grid: a spinner while a
 * page loads, or a retry button when its retry is set. itemWidth 0 leaves the width to the grid's column.
 */
class UnsplashRecentPhotoAdapter(
    private val context: Context,
    private val options: DisplayImageOptions,
    private val list: MutableList<RecentQueryResponse>,
    private val itemWidth: Int,
    private val listener: OnUnsplashItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnUnsplashItemListener {
        fun onUnsplashRecentRetry()
        fun onUnsplashRecentItemClicked(downloadUrl: String?)
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.unsplash_footer_item else R.layout.unsplash_photo_item
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        if (viewType != 1 && itemWidth > 0) view.layoutParams.width = itemWidth
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        if (item.itemType == 1) {
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            view.findViewById<View>(R.id.unsplash_footer_progress).visibility = if (item.retry) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.unsplash_footer_message).visibility = View.GONE
            val retry = view.findViewById<View>(R.id.unsplash_footer_retry)
            retry.visibility = if (item.retry) View.VISIBLE else View.GONE
            retry.setOnClickListener { listener.onUnsplashRecentRetry() }
        } else {
            ImageLoader.getInstance().displayImage(item.urlsBean?.thumb, view.findViewById<ImageView>(R.id.unsplash_photo), options)
            // The photo's download location is resolved to the image's address before the download.
            view.setOnClickListener { listener.onUnsplashRecentItemClicked(item.linksBean?.downloadLocation) }
        }
    }
}
