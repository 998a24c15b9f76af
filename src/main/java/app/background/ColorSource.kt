/*
 * Lists where a colour can come from: a saved swatch, the picker, the dropper, or transparency.
 */
package app.background

sealed interface ColorSource {
  data class Swatch(val id: Long, val colorHex: String) : ColorSource
  data object Picker : ColorSource
  data object Dropper : ColorSource
  data object Transparent : ColorSource
}
