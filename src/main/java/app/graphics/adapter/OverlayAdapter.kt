/*
 * Shows a fixed grid of 19 overlay thumbnails from app assets, each tinted white, and outlines the
 * selected one. A click reports the full-size asset for that index to the listener and then moves
 * the outline through selectPosition, which marks only the old and new rows as changed.
 */
package app.graphics.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SquareCardBinding
import app.editor.dpToPixels

class OverlayAdapter(
    private val context: Context,
    private val itemWidth: Int,
    private val optionsSquarePreview: com.nostra13.universalimageloader.core.DisplayImageOptions,

    private val listener: OverlaySelectionListener?
) : RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder>() {

    private val padding = 8.dpToPixels()
    /**
     * This is the index of the outlined item; -1 means none is outlined.
     */
    private var selectedPosition = -1

    interface OverlaySelectionListener {
        fun onOverlaySelected(position: Int, imagePath: String)
    }

    inner class OverlayViewHolder(val binding: SquareCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverlayViewHolder {
        val binding = SquareCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return OverlayViewHolder(binding)
    }

    /**
     * The count is fixed, and positions 0 to 18 map directly to the numbered thumbnail and overlay
     * asset names.
     */
    override fun getItemCount(): Int = 19

    override fun onBindViewHolder(holder: OverlayViewHolder, position: Int) {
        with(holder.binding) {
            image.visibility = View.GONE
            squareImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // SRC_IN keeps only the thumbnail's alpha and paints it white, so each overlay shows
            // as a white silhouette.
            squareImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                "assets://overlay/th_overlay_$position.webp",
                holder.binding.squareImage,
                optionsSquarePreview
            )

            holder.binding.root.setOnClickListener {
                onOverlayClick(holder, this@OverlayAdapter, position, it)
            }

            // The selected overlay is outlined
            card.strokeWidth = if (selectedPosition == position) 2.dpToPixels() else 0
            // This uses integer math on the 8 dp pixel value: with padding 21 px, 21 * 3 / 2 gives
            // 31 px on each side.
            squareImage.setPadding(padding * 3 / 2, padding * 3 / 2, padding * 3 / 2, padding * 3 / 2)
        }
    }

    fun selectPosition(position: Int) {
        val old = selectedPosition
        // Example: moving from 3 to 7 marks rows 3 and 7 as changed, and on rebind only 7 matches
        // selectedPosition and gets the 2 dp stroke.
        selectedPosition = -1
        notifyItemChanged(old)
        selectedPosition = position
        notifyItemChanged(position)
    }

    private fun onOverlayClick(
        holder: OverlayViewHolder,
        adapter: OverlayAdapter,
        position: Int,
        v: View
    ) {
        // The outline moves only when a listener is present, since selectPosition sits inside this
        // check.
        if (holder.adapterPosition != RecyclerView.NO_POSITION && adapter.listener != null) {
            // position is the index captured at bind time, which still matches here because the
            // item count and order never change.
            adapter.listener.onOverlaySelected(position, "assets://overlay/overlay_$position.webp")
            selectPosition(position)
        }
    }
}
