/*
 * Feeds template packages to a MultiViewTypeAdapter, creating either full-span constraint rows or
 * image cards and binding only the cards, each sized from the template's own width and height. The
 * list grows through addPackages, which appends and notifies an inserted range, or is replaced
 * through setPackages with a PackageDiffCallback diff. Both record the size of the last batch in
 * pageSize. Images load through the shared image loader, and each card's overlay appears after
 * loading for packages whose isPaid is null or non-zero.
 */
package app.template2

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.MultiViewTypeAdapter
import app.binding.ConstraintRootBinding
import app.binding.ImageCardBinding
import app.editor.dpToPixelsFloat
import app.editor.fitAspectRatio
import app.editor.getColumnCount
import app.editor.getRowRgbColor
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader as ImageCacheManager
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener as SimpleImageLoadListener
import com.tordevik.postro.room.TemplatePackageData
import com.tordevik.postro.utils.AssetUrls
import com.tordevik.postro.utils.PremiumFacade
import kotlin.math.ceil

class TemplateAdapter(
    private val context: Context,
    private val imageOptions: DisplayImageOptions,
    private val listener: OnPackageClickListener
) : MultiViewTypeAdapter<String>(true) {

  var pageSize = 20
    private set
  var page = 1
    private set
  private var packages = ArrayList<TemplatePackageData>()
  /**
   * This is a Double column width with 8 dp gaps only between columns; 1080 px, 3 columns and 8 dp
   * as 24 px give (1080 − 48) / 3 = 344.0, and itemMaxWidth is three times that, 1032.0.
   */
  private val itemWidth =
    (context.resources.displayMetrics.widthPixels - (context.getColumnCount() - 1).toDouble() * 8.dpToPixelsFloat()) / context.getColumnCount() * 1.0
  private val itemMaxWidth = itemWidth * 3.0

  private var paidChecked = PremiumFacade.isPremium()

  /**
   * The holder type is sealed so that bind code can tell the two holder kinds apart with an is
   * check.
   */
  sealed class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class ConstraintViewHolder(private val binding: ConstraintRootBinding) : TemplateViewHolder(
        binding.root) {
      init {
        // Marks the row as spanning every column when the parent uses a
        // StaggeredGridLayoutManager; with any other layout manager the params are left as they
        // are.
        if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
          (binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }
      }
    }

    class CardViewHolder(val binding: ImageCardBinding) : TemplateViewHolder(binding.root)

  }

  override fun getItemCount(): Int {
    return packages.size
  }

  interface OnPackageClickListener {
    fun onPackageClick(templatePackageData: TemplatePackageData)
  }

  override fun onCreateConstraintViewHolder(
      inflater: LayoutInflater,
      parent: ViewGroup
  ): RecyclerView.ViewHolder {
    val binding = ConstraintRootBinding.inflate(inflater, parent, false)
    return TemplateViewHolder.ConstraintViewHolder(binding)
  }

  override fun onCreateCardViewHolder(
      inflater: LayoutInflater,
      parent: ViewGroup
  ): RecyclerView.ViewHolder {
    val binding = ImageCardBinding.inflate(inflater, parent, false)
    return TemplateViewHolder.CardViewHolder(binding)
  }

  fun resetPaid() {
    if (!paidChecked) {
      paidChecked = PremiumFacade.isPremium()
      packages.forEachIndexed { index, item ->
        item.isPaid = 0
        notifyItemChanged(index)
      }
    }
  }

  fun addPackages(data: List<TemplatePackageData>) {
    val size = packages.size
    // pageSize becomes the count of this batch, not the running total.
    pageSize = data.size
    packages.addAll(data)
    // The inserted range starts at the old size; 20 existing items plus 20 new ones notify
    // positions 20 to 39.
    notifyItemRangeInserted(size, data.size)
  }

  fun setPackages(list: List<TemplatePackageData>) {
    val diffCallback = PackageDiffCallback(packages, list)
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    packages.clear()
    pageSize = list.size
    packages.addAll(list)
    diffResult.dispatchUpdatesTo(this)
  }

  override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
  ) {
    // Constraint rows carry no package binding; for cards, position indexes straight into
    // packages.
    if (holder !is TemplateViewHolder.CardViewHolder) return
    val data = packages[position]
    if (data.width != null && data.height != null && data.width!! > 0 && data.height!! > 0) {
      val size = doubleArrayOf(data.width!!.toDouble(),
          data.height!!.toDouble()).fitAspectRatio(itemWidth, itemMaxWidth)
      val layoutParams = holder.binding.cardView.layoutParams
      layoutParams.width = ceil(size[0]).toInt()
      layoutParams.height = ceil(size[1]).toInt()
      holder.binding.cardView.layoutParams = layoutParams
    }
    // INVISIBLE keeps the overlay's space in the layout while the image loads; the load listener
    // then sets it to VISIBLE or GONE.
    holder.binding.contentLayout.visibility = View.INVISIBLE
    holder.binding.root.setOnClickListener {
      onItemClick(data, it)
    }
    holder.binding.thirdImageView.setBackgroundColor(getRowRgbColor(position))
    val imageUrl = AssetUrls.getTemplateImagesUrl() + data.imageUrl
    ImageCacheManager.getInstance().displayImage(imageUrl,
        holder.binding.thirdImageView,
        imageOptions,
        object : SimpleImageLoadListener() {
          override fun onLoadingComplete(
              imageUri: String?,
              view: View?,
              loadedImage: Bitmap?
          ) {
            super.onLoadingComplete(imageUri, view, loadedImage)
            holder.binding.contentLayout.visibility =
              if (data.isPaid == null || data.isPaid != 0 ) View.VISIBLE else View.GONE
          }
        })
  }

  private fun onItemClick(
      data: TemplatePackageData,
      view: View
  ) {
    listener.onPackageClick(data)
  }


}
