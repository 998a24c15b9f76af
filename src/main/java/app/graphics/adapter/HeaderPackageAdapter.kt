/*
 * Shows graphics packages in a staggered grid where the first entry becomes a full-width button
 * instead of a card if its id is -1. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it and wires clicks to the shared
 * listener. The packages list passed in is the same object that updatePackages rewrites, so the
 * caller's list changes with it.
 */
package app.graphics.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ButtonContainerBinding
import app.binding.ImageCardBinding2
import app.editor.getRowRgbColor
import app.res.ColorIds
import com.tordevik.postro.room.GraphicsPackageData
import com.tordevik.postro.utils.AssetUrls

class HeaderPackageAdapter(
    context: Context,
    private val typeface: Typeface,
    private val packages: ArrayList<GraphicsPackageData>,
    private val optionsSquarePreview: com.nostra13.universalimageloader.core.DisplayImageOptions,
    private val listener: PackageAdapter.PackageListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the two view type codes; onCreateViewHolder inflates a card only for itemViewType
     * and a button for any other value.
     */
    private val headerViewType = 0x00
    private val itemViewType = 0x01
    /**
     * Resolved once from the context, it replaces a card's per-row background once its thumbnail
     * finishes loading.
     */
    private val placeholderColor = ContextCompat.getColor(context, ColorIds.cardBackground)

    override fun getItemCount(): Int = packages.size

    // A first entry with id -1 is shown as the header button
    override fun getItemViewType(position: Int): Int {
        // Example: ids [-1, 5, 7] give header, item, item, while ids [3, 5] give two items, since
        // only position 0 is checked.
        return if (position == 0 && packages[position].id == -1) headerViewType else itemViewType
    }

    fun updatePackages(list: List<GraphicsPackageData>) {
        // The diff is computed while packages still holds the old entries. It is dispatched only
        // after the swap, so the notifications match what getItemCount and onBindViewHolder now
        // report.
        val result = DiffUtil.calculateDiff(PackageDiffCallback(packages, list))
        packages.clear()
        packages.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PackageCardViewHolder) {
            holder.binding.label.typeface = typeface
            holder.binding.label.text = packages[position].title
            // While the thumbnail loads, the card shows the color getRowRgbColor gives for its
            // position, and the loading callback then swaps it for placeholderColor.
            holder.binding.roundedImage.setBackgroundColor(getRowRgbColor(position))
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                AssetUrls.getCategoryUrl() + packages[position].thumb,
                holder.binding.roundedImage,
                optionsSquarePreview, object : com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    override fun onLoadingComplete(
                        imageUri: String,
                        view: View,
                        loadedImage: Bitmap?
                    ) {
                        super.onLoadingComplete(imageUri, view, loadedImage)
                        holder.binding.roundedImage.setBackgroundColor(placeholderColor)
                    }
                })
            holder.binding.root.setOnClickListener {
                // adapterPosition is read at click time, so a card moved by a later updatePackages
                // still reports its current index.
                onPackageClick(holder, this, holder.adapterPosition, it)
            }
        } else if (holder is AddButtonViewHolder) {
            // Any holder that is not a card is the header. Its layout params must be
            // StaggeredGridLayoutManager.LayoutParams, so this cast throws ClassCastException
            // under any other layout manager.
            holder.binding.button.setOnClickListener { onHeaderClick(this, it) }
            // The header spans all columns of the staggered grid
            val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            lp.isFullSpan = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemViewType) {
            val binding = ImageCardBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            PackageCardViewHolder(binding)
        } else {
            val binding = ButtonContainerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AddButtonViewHolder(binding)
        }
    }

    private fun onPackageClick(
        holder: RecyclerView.ViewHolder,
        adapter: HeaderPackageAdapter,
        position: Int,
        v: View
    ) {
        // Clicks on rows no longer in the adapter (NO_POSITION) are dropped.
        if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.listener != null) {
            // This passes true as isFromFavorite, whereas PackageAdapter passes false for the same
            // event.
            adapter.listener.onPackageSelected(adapter.packages[position], position, true)
        }
    }

    private fun onHeaderClick(adapter: HeaderPackageAdapter, v: View) {
        if (adapter.listener != null) {
            // Header clicks carry no package or position and are dropped when no listener was
            // given.
            adapter.listener.onHeaderClicked()
        }
    }
}
