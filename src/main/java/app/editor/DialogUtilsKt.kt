package app.editor

import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.c_2
import y3.b1_2
import y3.c2_2
import y3.o1_2

/**
 * Sets the width of the dialog based on the screen size.
 * If the device is a tablet, the width is set to 65% of the screen width.
 */
//_Extension function to adjust dialog width on larger screens.
fun Dialog.setDialogWidth() {
    // Phones keep the width the theme gives the dialog.
    if (context.isTablet()) {
        window?.let { window ->
            val layoutParams = WindowManager.LayoutParams().apply {
                // Copying keeps the current height, gravity and flags, so only the width changes.
                copyFrom(window.attributes)
                // E.g. a 1200px-wide screen gives a 780px-wide dialog.
                width = (context.resources.displayMetrics.widthPixels * 0.65f).toInt()
            }
            // Assigning the attributes back is what applies the change to the window.
            window.attributes = layoutParams
        }
    }
}

/**
 * Sets the typeface of the dialog's title.
 * If the window is not null, finds the title TextView
 * and sets its typeface to [typefaceApp].
 */
//_Extension function to set the title's custom typeface.
fun c_2.setTitleTypeface(typefaceApp: Typeface) {
    if (window != null) window!!.findViewById<TextView>(R.id.alertTitle).typeface = typefaceApp
}

//_Extension function to implement WindowInsets listener.
fun Dialog.applyKeyboardInsets(rootView: View?) {
    // Without a window or a root view, nothing is changed.
    val window = window ?: return
    if (rootView == null) return

    // Q and newer pad the root view; older releases only switch the window to resize mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        //_Allow content to draw behind status bar and navbar.
        o1_2.b(window, false)
        //_listener to apply padding based on the ime
        b1_2.F0(rootView) { view, insets ->
            //_get insets.
            val bottomPadding = insets.f(c2_2.l_2.d()).d
            //_Padding root-layout to push content above the Keyboard.
            view.setPadding(0, 0, 0, bottomPadding)
            //_Return the insets unchanged.
            insets
        }
    } else {
        //_resize window for content adjustment.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
