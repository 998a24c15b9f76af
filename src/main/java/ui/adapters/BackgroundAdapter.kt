/*
 * Shows background items as square thumbnail cards and reports each click with the full-size image
 * URL and the paid flag. Each bind loads the thumbnail through Universal Image Loader with a
 * per-row colour behind it, and ImageLoadListener swaps in the default colour once loading
 * completes. The adapter holds the items list by reference, so clearPaidFlags and updateItems
 * change the caller's list in place before notifying the adapter.
 */
package ui.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.SquareImageCardBinding
import app.editor.getRowRgbColor
import app.res.ColorIds
import app.res.DrawableIds
import com.tordevik.postro.room.BackgroundItem
import com.tordevik.postro.utils.AssetUrls
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class BackgroundAdapter(
    private val context: Context,
    val items: ArrayList<BackgroundItem>,
    private val imageOptions: DisplayImageOptions,
    private val listener: BackgroundClickListener
) : RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>() {

    interface BackgroundClickListener {
        fun onBackgroundClick(originalImageUrl: String, paid: Boolean)
    }

    inner class BackgroundViewHolder(val binding: SquareImageCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Resolved once at construction and set behind each image after its load completes.
     */
    private val defaultColor = ContextCompat.getColor(context, ColorIds.DEFAULT_BACKGROUND)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        val binding = SquareImageCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BackgroundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        holder.binding.iconSecond.setImageResource(DrawableIds.PLACEHOLDER)
        holder.binding.cardView.setUseCompatPadding(true)
        // Items with isPaid == 1 show the colour container; for the rest it is INVISIBLE, which
        // hides it but keeps its layout space.
        holder.binding.colorContainer.visibility =
            if (items[position].isPaid == 1) View.VISIBLE else View.INVISIBLE

        // Position-based background color shown while the image loads
        holder.binding.previewImage.setBackgroundColor(getRowRgbColor(position))
        holder.binding.previewImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // The thumbnail and the original image both build on the same package base URL from
        // AssetUrls.
        val imageUrl = AssetUrls.getBackgroundPackageUrl() + items[position].thumbImage
        ImageLoader.getInstance().displayImage(
            imageUrl, holder.binding.previewImage, imageOptions,
            ImageLoadListener(holder, this)
        )

        // Click listener
        holder.binding.root.setOnClickListener {
            handleItemClick(holder, position, it)
        }
    }

    private fun handleItemClick(holder: BackgroundViewHolder, position: Int, view: View) {
            // Reads the holder's adapter position at click time, because the position captured at
            // bind time can be stale after inserts or removals. NO_POSITION means the holder is no
            // longer tied to an item.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                val originalUrl = AssetUrls.getBackgroundPackageUrl() + items[currentPosition].originalImage
                listener.onBackgroundClick(originalUrl, items[currentPosition].isPaid == 1)
            }
    }

    override fun getItemCount(): Int = items.size

    // Helper class for image loading
    private class ImageLoadListener(
        private val holder: BackgroundViewHolder,
        private val adapter: BackgroundAdapter
    ) : SimpleImageLoadingListener() {
        /**
         * Runs only after a successful load, and acts on the holder captured when the row was
         * bound.
         */
        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            super.onLoadingComplete(imageUri, view, loadedImage)
            holder.binding.previewImage.setBackgroundColor(adapter.defaultColor)
        }
    }

    /**
     * Sets isPaid to 0 on every item in place and refreshes each row, which hides every paid
     * marker.
     */
    fun clearPaidFlags() {
        items.forEachIndexed { index, item ->
            item.isPaid = 0
            notifyItemChanged(index)
        }
    }

    /**
     * Update adapter data with DiffUtil
     */
    fun updateItems(newItems: List<BackgroundItem>) {
        val diffCallback = BackgroundDiffCallback(items, newItems)
        // calculateDiff runs here, before items changes, so the diff is taken against the old
        // contents.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newItems)

        // Dispatched only after items holds the new list, so the adapter's item count matches the
        // updates it receives.
        diffResult.dispatchUpdatesTo(this)
    }
}
