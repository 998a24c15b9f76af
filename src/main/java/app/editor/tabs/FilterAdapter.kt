/*
 * Lists the unfiltered original followed by preset filters as preview cards, each showing one
 * shared preview bitmap through its own color filter. Each preset string is split into numbers
 * that are clamped and fed to ColorMatrixFilters.ColorFilterBuilder, and the result is set on the
 * card's ImageView. The card at selectedPosition gets a colored stroke, and a tap moves that
 * highlight and reports the position and raw filter string to the listener. setPreviewBitmap
 * supplies the image and the selection together and rebinds every card; until it is called,
 * binding leaves each icon's image as it is.
 */
package app.editor.tabs

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import app.editor.dpToPixels
import app.res.ColorIds
import image.colorfilter.ColorMatrixFilters

class FilterAdapter(private val listener: OnFilterSelectedListener?) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    /**
     * Index of the card drawn with the selection stroke, where 0 is the original.
     */
    private var selectedPosition: Int = 0
    /**
     * One bitmap is shared by all cards, so the cards differ only by the color filter on their
     * ImageView.
     */
    private var previewBitmap: Bitmap? = null

    // Each entry holds ten comma-separated filter values; the empty first entry is the unfiltered original.
    private val filterStrings: List<String> = listOf(
        "",
        "50,50,56,50,37,43,5,-18944,50,50",
        "50,50,50,55,50,51,5,-10240,50,50",
        "43,58,60,50,42,51,17,-10240,50,50",
        "42,56,50,50,61,51,0,-10240,50,50",
        "43,58,59,50,46,51,1,-10240,50,50",
        "50,50,0,50,58,37,31,-25344,50,50",
        "50,50,0,50,66,293,0,-2031361,50,50",
        "41,56,0,50,62,217,0,-16752129,50,100",
        "41,56,0,50,50,217,0,-16752129,50,100",
        "71,50,0,33,50,217,0,-16752129,50,100",
        "20,71,0,57,50,217,0,-16752129,50,100",
        "64,54,0,57,50,51,0,-10240,50,0",
        "29,60,0,54,50,50,0,0,50,50",
        "46,50,54,50,54,326,8,-65392,50,50",
        "50,55,57,50,62,146,26,-16711826,30,50",
        "60,50,57,54,50,152,0,-16711801,50,50",
        "54,50,41,50,63,14,6,-50432,50,50",
        "50,50,50,50,35,51,33,-10240,50,50",
        "32,65,32,50,28,51,33,-10240,50,50",
        "32,67,50,50,35,51,33,-10240,50,50",
        "32,67,18,50,35,51,33,-10240,30,50",
        "41,50,50,50,66,346,0,-65477,36,50",
        "50,50,59,50,35,51,33,-10240,30,50",
        "50,50,50,50,50,51,14,-10240,50,50",
        "41,50,58,50,43,45,0,-16640,45,50",
        "37,55,50,50,35,51,33,-10240,30,50",
        "42,58,50,50,50,242,11,-16252673,50,50",
        "38,50,50,54,54,50,12,-11264,50,50",
        "63,43,10,50,36,38,40,-24320,50,50",
        "50,50,31,50,50,69,20,-2556160,50,50",
        "41,50,59,50,37,45,14,-16640,37,50",
        "40,57,38,50,64,346,12,-65477,30,50",
        "50,50,0,50,35,51,33,-10240,50,50",
        "50,50,13,50,58,184,33,-16716289,50,50",
        "59,65,20,50,35,17,50,-47104,30,50",
        "54,50,0,54,28,350,19,-65494,50,50",
        "42,50,41,50,45,43,21,-18944,50,50",
        "34,50,18,50,72,228,16,-16763905,50,50"
    )

    override fun getItemCount(): Int = filterStrings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            ItemCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // The stroke width is always set; only its color marks selection, and unselected cards get
        // a transparent stroke.
        holder.binding.card.strokeWidth = 2.dpToPixels()
        holder.binding.card.setStrokeColor(if (selectedPosition == position) ContextCompat.getColor(holder.binding.root.context, ColorIds.selected) else Color.TRANSPARENT)
        // A null preview leaves whatever image the recycled view already shows.
        previewBitmap?.let { holder.binding.icon.setImageBitmap(it) }

        // Position 0 holds an empty string, which splits into a single empty field that would fail
        // toFloat, so it takes the else branch.
        if (position > 0) {
            // For example, position 3 is titled "F-3".
            holder.binding.title.text = "F-%d".format(position)
            val params = filterStrings[position].split(",")
            // Fields map by index: 0 is brightness, 1 contrast, 2 saturation, 3 exposure, 4 tint,
            // 7 then 6 overlay, 8 temperature and 9 hue. The first four and hue are clamped, so a
            // brightness of 150 becomes 100, while tint, overlay and temperature are passed
            // unchanged.
            holder.binding.icon.colorFilter = ColorMatrixFilters.ColorFilterBuilder()
                .setBrightness(params[0].toFloat().coerceIn(-100f, 100f).toInt())
                .setContrast(params[1].toFloat().coerceIn(-80f, 80f).toInt())
                .setSaturation(params[2].toFloat().coerceIn(-100f, 100f).toInt())
                .setExposure(params[3].toFloat().coerceIn(-50f, 50f).toInt())
                .setTint(params[4].toInt())
                .setOverlay(params[7].toInt(), params[6].toInt())
                .setTemperature(params[8].toInt())
                .setHue(params[9].toFloat().coerceIn(-180f, 180f).toInt())
                .createColorFilter()
        } else {
            holder.binding.title.text = "Original"
            // This clears any filter left from a recycled preset card so the original shows
            // unfiltered.
            holder.binding.icon.colorFilter = null
        }

        holder.binding.card.setOnClickListener {
            setSelectedPosition(position)
            // The original card reports the empty string.
            listener?.onFilterSelected(position, filterStrings[position])
        }
    }

    fun setSelectedPosition(position: Int) {
        // There is no early return, so reselecting the current card still notifies and rebinds it.
        val oldPosition = selectedPosition
        selectedPosition = -1
        notifyItemChanged(oldPosition)
        selectedPosition = position
        notifyItemChanged(position)
    }

    fun setPreviewBitmap(position: Int, bitmap: Bitmap?) {
        // The selection is set without per-row notifies because notifyDataSetChanged below rebinds
        // every card anyway.
        this.selectedPosition = position
        if (bitmap != null) {
            this.previewBitmap = bitmap
        } else {
            // Without a bitmap, a 100 by 100 white placeholder is used so the filters still have
            // an image to act on.
            val defaultBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(defaultBitmap)
            canvas.drawColor(Color.WHITE)
            this.previewBitmap = defaultBitmap
        }
        // Every card shares the preview, so all rows must rebind, not just the selected ones.
        notifyDataSetChanged()
    }

    inner class FilterViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)


    interface OnFilterSelectedListener {
        fun onFilterSelected(position: Int, filterString: String)
    }
}
