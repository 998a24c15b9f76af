package app.editor

import android.content.Context
import android.view.View
import f8.a_2

fun Context.showSpinner(color: Int): a_2 {
    val spinner = a_2(this)
    spinner.e(color)
    spinner.g(5f)
    spinner.d(30f)
    spinner.start()
    return spinner
}

fun View.translateViewY(value: Float, isAnimate: Boolean) {
    // Moves the view up by value times its height, so 0.5 on a 200px view gives -100.
    if (isAnimate) translationY = value * height * -1
}
