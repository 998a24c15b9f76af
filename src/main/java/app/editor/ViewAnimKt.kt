/*
 * Returns a started spinner in one color, and shifts a view vertically by multiples of its height.
 */
package app.editor

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

fun Context.showSpinner(color: Int): CircularProgressDrawable {
    val spinner = CircularProgressDrawable(this)
    spinner.setColorSchemeColors(color)
    spinner.strokeWidth = 5f
    spinner.centerRadius = 30f
    spinner.start()
    return spinner
}

fun View.translateViewY(value: Float, isAnimate: Boolean) {
    // Value 1 moves the view up by its full height; false leaves translationY unchanged.
    if (isAnimate) translationY = value * height * -1
}
