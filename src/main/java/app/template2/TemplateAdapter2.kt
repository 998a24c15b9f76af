/*
 * Backs a RecyclerView of template cards, where each row shows the item's title and a thumbnail
 * sized to the template's width:height ratio, loaded through Universal Image Loader from a URI
 * built from the creation directory. itemsList is private, so changes go through the insert, add,
 * move, update and remove methods. Each of these edits the list first and then sends the matching
 * notify call, which keeps the view in step with the data. Taps on a card or on its secondary
 * image go to OnTemplateUserListener with the holder's adapter position as read at tap time.
 */
package app.template2

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardTextBinding
import app.editor.getRowRgbColor
import app.editor.thumbnailUri
import app.res.ColorIds
import com.tordevik.postro.room.TemplateItem
import com.lanrator.lib.constant.app.StorageManager

class TemplateAdapter2(
    private val context: Context,
    private var itemsList: MutableList<TemplateItem>,
    private val displayImageOptions: com.nostra13.universalimageloader.core.DisplayImageOptions,
    private val onTemplateUserListener: OnTemplateUserListener
) :
    RecyclerView.Adapter<TemplateAdapter2.TemplateViewHolder>() {
    /**
     * Resolved once at construction and reused for every thumbnail URI built in onBindViewHolder.
     */
    private var creationDirectory: String? = null

    init {
        creationDirectory = StorageManager.getMyCreationDirectory(this.context)
    }

    override fun getItemCount() = itemsList.size

    /**
     * Rows at and after position shift down by one, and the range change rebinds them so their
     * position-based background colors are recomputed.
     */
    fun insertItem(position: Int, templateItem: TemplateItem) {
        itemsList.add(position, templateItem)
        notifyItemInserted(position)
        notifyItemRangeChanged(position, itemsList.size)
    }

    fun addItem(templateItem: TemplateItem) {
        itemsList.add(0, templateItem)
        notifyItemInserted(0)
        notifyItemRangeChanged(0, itemsList.size)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = ImageCardTextBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return TemplateViewHolder(binding)
    }

    /**
     * Example: moveToTop(3, item) removes row 3 and re-inserts item at 0, so former rows 0–2
     * become rows 1–3. The inserted item is the argument, not necessarily the element that was
     * removed.
     */
    fun moveToTop(position: Int, templateItem: TemplateItem) {
        itemsList.removeAt(position)
        notifyItemRemoved(position)
        addItem(templateItem)
    }

    /**
     * oldList is the same object as itemsList, so the diff has to be calculated before the clear;
     * after it, oldList is empty.
     */
    fun updateItems(list: ArrayList<TemplateItem>) {
        val oldList = itemsList
        val newList = list
        val diffCallback = TemplateDiffCallback(oldList, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        itemsList.clear()
        itemsList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateItem(position: Int, templateItem: TemplateItem) {
        itemsList[position] = templateItem
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        itemsList.removeAt(position)
        notifyItemRemoved(position)
    }


    inner class TemplateViewHolder(
        val binding: ImageCardTextBinding,
    ) :
        RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val templateItem: TemplateItem = itemsList[position]


        /**
         * Listeners are set again on every bind because holders are recycled, and each listener
         * captures this row's item.
         */
        holder.binding.root.setOnClickListener { v: View? -> onTemplateClick(holder, templateItem, v) }
        holder.binding.secondImageView.setOnClickListener { v: View ->
            onTemplateEdit(holder, templateItem, v)
        }


        /**
         * Both visibilities are set on every bind so that a reused holder never keeps another
         * state.
         */
        holder.binding.secondContainer.visibility = View.VISIBLE
        holder.binding.contentLayout.visibility = View.GONE
        holder.binding.titleText.text = templateItem.title
        /**
         * The row color serves as a placeholder behind the thumbnail until loading completes.
         */
        holder.binding.fourthImageView.setBackgroundColor(getRowRgbColor(position))
        // The thumbnail takes the template's shape, so that it fills its card.
        (holder.binding.fourthImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "${templateItem.width}:${templateItem.height}"

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
            thumbnailUri(creationDirectory, templateItem.zipUrl, templateItem.thumbimage),
            holder.binding.fourthImageView,
            displayImageOptions,
            object : com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                override fun onLoadingComplete(
                    imageUri: String?, view: View?, loadedImage: Bitmap?
                ) {
                    super.onLoadingComplete(imageUri, view, loadedImage)
                    // Once the bitmap arrives, the per-row placeholder color is replaced by a
                    // fixed loaded-image background.
                    holder.binding.fourthImageView.setBackgroundColor(
                        ContextCompat.getColor(
                            this@TemplateAdapter2.context,
                            ColorIds.loadedImageBackground
                        )
                    )
                }
            })

    }

    private fun onTemplateClick(holder: TemplateViewHolder, item: TemplateItem, view: View?) {
        // adapterPosition is read at tap time, so it reflects later inserts and moves, and it can
        // be RecyclerView.NO_POSITION (-1) while an update is pending. The third argument is
        // always 0 here.
        this.onTemplateUserListener.onClickTemplate(holder.adapterPosition, item, 0)
    }

    private fun onTemplateEdit(holder: TemplateViewHolder, item: TemplateItem, view: View?) {
        this.onTemplateUserListener.onEditTemplate(holder.adapterPosition, item)
    }

    /**
     * Callbacks to the host, where col carries the holder's adapter position.
     */
    interface OnTemplateUserListener {
        fun onEditTemplate(col: Int, templateItem: TemplateItem)

        fun onClickTemplate(col: Int, templateItem: TemplateItem, isPaid: Int)
    }
}
