/*
 * Turns a press into repeated clicks: ACTION_DOWN posts a runnable that clicks and reposts itself
 * every REPEAT_DELAY ms, until the finger lifts or the gesture is cancelled.
 */
package com.lanrator.lib.constant.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/** An image button that keeps clicking while it is held down. */
class ImageViewContinueTouch(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val repeat = object : Runnable {
        override fun run() {
            performClick()
            postDelayed(this, REPEAT_DELAY)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                post(repeat)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                // Drops the pending repeat; without this, clicks would go on after release.
                removeCallbacks(repeat)
            }
        }
        // Returning true claims the whole gesture, so UP and CANCEL reach this view.
        return true
    }

    private companion object {
        const val REPEAT_DELAY = 100L
    }
}
