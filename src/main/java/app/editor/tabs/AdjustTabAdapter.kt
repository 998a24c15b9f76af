/*
 * Presents eight adjustment tool types as chips in a RecyclerView and marks the chip at
 * selectedPosition as checked. A tap runs setSelectedPosition, which moves the check and rebinds
 * only the old and new rows, and then hands the position and its tool type to the listener.
 * Callers can map positions to tool types with getTabs, and they can call setSelectedPosition
 * directly to move the check without notifying the listener.
 */
package app.editor.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipBinding
import app.editor.ToolType
import app.res.RawIds
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

class AdjustTabAdapter(
    private val context: Context,
    private val listener: OnAdjustTabSelectedListener?
) : RecyclerView.Adapter<AdjustTabAdapter.AdjustTabViewHolder>() {

    interface OnAdjustTabSelectedListener {
        fun onTabSelected(position: Int, tab: ToolType)
    }

    private val tabs = listOf(
        ToolType.BRIGHTNESS,
        ToolType.CONTRAST,
        ToolType.SATURATION,
        ToolType.EXPOSURE,
        ToolType.TEMPERATURE,
        ToolType.COLORIZE,
        ToolType.X_PROGRESS,
        ToolType.HUE
    )
    private var selectedPosition = 0


    fun getTabs(): List<ToolType> = tabs

    override fun getItemCount(): Int = tabs.size

    override fun onBindViewHolder(holder: AdjustTabViewHolder, position: Int) {
        holder.binding.chip.text = formatName(tabs[position])
        holder.binding.chip.typeface = ResourcesCompat.getFont(context, RawIds.font)
        // This is set on every bind because a recycled holder otherwise keeps the checked state of
        // the row it last showed.
        holder.binding.chip.isChecked = position == selectedPosition

        holder.binding.root.setOnClickListener {
            setSelectedPosition(position)
            listener?.onTabSelected(position, tabs[position])
        }
    }

    // Turns e.g. X_PROGRESS into "X progress".
    private fun formatName(toolType: ToolType): String {
        // The steps run in order, so HUE becomes "hue" after lowercasing and then "Hue".
        return toolType.name
            .removePrefix("BACKGROUND_")
            .lowercase(Locale.US)
            .replace("_", " ")
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustTabViewHolder {
        return AdjustTabViewHolder(
            ChipBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setSelectedPosition(position: Int) {
        // Tapping the chip that is already checked changes nothing and redraws no rows.
        if (position == selectedPosition) return

        val oldPosition = selectedPosition
        // Only the upper end is clamped, so 12 with eight tabs becomes 7.
        selectedPosition = position.coerceAtMost(tabs.lastIndex)
        // The old row is redrawn unchecked and the new one checked; both rows need a notify
        // because each chip takes its state only from onBindViewHolder.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    inner class AdjustTabViewHolder(val binding: ChipBinding) :
        RecyclerView.ViewHolder(binding.root)
}
