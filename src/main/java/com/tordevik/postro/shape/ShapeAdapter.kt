/*
 * Shows a fixed set of 26 shape previews from the app's assets, each tinted with the foreground
 * colour, and reports the tapped position to a listener. The caller supplies the image display
 * options and the listener, which in ShapeActivity turns the position into the screen's result.
 */
package com.tordevik.postro.shape

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SquareImageCardBinding
import app.res.ColorIds
import com.nostra13.universalimageloader.core.DisplayImageOptions as c_2
import com.nostra13.universalimageloader.core.ImageLoader

class ShapeAdapter(
    private val context: Context,
    private val displayImageOptions: c_2,
    private val onShapeListener: OnShapeListener
) : RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder>() {

    /**
     * Looked up once at construction and used to tint every preview.
     */
    private val tintColor = ContextCompat.getColor(context, ColorIds.foreground)

    interface OnShapeListener {
        fun onShapeClick(position: Int)
    }

    inner class ShapeViewHolder(val binding: SquareImageCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        /**
         * SRC_IN keeps only the image's alpha and fills it with tintColor, so each preview is
         * drawn as a single-colour shape.
         */
        holder.binding.previewImage.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        holder.binding.colorContainer
            .visibility = View.GONE
        // Shape previews are numbered from 1 in the assets folder
        ImageLoader.getInstance().displayImage(
            "assets://shape/" + (position + 1) + ".webp",
            holder.binding.previewImage, displayImageOptions
        )
        holder.binding.root.setOnClickListener {
            // Skips taps while the holder is not bound to a position.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                onShapeListener.onShapeClick(position)
            }
        }
    }

    /**
     * This count must match the number of files from shape/1.webp to shape/26.webp.
     */
    override fun getItemCount(): Int = 26

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        val binding = SquareImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShapeViewHolder(binding)
    }
}
