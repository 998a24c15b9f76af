package app.editor

import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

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
fun AlertDialog.setTitleTypeface(typefaceApp: Typeface) {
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
        WindowCompat.setDecorFitsSystemWindows(window, false)
        //_listener to apply padding based on the ime
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            //_get insets.
            val bottomPadding = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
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
