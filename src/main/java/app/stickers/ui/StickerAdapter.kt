/*
 * Shows the entries from getCropPresets(true) as fixed-width cards in a RecyclerView.
 * onBindViewHolder picks an icon from the item's provider or falls back to the item's label. It
 * sizes the card height from the item's width and height fitted to the 80 by 100 dp box, with a
 * floor of 90, and sets margins that keep shorter cards bottom-aligned. Taps go to the optional
 * listener with the position, the item's own width and height, and the card root.
 */
package app.stickers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.editor.getCropPresets
import app.editor.dpToPixels
import app.editor.fitAspectRatio
import app.res.DrawableIds

class StickerAdapter(
    private val listener: OnStickerClickListener?
) : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    val items = getCropPresets(true)
    val itemHeight = 100.dpToPixels()
    private val itemWidth = 80.dpToPixels()
    private val  gap= 4.dpToPixels()
    private val  bottomGap= 16.dpToPixels()
    private val sideMargin = 8.dpToPixels()
    /**
     * endMargin equals sideMargin, so right and left spacing match everywhere except at the two
     * ends of the list.
     */
    private val endMargin = sideMargin

    interface OnStickerClickListener {
        fun onItemClick(position: Int, width: Int, height: Int, view: View)
    }

    inner class StickerViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return StickerViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val item = items[position]
        // Matching is case-insensitive through lowercase(). A known provider shows only its icon
        // with an empty label, while any other provider clears the icon and shows item.label as
        // text.
        when (item.provider.lowercase()) {
            "youtube" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.YOUTUBE)
                holder.binding.labelView.text = ""
            }

            "facebook" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.FACEBOOK)
                holder.binding.labelView.text = ""
            }

            "instagram" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.INSTAGRAM)
                holder.binding.labelView.text = ""
            }

            "twitter" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.TWITTER)
                holder.binding.labelView.text = ""
            }

            "linkedin" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.LINKEDIN)
                holder.binding.labelView.text = ""
            }

            "pinterest" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.PINTEREST)
                holder.binding.labelView.text = ""
            }

            "snapchat" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.SNAPCHAT)
                holder.binding.labelView.text = ""
            }

            "google" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.GOOGLE)
                holder.binding.labelView.text = ""
            }

            "free" -> {
                holder.binding.iconView
                    .setImageResource(DrawableIds.FREE)
                holder.binding.labelView.text = ""
            }

            else -> {
                holder.binding.iconView.setImageDrawable(null)
                holder.binding.labelView.text = item.label
            }
        }
        val cardLayoutParams = holder.binding.cardView.layoutParams
        // The cast requires the card's layout params to be RecyclerView.LayoutParams; any other
        // params type throws ClassCastException.
        val marginLayoutParams = cardLayoutParams as RecyclerView.LayoutParams

        // Only index 1 of the result is used afterwards, as the card height in pixels; the box
        // given is itemWidth by itemHeight in pixels.
        val aspectRatio = doubleArrayOf(item.width.toDouble(), item.height.toDouble()).fitAspectRatio(
            itemWidth.toDouble(),
            itemHeight.toDouble()
        )
        // The floor applies to aspectRatio[1] as a raw pixel value, without dpToPixels conversion.
        val minHeight = 90.0

        if (aspectRatio[1] < minHeight) {
            aspectRatio[1] = minHeight
        }
        marginLayoutParams.width = itemWidth
        marginLayoutParams.height = aspectRatio[1].toInt()
        // The first card gets an extra half gap on its left and the last card an extra half gap on
        // its right; at a scale where sideMargin is 8 px and gap is 4 px, the first left margin is
        // 10 px and inner cards get 8 px.
        marginLayoutParams.leftMargin = if (position == 0) sideMargin + gap / 2 else sideMargin
        marginLayoutParams.rightMargin =
            if (position == itemCount - 1) endMargin + gap / 2 else endMargin
        // The top margin adds the height shortfall, so each card's top margin plus its height
        // equals gap plus itemHeight; with itemHeight 100 px and a 90 px card, the top margin is
        // gap + 10.
        marginLayoutParams.topMargin = gap + (itemHeight - aspectRatio[1].toInt())
        marginLayoutParams.bottomMargin = bottomGap

        // Set click listener
        holder.binding.root.setOnClickListener {
            // Reports the position captured when this holder was bound, along with the preset's
            // own width and height rather than the card's laid-out size.
            listener?.onItemClick(position, item.width, item.height, holder.binding.root)


        }
    }

}
