/*
 * Builds the rate dialog's button backgrounds as rounded GradientDrawables and resolves colour
 * resource ids through ContextCompat. The Later button is transparent with an outline. The other
 * button stacks a shadow layer under a stroked fill layer. RateBarStyle carries the resource ids
 * for the shadow, stroke and text colours. The premium helper's colours, when present, replace the
 * default fill resource and the default outline resource.
 */
package ui.rate

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.telriro.premiumhelper.RateBarColors

/** Colour resource ids of the rate buttons. */
class RateBarStyle(val backgroundColor: Int, val textColor: Int, val strokeColor: Int, val shadowColor: Int) {
    class Builder {
        /**
         * A colour not set stays 0, and buttonBackground passes shadowColor and strokeColor to
         * getColor, so both need real resource ids.
         */
        private var backgroundColor = 0
        private var textColor = 0
        private var strokeColor = 0
        private var shadowColor = 0

        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun strokeColor(color: Int) = apply { strokeColor = color }
        fun shadowColor(color: Int) = apply { shadowColor = color }
        fun build() = RateBarStyle(backgroundColor, textColor, strokeColor, shadowColor)
    }
}

/** Backgrounds and text colours of the rate dialog's buttons; the premium helper's colours win over the style's. */
class RateBarStyler {

    /** Later as plain outlined text. */
    fun laterBackground(context: Context, colors: RateBarColors): Drawable =
        rounded(context, android.graphics.Color.TRANSPARENT, color(context, colors.textColor()?.toInt() ?: app.R.color.rate_stroke))

    /** A filled button over its shadow. */
    fun buttonBackground(context: Context, colors: RateBarColors, style: RateBarStyle): Drawable {
        val fill = color(context, colors.backgroundColor()?.toInt() ?: app.R.color.rate_button)
        val layers = LayerDrawable(arrayOf(rounded(context, color(context, style.shadowColor), 0), rounded(context, fill, color(context, style.strokeColor))))
        // Raising the fill's bottom edge by 2 dp leaves the shadow layer showing as a strip below
        // it; at density 2.0 that strip is 4 px.
        layers.setLayerInset(1, 0, 0, 0, dp(context, 2))
        return layers
    }

    fun textColor(context: Context, colorRes: Int): Int = color(context, colorRes)

    private fun color(context: Context, res: Int) = ContextCompat.getColor(context, res)

    private fun dp(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density).toInt()

    private fun rounded(context: Context, fill: Int, stroke: Int) = GradientDrawable().apply {
        cornerRadius = dp(context, 8).toFloat()
        setColor(fill)
        // A resolved stroke colour of 0, as passed for the shadow layer, draws no outline.
        if (stroke != 0) setStroke(dp(context, 1), stroke)
    }
}
