/*
 * Shows font store categories as cards, each with a name and a thumbnail loaded asynchronously by
 * Universal Image Loader, and passes taps to a CategoryClickListener. The adapter holds the
 * caller's ArrayList and edits it in place, so setCategories changes that list too.
 */
package app.fonts.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardTextBinding
import app.editor.getRowRgbColor
import app.res.ColorIds
import com.tordevik.postro.room.FontStoreCategoryData
import com.tordevik.postro.utils.AssetUrls
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class FontCategoryAdapter(
    private val context: Context,
    private val categories: ArrayList<FontStoreCategoryData>,
    private val displayImageOptions: DisplayImageOptions,
    private val listener: CategoryClickListener,
) : RecyclerView.Adapter<FontCategoryAdapter.CategoryViewHolder>() {

    /**
     * Replaces the row's placeholder color once its thumbnail has loaded.
     */
    private val selectedColor: Int = ContextCompat.getColor(context, ColorIds.imageLoadedBackground)
    private val imageLoader: ImageLoader = ImageLoader.getInstance()

    override fun getItemCount(): Int {
        return categories.size
    }

    private fun onCategoryClick(holder: CategoryViewHolder, view: View) {
        // The position is read at click time rather than captured at bind, so rows that moved
        // after binding still resolve correctly; -1 is RecyclerView.NO_POSITION.
        if (holder.adapterPosition != -1) {
            // Throws if the category name is null, because of the non-null assertion.
            val name = categories[holder.adapterPosition].name!!
            val category = categories[holder.adapterPosition]
            listener.onCategoryClick(name, category)
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        holder.binding.cardView.clipToPadding = true
        // Hides the content layout and the second image on every bind, so recycled cards start
        // from the same state.
        holder.binding.contentLayout.visibility = View.GONE
        holder.binding.secondImageView.visibility = View.GONE
        holder.binding.titleText.text = categories[position].name

        // The placeholder color depends on the row position until the thumbnail loads;
        // onLoadingComplete then swaps it for selectedColor.
        holder.binding.fourthImageView.setBackgroundColor(getRowRgbColor(position))
        holder.binding.fourthImageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // The thumb value is appended to the base URL with no separator added.
        val s = AssetUrls.getFontCategoryUrl() + categories[position].thumb
        imageLoader.displayImage(
            s,
            holder.binding.fourthImageView,
            displayImageOptions,
            object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(
                    imageUri: String?,
                    view: View?,
                    loadedImage: Bitmap?,
                ) {
                    super.onLoadingComplete(imageUri, view, loadedImage)
                    holder.binding.fourthImageView.setBackgroundColor(selectedColor)
                }
            })

        holder.binding.root.setOnClickListener(
            {
                onCategoryClick(
                    holder,
                    it
                )
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ImageCardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(val binding: ImageCardTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The diff is built and computed before categories is cleared, so the old contents are
     * compared with list. dispatchUpdatesTo runs after the swap, when getItemCount already returns
     * the new size.
     */
    fun setCategories(list: List<FontStoreCategoryData>) {
        val diffResult = DiffUtil.calculateDiff(
            CategoryDiffCallback(
                categories,
                list
            )
        )
        categories.clear()
        categories.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    fun interface CategoryClickListener {
        fun onCategoryClick(name: String?, fontStoreCategoryData: FontStoreCategoryData?)
    }


}
