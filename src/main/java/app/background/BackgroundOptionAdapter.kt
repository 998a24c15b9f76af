/*
 * Shows background options as a RecyclerView list of round tiles: gradient presets drawn as
 * gradients, and picker or transparent entries drawn as icons. setOptions replaces the whole list,
 * and setSelectedPresetId marks one preset as selected. Selection is kept as a preset id, not a
 * position, so it survives list replacement. Selection changes rebind only the affected tiles
 * through a payload, so a tile's gradient and click handler are not rebuilt. Clicks report the
 * bound option through the constructor callback.
 */
package app.background

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageOverlayBinding
import app.res.DrawableIds

class BackgroundOptionAdapter(
  private val onOptionClick: (BackgroundOption) -> Unit
) : RecyclerView.Adapter<BackgroundOptionAdapter.OptionViewHolder>() {

  private val options = mutableListOf<BackgroundOption>()
  /**
   * Null means no preset is selected; only Preset entries can match this id.
   */
  private var selectedPresetId: Long? = null

  init {
    // Stable ids come from each option's id, so tiles keep their identity across full refreshes.
    setHasStableIds(true)
  }

  override fun getItemId(position: Int): Long = options[position].id

  override fun getItemCount(): Int = options.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
    val binding = ImageOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return OptionViewHolder(binding)
  }

  override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
    holder.bind(options[position])
  }

  override fun onBindViewHolder(holder: OptionViewHolder, position: Int, payloads: MutableList<Any>) {
    // A selection payload only toggles the selected state; any other payload falls through to a
    // full bind.
    if (payloads.contains(PAYLOAD_SELECTION)) {
      holder.updateSelection(options[position])
    } else {
      super.onBindViewHolder(holder, position, payloads)
    }
  }

  fun setOptions(items: List<BackgroundOption>) {
    options.clear()
    options.addAll(items)
    notifyDataSetChanged()
  }

  fun setSelectedPresetId(presetId: Long?) {
    // Moving from preset 5 at index 2 to preset 9 at index 4 refreshes positions 2 and 4; clearing
    // the selection refreshes only position 2.
    if (selectedPresetId == presetId) return
    val previous = indexOfPreset(selectedPresetId)
    selectedPresetId = presetId
    val updated = indexOfPreset(presetId)
    if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous, PAYLOAD_SELECTION)
    // This check stops the same position from being notified twice.
    if (updated != RecyclerView.NO_POSITION && updated != previous) {
      notifyItemChanged(updated, PAYLOAD_SELECTION)
    }
  }

  private fun indexOfPreset(presetId: Long?): Int {
    // Returns NO_POSITION both for null and for ids with no matching preset, because indexOfFirst
    // also returns -1.
    if (presetId == null) return RecyclerView.NO_POSITION
    return options.indexOfFirst { it is BackgroundOption.Preset && it.preset.id == presetId }
  }

  inner class OptionViewHolder(private val binding: ImageOverlayBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(option: BackgroundOption) {
      // Selection is set on every full bind, because recycled views keep their previous selected
      // state.
      updateSelection(option)
      binding.root.setOnClickListener { onOptionClick(option) }
      when (option) {
        BackgroundOption.Picker -> showIconOption(DrawableIds.PICKER)
        BackgroundOption.Transparent -> showIconOption(DrawableIds.TRANSPARENT)
        is BackgroundOption.Preset -> showPresetOption(option)
      }
    }

    fun updateSelection(option: BackgroundOption) {
      // Picker and Transparent tiles are never shown as selected.
      binding.root.isSelected = when (option) {
        is BackgroundOption.Preset -> option.preset.id == selectedPresetId
        else -> false
      }
    }

    private fun showPresetOption(option: BackgroundOption.Preset) {
      // Both views are toggled in each branch because holders are reused across option kinds.
      binding.gradientOptionIcon.isVisible = false
      binding.gradientOptionPreview.isVisible = true
      binding.gradientOptionPreview.background = createGradientDrawable(option.preset)
    }

    private fun showIconOption(iconRes: Int) {
      binding.gradientOptionPreview.isVisible = false
      binding.gradientOptionIcon.isVisible = true
      // Clears any colour filter left on a reused icon view.
      binding.gradientOptionIcon.colorFilter = null
      binding.gradientOptionIcon.setImageResource(iconRes)
    }

    private fun createGradientDrawable(preset: BackgroundGradientPreset): GradientDrawable {
      return GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        colors = preset.colors
        // Preset gradient type codes: 11 horizontal linear, 12 radial, anything else vertical linear
        when (preset.gradientType) {
          11 -> orientation = GradientDrawable.Orientation.LEFT_RIGHT
          12 -> {
            gradientType = GradientDrawable.RADIAL_GRADIENT
            setGradientCenter(0.5f, 0.5f)
            // The radius is 22dp converted to pixels; for example, density 3 gives 66px.
            gradientRadius = 22f * binding.root.resources.displayMetrics.density
          }

          else -> orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
      }
    }
  }

  private companion object {
    private const val PAYLOAD_SELECTION = 1
  }
}
