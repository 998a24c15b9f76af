/*
 * Shows the items of one graphics package as square thumbnails and turns a tap into either a
 * purchase prompt or an item pick. The package itself comes from setPackageData, which must be
 * called before any tap reaches the listener, because the click handler reads the package to check
 * isPro. packagePosition is only passed through to the listener as packageIndex.
 */
package app.graphics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SquareImageCardBinding
import com.tordevik.postro.room.GraphicsPackageData
import com.tordevik.postro.room.GraphicsPackageItemsData
import com.tordevik.postro.utils.AssetUrls
import com.tordevik.postro.utils.PremiumFacade

class PackageItemsAdapter(
    private val context: Context,
    private val packagePosition: Int,
    private val items: ArrayList<GraphicsPackageItemsData>,
    private val optionsSquarePreview: com.nostra13.universalimageloader.core.DisplayImageOptions,
    private val listener: PackageItemsListener?
) : RecyclerView.Adapter<PackageItemsAdapter.ItemViewHolder>() {

    /**
     * This is read only in onItemClick, and a click that reaches the isPro check before
     * setPackageData throws UninitializedPropertyAccessException.
     */
    private lateinit var packageData: GraphicsPackageData

    interface PackageItemsListener {
        fun onGraphicsItemClick(graphicsPackageData: GraphicsPackageData, packageIndex: Int, imagePath: String)
        fun showPurchaseButton()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = SquareImageCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.colorContainer.visibility = View.GONE
        holder.binding.previewImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The thumbnail URL is the category URL plus thumbImage, while a pick reports the category
        // URL plus originalImage.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("${AssetUrls.getCategoryUrl()}${items[position].thumbImage}", holder.binding.previewImage, optionsSquarePreview)
        // position is captured at bind time, and replaceItems rebinds every row through
        // notifyDataSetChanged, so it is refreshed after each replacement.
        holder.binding.root.setOnClickListener { onItemClick(holder, this, position, it) }
    }

    inner class ItemViewHolder(val binding: SquareImageCardBinding) : RecyclerView.ViewHolder(binding.root)

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun replaceItems(data: List<GraphicsPackageItemsData>) {
        // clearItems already notifies once with an empty list; the second notify below shows the
        // new items.
        clearItems()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setPackageData(data: GraphicsPackageData) { packageData = data }

    private fun onItemClick(
        holder: ItemViewHolder,
        adapter: PackageItemsAdapter,
        position: Int,
        v: View
    ) {
        // NO_POSITION is what adapterPosition reports for a holder no longer in the adapter. Such
        // clicks are ignored, as are all clicks when there is no listener.
        if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.listener != null) {

            // Items of pro packages are locked for non-premium users
            if (!PremiumFacade.isPremium() && adapter.packageData.isPro == 1) {
                // Only the purchase prompt is raised, and the item is not reported, so no image
                // path is sent.
                adapter.listener.showPurchaseButton()
            } else {
                // For free packages, or any package for a premium user, the listener gets the
                // package, its index and the full-size image URL.
                adapter.listener.onGraphicsItemClick(
                    adapter.packageData,
                    adapter.packagePosition,
                    AssetUrls.getCategoryUrl() + adapter.items[position].originalImage
                )
            }
        }
    }
}
