/*
 * Divider strip that paints two filled bars in the divider color: one from the left edge to
 * leftBound and one from rightBound to the right edge, leaving the span between them unpainted.
 * reset and setRange skip invalidation when the bounds are already those values.
 */
package com.evroza.maker.ui.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.res.ColorIds

class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var leftBound = 0F
    private var rightBound = 0F

    init {
        val color = context.getColor(ColorIds.dividerColor)
        paint.color = color
    }

    /**
     * With both bounds at zero, onDraw's left bar has zero width and the right bar spans the full
     * view.
     */
    fun reset() {
        if (leftBound == 0F && rightBound == 0F) return
        leftBound = 0F
        rightBound = 0F
        invalidate()
    }

    fun setRange(left: Float, right: Float) {
        if (leftBound == left && rightBound == right) return
        leftBound = left
        rightBound = right
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.strokeWidth = height.toFloat()
        // Example: width 100 after setRange(30F, 70F) paints 0–30 and 70–100, leaving a 40-pixel
        // gap.
        canvas.drawRect(0F, 0F, leftBound, height.toFloat(), paint)
        canvas.drawRect(rightBound, 0F, width.toFloat(), height.toFloat(), paint)
    }
}
