package com.evrolix.mycolorpicker.jaredrummler

/**
 * A base class for [ColorPickerViewKt.ColorPickerListener] implementations.
 * Allows listener implementations to ignore methods they don't deal with.
 */
abstract class ColorPickerAdapter : ColorPickerViewKt.ColorPickerListener {

	/**
	 * Empty defaults let subclasses override only the callbacks they need.
	 */
	override fun onPickingStarted() {}

	override fun onPickingEnded() {}
}
