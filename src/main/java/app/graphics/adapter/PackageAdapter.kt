/*
 * Shows graphics packages as cards with a thumbnail, a title and a row that marks pro packages,
 * and reports card taps to a PackageListener. The card forwards its click to the thumbnail, so
 * both lead to one click path. The packages list is public and is the caller's own ArrayList;
 * updatePackages, clearProFlags and updateFavorite change it in place and then notify the adapter.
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
import app.binding.ImageCardBinding2
import app.editor.getRowRgbColor
import app.res.ColorIds
import app.res.DrawableIds
import com.tordevik.postro.room.GraphicsPackageData
import com.tordevik.postro.utils.AssetUrls

class PackageAdapter(
    context: Context,
    private val typeface: Typeface,
    val packages: ArrayList<GraphicsPackageData>,
    private val optionsSquarePreview: com.nostra13.universalimageloader.core.DisplayImageOptions,
    private val listener: PackageListener?
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    /**
     * This replaces the per-position background once a thumbnail finishes loading.
     */
    private val placeholderColor = ContextCompat.getColor(context, ColorIds.cardBackground)

    inner class PackageViewHolder(val binding: ImageCardBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = packages.size

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.binding.label.typeface = typeface
        holder.binding.label.text = packages[position].title
        // Until the thumbnail finishes loading, the card is filled with the color getRowRgbColor
        // gives for this position.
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
        // Forwarding through performClick keeps both the card and the thumbnail on the single
        // onPackageClick path.
        holder.binding.root.setOnClickListener { triggerThumbClick(holder, it) }
        holder.binding.roundedImage.setOnClickListener {
            // adapterPosition is read at click time, so the index reflects any moves dispatched by
            // updatePackages since the bind.
            onPackageClick(holder, this, holder.adapterPosition, it)
        }
        holder.binding.secondImage.setImageResource(DrawableIds.cardIcon)
        // INVISIBLE rather than GONE keeps the row's space, so pro and free cards keep the same
        // layout.
        holder.binding.row.visibility = if (packages[position].isPro == 1) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val binding = ImageCardBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PackageViewHolder(binding)
    }

    private fun onPackageClick(
        holder: PackageViewHolder,
        adapter: PackageAdapter,
        position: Int,
        v: View
    ) {
        if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.listener != null) {
            // This passes false as isFromFavorite, while HeaderPackageAdapter passes true for the
            // same event.
            adapter.listener.onPackageSelected(adapter.packages[position], position, false)
        }
    }

    fun clearProFlags() {
        // Sets every isPro to 0 and rebinds each row, so every pro row turns INVISIBLE; an empty
        // list triggers no notification.
        packages.forEachIndexed { index, graphicsPackageData ->
            graphicsPackageData.isPro = 0
            notifyItemChanged(index)
        }
    }

    fun updatePackages(list: List<GraphicsPackageData>) {
        // The diff is computed while packages still holds the old entries, then dispatched after
        // the swap so the notifications match the new contents.
        val result = DiffUtil.calculateDiff(PackageDiffCallback(packages, list))
        packages.clear()
        packages.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    /**
     * HeaderPackageAdapter's header button calls onHeaderClicked, which this adapter never calls.
     */
    interface PackageListener {
        fun onPackageSelected(graphicsPackageData: GraphicsPackageData, position: Int, isFromFavorite: Boolean)
        fun onHeaderClicked()
    }

    fun updateFavorite(id: Int, favorite: Boolean) {
        // Every entry with a matching id is updated and rebound, so duplicates all change; an
        // unknown id changes nothing.
        packages.forEachIndexed { index, graphicsPackageData ->
            if (graphicsPackageData.id == id) {
                graphicsPackageData.isFavorite = favorite
                notifyItemChanged(index)
            }
        }
    }

    private fun triggerThumbClick(
        holder: PackageViewHolder,
        v: View
    ) {
        holder.binding.roundedImage.performClick()
    }
}
