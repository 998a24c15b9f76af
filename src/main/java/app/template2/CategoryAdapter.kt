/*
 * Shows template categories as fixed-width cards, each with the category name in a font loaded
 * from assets, a position-based background colour and the first package image the category has.
 * submitList replaces the backing list and dispatches a DiffUtil result from CategoryDiffCallback.
 * A tap maps the holder's current adapter position back to a category before calling the
 * OnCategoryClickListener.
 */
package app.template2

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageTextBinding
import app.editor.buildDisplayOptions
import app.editor.dpToPixelsFloat
import app.editor.getColumnCount
import app.editor.getRowRgbColor
import com.nostra13.universalimageloader.core.ImageLoader as ImageCacheManager
import com.tordevik.postro.room.TemplateCategoryData
import com.tordevik.postro.room.TemplatePackageData
import com.tordevik.postro.utils.AssetUrls
import com.lanrator.lib.constant.app.Typefaces
import kotlin.math.ceil

class CategoryAdapter(
    context: Context,
    private val listener: OnCategoryClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

  private var typeface: Typeface = Typefaces().getFromAssets(context, "app_font/avenir.otf")

  private val categories = ArrayList<TemplateCategoryData>()

  private val imageOptions = buildDisplayOptions()

  /**
   * The card width splits the screen width into getColumnCount() columns, less the 8 dp gaps
   * between them, rounded up; with 1080 px, 3 columns and 8 dp as 24 px, ceil((1080 − 2 × 24) / 3)
   * = 344.
   */
  private val imageWidth = ceil(
      (context.resources.displayMetrics.widthPixels - (context.getColumnCount() - 1).toDouble() * 8.dpToPixelsFloat()) / context.getColumnCount()).toInt()

  inner class CategoryViewHolder(val binding: CardImageTextBinding) : RecyclerView.ViewHolder(
      binding.root)

  interface OnCategoryClickListener {
    fun onCategoryClick(
        position: Int,
        categoryData: TemplateCategoryData
    )
  }

  override fun getItemCount(): Int {
    return categories.size
  }

  private fun hasImage(data: TemplatePackageData?): Boolean {
    return data != null && !data.imageUrl.isNullOrBlank()
  }

  override fun onBindViewHolder(
      holder: CategoryViewHolder,
      position: Int
  ) {
    val category = categories[position]
    val layoutParams = holder.binding.root.layoutParams
    // The width is only rewritten when it differs, so recycled cards that already have the right
    // width skip a layout-params reset.
    if (layoutParams is RecyclerView.LayoutParams) {
      if (layoutParams.width != imageWidth) {
        layoutParams.width = imageWidth
        holder.binding.root.layoutParams = layoutParams
      }
    }
    holder.binding.textView.text = category.name ?: ""
    holder.binding.textView.typeface = this.typeface
    holder.binding.root.contentDescription = category.name ?: ""
    val colorRgb = getRowRgbColor(holder.bindingAdapterPosition)
    holder.binding.imageView.setBackgroundColor(colorRgb)

    // This picks the first package with a non-blank imageUrl; a null data list or no such package
    // leaves firstData null, which sends the bind to the else branch.
    val firstData = category.data?.firstOrNull { hasImage(it) }
    if (!firstData?.imageUrl.isNullOrBlank()) {
      ImageCacheManager.getInstance().displayImage(AssetUrls.getTemplateImagesUrl() + firstData!!.imageUrl,
          holder.binding.imageView,
          imageOptions)
    } else {
      // Cancelling the pending load and clearing the drawable stops a recycled view from showing,
      // or later receiving, another category's image.
      ImageCacheManager.getInstance().cancelDisplayTask(holder.binding.imageView)
      holder.binding.imageView.setImageDrawable(null)
    }
    holder.binding.root.setOnClickListener {
      onItemClick(holder, it)
    }
  }

  private fun onItemClick(
      holder: CategoryViewHolder,
      view: View
  ) {
    // The position is read at click time rather than captured at bind time, so later inserts or
    // moves still map to the right category; NO_POSITION means the holder is no longer bound, and
    // the click is dropped.
    holder.bindingAdapterPosition.let {
      if (it == RecyclerView.NO_POSITION) return
      listener.onCategoryClick(it, categories[it])
    }
  }

  override fun onCreateViewHolder(
      viewGroup: ViewGroup,
      viewType: Int
  ): CategoryViewHolder {
    val layoutInflater = LayoutInflater.from(viewGroup.context)

    val binding = CardImageTextBinding.inflate(layoutInflater, viewGroup, false)
    return CategoryViewHolder(binding)
  }

  fun submitList(list: List<TemplateCategoryData>) {
    // The diff must run before clear(), because the callback holds a reference to categories
    // itself; clearing first would make it see an empty old list.
    val diffCallback = CategoryDiffCallback(categories, list)
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    categories.clear()
    categories.addAll(list)
    diffResult.dispatchUpdatesTo(this)
  }

}
