/*
 * Card view that, after the card draws itself, floods its whole canvas with one anti-aliased paint
 * whose shader callers replace through setShader.
 */
package com.evrolix.mycolorpicker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

open class GradientView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context!!, attrs, defStyleAttr) {
    private val paint:Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPaint(paint)
    }

    /**
     * Invalidates so the next onDraw fills the card with the new shader.
     */
    fun setShader(shader: Shader?) {
        paint.setShader(shader)
        invalidate()
    }
}
