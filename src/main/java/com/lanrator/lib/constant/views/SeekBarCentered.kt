package com.lanrator.lib.constant.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** A seek bar whose zero sits in the middle, marked by a short line. */
class SeekBarCentered(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    private val paint = Paint().apply {
        color = Color.GRAY
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        canvas.drawLine(x, height / 4f, x, height * 3 / 4f, paint)
        super.onDraw(canvas)
    }
}
