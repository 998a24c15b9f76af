/*
 * Kotlin extension functions that show a short toast, either from a string resource id or from a
 * literal string, on any Context or on an activity.
 */
package app.editor

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a short toast with the given string resource.
 */
fun Context.showContextToast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

}

fun AppCompatActivity.showActivityToast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

}

fun AppCompatActivity.showActivityMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

}
