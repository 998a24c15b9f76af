/*
 * Clips everything the image view draws, background included, to a rounded rectangle with 8 dp
 * corners; the shape is rebuilt whenever the view size changes.
 */
package com.lanrator.lib.constant.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose content and background are clipped to rounded corners. */
class ImageViewClipRounded(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val path = Path()
    private val radius = 8 * resources.displayMetrics.density

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reset drops the previous size's shape; without it the new rectangle would be added
        // alongside the old one.
        path.reset()
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        // Restoring removes the clip, so later drawing on the same canvas is not clipped.
        canvas.restore()
    }
}
