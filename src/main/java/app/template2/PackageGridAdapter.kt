/*
 * Lays out template packages as image cards sized from each template's own width and height,
 * loading images through the image loader. Once a load completes, a content overlay is shown for
 * packages whose isPaid is null or non-zero. setPackages swaps the list through a
 * PackageDiffCallback diff, and resetPaid re-reads the premium status and marks every package as
 * free. Clicks pass the bound package straight to the listener.
 */
package app.template2

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import app.editor.dpToPixels
import app.editor.fitAspectRatio
import app.editor.getColumnCount
import app.editor.getRowRgbColor
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader as ImageCacheManager
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener as SimpleImageLoadListener
import com.tordevik.postro.room.TemplateCategoryData
import com.tordevik.postro.room.TemplatePackageData
import com.tordevik.postro.utils.AssetUrls
import com.tordevik.postro.utils.PremiumFacade

class PackageGridAdapter(
    private val context: Context,
    private val imageOptions: DisplayImageOptions,
    private val listener: TemplateAdapter.OnPackageClickListener
) : RecyclerView.Adapter<PackageGridAdapter.PackageViewHolder>() {

  var pageSize = 20
  var page = 1
  var category: TemplateCategoryData? = null
  private var packages = ArrayList<TemplatePackageData>()
  /**
   * The column width counts gaps on both outer edges as well as between columns; 1080 px, 3
   * columns and 8 dp as 24 px give (1080 − 4 × 24) / 3 = 328, so itemHeight is 656.
   */
  private val itemWidth =
    (context.resources.displayMetrics.widthPixels - (context.getColumnCount() + 1) * 8.dpToPixels()) / context.getColumnCount()
  private val itemHeight = itemWidth * 2

  inner class PackageViewHolder(val binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root)

  /**
   * The premium state is read once at construction and rechecked only inside resetPaid.
   */
  private var paidChecked = PremiumFacade.isPremium()

  override fun getItemCount(): Int {
    return packages.size
  }

  override fun onBindViewHolder(
      holder: PackageViewHolder,
      position: Int
  ) {
    val data = packages[position]
    // Only templates with both dimensions positive get a card size from fitAspectRatio within
    // itemWidth by itemHeight; others keep the card's current layout size.
    if (data.width != null && data.height != null && data.width!! > 0 && data.height!! > 0) {
      val size = doubleArrayOf(data.width!!.toDouble(),
          data.height!!.toDouble()).fitAspectRatio(itemWidth.toDouble(), itemHeight.toDouble())
      val layoutParams = holder.binding.cardView.layoutParams
      layoutParams.width = size[0].toInt()
      layoutParams.height = size[1].toInt()
      holder.binding.cardView.layoutParams = layoutParams
    }
    // The overlay starts hidden on each bind and is decided only in onLoadingComplete.
    holder.binding.contentLayout.visibility = View.GONE
    holder.binding.root.setOnClickListener {
      onItemClick(data, it)
    }

    val color = getRowRgbColor(position)
    holder.binding.thirdImageView.setBackgroundColor(color)
    holder.binding.thirdImageView.scaleType = ImageView.ScaleType.FIT_XY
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

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): PackageViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return PackageViewHolder(ImageCardBinding.inflate(inflater, parent, false))
  }

  fun resetPaid() {
    // This runs only while paidChecked is false. It sets isPaid to 0 on every package and notifies
    // each row whatever the new premium result is; if that result is still false, the next call
    // repeats the work.
    if (!paidChecked) {
      paidChecked = PremiumFacade.isPremium()
      packages.forEachIndexed { index, item ->
        item.isPaid = 0
        notifyItemChanged(index)
      }
    }
  }

  fun setPackages(list: List<TemplatePackageData>) {
    // The diff is computed before clear() because the callback holds the live packages list as its
    // old list.
    val diffCallback = PackageDiffCallback(packages, list)
    val diffResult = DiffUtil.calculateDiff(diffCallback)
    packages.clear()
    packages.addAll(list)
    diffResult.dispatchUpdatesTo(this)
  }
}
