/*
 * Shows a row of square colour tiles built in code from the ColorSource list given to setColors,
 * and marks the tile that matches the current selection. setSelection and setSelectedColor store
 * the selected hex in uppercase, and each setter rebinds every row. Binding decides a tile's text,
 * background and text colour, and sets a tap to pass that tile's ColorSource to onClick.
 */
package app.background

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

/**
 * The tool panels' colour row: the fixed tiles (picker, transparent, dropper), then one swatch per
 * palette colour. A tap hands the tile's ColorSource to onClick; the selected swatch is framed.
 */
class ColorAdapter(private val onClick: (ColorSource) -> Unit) : RecyclerView.Adapter<ColorAdapter.Holder>() {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    private var items: List<ColorSource> = emptyList()
    /**
     * Kept uppercase so the comparison during binding ignores the case of the hex; null matches no
     * swatch.
     */
    private var selectedHex: String? = null
    /**
     * Marks the transparent tile as selected; only setSelection changes it, and setSelectedColor
     * leaves it as it was.
     */
    private var noneSelected = false

    fun setColors(colors: List<ColorSource>) {
        items = colors
        notifyDataSetChanged()
    }

    fun setSelection(selectedColor: String?, noneSelected: Boolean) {
        selectedHex = selectedColor?.uppercase()
        this.noneSelected = noneSelected
        notifyDataSetChanged()
    }

    fun setSelectedColor(colorHex: String?) {
        selectedHex = colorHex?.uppercase()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 40 dp in pixels, e.g. 120 px at density 3, used for both width and height.
        val size = (40 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        view.gravity = Gravity.CENTER
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.view
        // A swatch is selected when its hex matches regardless of case, e.g. "#ff0000" matches a
        // selection given as "#FF0000".
        val selected = when (item) {
            is ColorSource.Swatch -> item.colorHex.uppercase() == selectedHex
            ColorSource.Transparent -> noneSelected
            else -> false
        }
        view.text = when (item) {
            ColorSource.Picker -> "+"
            ColorSource.Transparent -> "/"
            ColorSource.Dropper -> "x"
            is ColorSource.Swatch -> if (selected) "\u2713" else ""
        }
        // Only swatches take their own colour; the picker, transparent and dropper tiles are light
        // grey.
        val color = if (item is ColorSource.Swatch) Color.parseColor(item.colorHex) else Color.LTGRAY
        view.setBackgroundColor(color)
        // The mark takes whichever of white and black stands out more on its tile.
        val white = selected && ColorUtils.calculateContrast(Color.WHITE, color) > ColorUtils.calculateContrast(Color.BLACK, color)
        // Only a selected tile can get white text, so unselected tiles, including the grey fixed
        // ones, always use black.
        view.setTextColor(if (white) Color.WHITE else Color.BLACK)
        view.setOnClickListener { onClick(item) }
    }
}
