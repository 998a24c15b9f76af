/*
 * Holds the picker's colour as Compose state, so composables that read hue, saturation, value or
 * alpha recompose when these change. The setters are private, so changes go through the update
 * methods; the hue and saturation-value updates clamp their input. color rebuilds the ARGB int on
 * each read.
 */
package gradient.picker

import android.graphics.Color
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** The colour picker's colour as hue (0-360), saturation and value (0-1) and alpha (0-255), observed by Compose. */
class HsvState(color: Int) {
    var hue by mutableFloatStateOf(0f)
        private set
    var saturation by mutableFloatStateOf(0f)
        private set
    var value by mutableFloatStateOf(0f)
        private set
    var alpha by mutableIntStateOf(255)
        private set

    val color: Int
        get() = Color.HSVToColor(alpha, floatArrayOf(hue, saturation, value))

    init {
        updateFromColor(color)
    }

    fun updateFromColor(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hue = hsv[0]
        saturation = hsv[1]
        value = hsv[2]
        alpha = Color.alpha(color)
    }

    fun updateSaturationValue(saturation: Float, value: Float) {
        this.saturation = saturation.coerceIn(0f, 1f)
        this.value = value.coerceIn(0f, 1f)
    }

    fun updateHue(hue: Float) {
        this.hue = hue.coerceIn(0f, 360f)
    }

    /**
     * Only saturation changes, so the hue survives while the colour turns grey.
     */
    fun resetSaturation() {
        saturation = 0f
    }
}
