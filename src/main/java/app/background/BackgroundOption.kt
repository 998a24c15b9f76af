/*
 * Models the entries shown in the background option list: gradient presets plus a colour picker
 * and a transparent choice.
 */
package app.background

sealed interface BackgroundOption {
  val id: Long

  data class Preset(val preset: BackgroundGradientPreset) : BackgroundOption {
    override val id: Long = preset.id
  }

  data object Picker : BackgroundOption {
    override val id: Long = PICKER_ID
    /**
     * Reserved ids at the bottom of the Long range keep these fixed entries apart from ordinary
     * preset ids.
     */
    private const val PICKER_ID = Long.MIN_VALUE
  }

  data object Transparent : BackgroundOption {
    override val id: Long = TRANSPARENT_ID
    private const val TRANSPARENT_ID = Long.MIN_VALUE + 1
  }
}
