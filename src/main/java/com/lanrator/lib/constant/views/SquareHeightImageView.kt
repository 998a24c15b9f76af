/*
 * Image view that measures itself as a square whose side is the height from its parent's measure
 * spec.
 */
package com.lanrator.lib.constant.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareHeightImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is ignored: a height size of 300 gives a 300 by 300 view.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }
}
