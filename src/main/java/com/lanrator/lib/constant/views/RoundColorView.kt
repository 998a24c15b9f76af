/*
 * Clips the view to an oval that fills its bounds, so a square view shows its background colour as
 * a circle.
 */
package com.lanrator.lib.constant.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/** A view whose background colour shows as a circle. */
class RoundColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without this, the outline shapes only the shadow and the content stays rectangular.
        clipToOutline = true
    }
}
