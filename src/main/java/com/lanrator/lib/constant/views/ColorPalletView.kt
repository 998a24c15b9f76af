/*
 * Draws each entry of colors as a full-height stripe of equal width; assigning the array triggers
 * a redraw.
 */
package com.lanrator.lib.constant.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Shows a palette as equal vertical stripes, one per colour. */
class ColorPalletView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint()

    var colors: IntArray = IntArray(0)
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // The divisor is kept at 1 or more for an empty array, where nothing is drawn; width 300
        // with 4 colours gives 75 px stripes.
        val stripe = width.toFloat() / colors.size.coerceAtLeast(1)
        colors.forEachIndexed { i, color ->
            paint.color = color
            canvas.drawRect(i * stripe, 0f, (i + 1) * stripe, height.toFloat(), paint)
        }
    }
}
