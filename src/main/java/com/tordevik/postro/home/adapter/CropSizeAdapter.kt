/*
 * Feeds a horizontal RecyclerView with the crop presets from getCropPresets(true), one card per
 * preset labelled with its title. One position at a time is marked as selected by a stroked card
 * border. A tap does not select by itself: it reports the cell's adapter position, left edge and
 * width to the listener, which decides where to scroll. selectPosition then moves the mark.
 */
package com.tordevik.postro.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.editor.getCropPresets
import com.tordevik.postro.R

/**
 * The crop size choices ("W x H", the free crop first); a tap asks the listener to bring that size to the centre.
 */
class CropSizeAdapter(private val context: Context, private val listener: CropSizeListener) :
    RecyclerView.Adapter<CropSizeAdapter.SizeHolder>() {

    interface CropSizeListener {
        fun scrollToSizePosition(position: Int, offset: Int, extra: Int)
    }

    private val presets = getCropPresets(true)
    /**
     * The presets' sizes as "W x H" strings, e.g. 1080 by 1920 gives "1080 x 1920"; getItemCount
     * also uses this list's size.
     */
    val sizes = presets.map { "${it.width} x ${it.height}" }
    private var selectedPosition = 0

    class SizeHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun selectPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        /**
         * Both the old and the new cell are rebound, so the stroke leaves one and appears on the
         * other.
         */
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SizeHolder(CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = sizes.size

    override fun onBindViewHolder(holder: SizeHolder, position: Int) {
        holder.binding.labelView.text = presets[position].title
        // A 4-pixel stroke marks the selected cell; others have none.
        holder.binding.cardView.strokeWidth = if (position == selectedPosition) 4 else 0
        holder.binding.cardView.strokeColor = ContextCompat.getColor(context, R.color.colorAccent)
        holder.binding.root.setOnClickListener { view ->
            listener.scrollToSizePosition(holder.bindingAdapterPosition, view.left, view.width)
        }
    }
}
