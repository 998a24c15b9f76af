/*
 * Binds font store entries to square image cards in a RecyclerView and forwards taps to a
 * CategoryClickListener. Each bind resets the reused card, tints its preview by row, shows a
 * premium badge on paid items for non-premium users, and loads a thumbnail from the fonts base
 * URL. A tap builds the full zip URL from the same base and passes name, paid flag and URL to the
 * listener. The backing ArrayList is the caller's own instance, and updateList replaces its
 * contents in place.
 */
package app.fonts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SquareImageCardBinding
import app.editor.getRowRgbColor
import app.res.DrawableIds
import com.tordevik.postro.room.FontStoreCategoryItemData
import com.tordevik.postro.utils.AssetUrls
import com.tordevik.postro.utils.PremiumFacade
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * RecyclerView Adapter for the font store category list.
 *
 * Handles display and click delegation to the listener.
 */
class FontStoreAdapter(
    private val context: Context,
    private val items: ArrayList<FontStoreCategoryItemData>,
    private val displayImageOptions: DisplayImageOptions,
    private val listener: CategoryClickListener
) : RecyclerView.Adapter<FontStoreAdapter.CategoryViewHolder>() {

    private val imageLoader: ImageLoader = ImageLoader.getInstance()
    private val isPremium: Boolean = PremiumFacade.isPremium()

    // ── Click listener interface ─────────────────────────────────────────
    interface CategoryClickListener {
        // isPaid is passed as an Int; the adapter sends 0 when the item has no paid value.
        fun onItemClick(name: String, isPaid: Int, zipUrl: String)
    }

    // ── ViewHolder ───────────────────────────────────────────────────────
    inner class CategoryViewHolder(val binding: SquareImageCardBinding) : RecyclerView.ViewHolder(binding.root)

    // ── Click handler ────────────────────────────────────────────────────
    private fun handleItemClick(holder: CategoryViewHolder, position: Int) {
        /**
         * A holder that has already left the adapter reports NO_POSITION, so a late tap on it does
         * nothing.
         */
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return

        /**
         * zipUrl is appended to the fonts base URL; a null zipUrl throws here, as a null name does
         * below.
         */
        val fullZipUrl = AssetUrls.getFontsUrl() + items[position].zipUrl!!
        val isPaid = items[position].isPaid

        /**
         * A missing paid flag is reported to the listener as 0, the same as free.
         */
        if (isPaid != null) {
            listener.onItemClick(items[position].name!!, isPaid, fullZipUrl)
        } else {
            listener.onItemClick(items[position].name!!, 0, fullZipUrl)
        }
    }

    // ── Adapter lifecycle ────────────────────────────────────────────────
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = SquareImageCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (position < 0) return

        // Holders are recycled, so the badge container is hidden first and shown again only when
        // the item needs it.
        holder.binding.colorContainer.visibility = View.GONE
        holder.binding.cardView.useCompatPadding = true

        // Generic row background color
        holder.binding.previewImage.setBackgroundColor(getRowRgbColor(position))

        // Show premium icon for non-premium users on paid items
        val isPaid = items[position].isPaid
        // The badge needs both a non-premium user and isPaid exactly 1, so null, 0 or any other
        // value leave it hidden.
        if (!PremiumFacade.isPremium() && isPaid != null && isPaid == 1) {
            holder.binding.iconSecond.setImageResource(DrawableIds.premiumBadge)
            holder.binding.colorContainer.visibility = View.VISIBLE
        } else {
            holder.binding.iconSecond.setImageDrawable(null)
            holder.binding.colorContainer.visibility = View.GONE
        }

        holder.binding.previewImage.scaleType = ImageView.ScaleType.CENTER_CROP

        val thumbUrl = AssetUrls.getFontsUrl() + items[position].thumbimage
        imageLoader.displayImage(thumbUrl, holder.binding.previewImage, displayImageOptions)

        // The lambda captures the position given at bind time, and the click reads items at that
        // index.
        holder.binding.root.setOnClickListener { handleItemClick(holder, position) }
    }

    override fun getItemCount(): Int = items.size

    fun updateList(list: List<FontStoreCategoryItemData>) {
        // Clearing items also empties the list the caller passed to the constructor, because it is
        // the same ArrayList.
        items.clear()
        items.addAll(list)
        // Every visible row is rebound, since no per-item change information is given.
        notifyDataSetChanged()
    }
}
