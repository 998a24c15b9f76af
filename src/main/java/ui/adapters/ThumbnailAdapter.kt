/*
 * Lists thumbnail items as images loaded through Glide and calls onClick with the item that was
 * tapped. Being a ListAdapter, it leaves list diffing to ThumbnailItem.diffCallback. Each holder
 * sets its click listener once and finds its current item through the root view's tag, which bind
 * replaces on every rebind.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding
import app.editor.ThumbnailItem
import app.editor.showSpinner
import app.res.ColorIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ThumbnailAdapter(
    context: Context,
    private val onClick: (ThumbnailItem) -> Unit
) : ListAdapter<ThumbnailItem, ThumbnailAdapter.ThumbnailViewHolder>(ThumbnailItem.diffCallback()) {

    /**
     * A quarter of the screen width in pixels, for example 270 on a 1080-pixel-wide display. It is
     * used for both sides of the requested image size.
     */
    private val thumbnailSize = context.resources.displayMetrics.widthPixels / 4

    inner class ThumbnailViewHolder(
        val binding: ImageItemBinding,
        onClick: (ThumbnailItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.image.setOnClickListener {
                // Reading the tag at click time gives the item bound now, not the one bound when
                // the listener was set. A view with no ThumbnailItem tag ignores the click.
                val clickedItem = binding.root.tag as? ThumbnailItem ?: return@setOnClickListener
                onClick(clickedItem)
            }
        }

        fun bind(item: ThumbnailItem) {
            // Store the current item for the click listener
            binding.root.tag = item

            with(binding) {
                // The request chain passes item.thumbnailUrl, a RequestOptions override of
                // thumbnailSize by thumbnailSize, and a showSpinner result built with the default
                // background colour, and ends by targeting image.
                Glide.with(image)
                    .q(item.thumbnailUrl)
                    .apply(RequestOptions().override(thumbnailSize, thumbnailSize))
                    .V(showSpinner(image.context, ContextCompat.getColor(image.context, ColorIds.DEFAULT_BACKGROUND)))
                    .e0(true)
                    .g(ob.a_2.e)
                    .c()
                    .into(image)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder =
        ThumbnailViewHolder(
            ImageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick
        )

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // The listener set in the holder's init needs no rebinding, because bind refreshes the tag
        // it reads.
        holder.bind(getItem(position))
    }
}
