@file:JvmName("ScreenUtilsKt")

package app.editor

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText

//region Core Functions
//_System screen density in dpi, read once.
private val DENSITY_DPI = Resources.getSystem().displayMetrics.densityDpi

//_Checks if the text in a field has at least two characters and is a number >= 80.
fun TextInputEditText.isFieldAtLeast80() = !text.isNullOrEmpty() && text.toString().isTwoDigitAtLeast80()

//_Checks if the string has at least two characters and its number is at least 80.
fun String.isTwoDigitAtLeast80() = length >= 2 && this.toInt() >= 80

//_Converts a dip value to pixels.
fun Int.dpToPx(context: Context, dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

//_Extension function to get the action bar height.
fun AppCompatActivity.getActionBarHeight(): Int {
    return try {
        // A missing action bar counts as 0, and only a positive height is returned from here.
        val supportActionBarHeight = supportActionBar?.height ?: 0
        if (supportActionBarHeight > 0) return supportActionBarHeight

        val tv = TypedValue()
        // Falls back to 56dp when the attribute is unresolved, resolves to zero, or the lookup
        // throws. At density 2.75 that is 154px.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)?.takeIf { it > 0 } ?: (56).dpToPixels()
        else (56).dpToPixels()

    } catch (e: Exception) {
        (56).dpToPixels()
    }
}

/**
 * Read once when this file's class loads, unlike getDensityRatio, which reads the density on each
 * call.
 */
fun getDensityDpi(): Int = DENSITY_DPI

/**
 * Integer math that multiplies first: 420 dpi gives 150, 480 gives 171, and 160 gives 57.
 */
fun getDensityRatio(): Int = (150 * Resources.getSystem().displayMetrics.densityDpi) / 420

/**
 * Index 0 is width and index 1 is height, in pixels from the system display metrics.
 */
fun AppCompatActivity.getScreenSize() = intArrayOf(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)

fun Context.getColumnCount(): Int {
    val isTablet = resources.getBoolean(R.bool.config_isTablet)
    // Tablets show 4 columns in landscape and 3 in portrait; other devices always show 2.
    return if (isTablet) {
        if (resources.getBoolean(R.bool.config_isLandscape)) 4 else 3
    } else 2
}

//_Gets the height of the status bar.
fun AppCompatActivity.getStatusBarHeight(): Int {
    return try {
        // getIdentifier returns 0 when the dimen is absent, which selects the 26dp fallback, e.g.
        // 78px at density 3.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else (26 * resources.displayMetrics.density).toInt()
    } catch (e: Exception) {
        (26).dpToPixels()
    }
}

//_Extension function that determines if the device is a tablet.
fun Context.isTablet() = resources.getBoolean(R.bool.config_isTablet)

//_Converts a percentage to a value between a start and end float.
fun Int.percentToValue(start: Float, end: Float) = ((end - start) * this / 100f) + start

//_Calculates new dimensions that fits a given size while preserving aspect ratio.
fun DoubleArray.fitAspectRatio(mainWidth: Double, mainHeight: Double): DoubleArray {
    // The receiver must hold width at index 0 and height at index 1.
    var width  = this[0]
    var height = this[1]

    // A ratio of 1 or more takes the width-limited branch. This includes the infinite ratio from a
    // zero height.
    val ratio  = width / height
    var newWidth: Double
    var newHeight: Double

    return if (ratio >= 1.0) {
        // Landscape/Square: Limit is width, scale provides headroom for height.
        newWidth = mainWidth
        newHeight = height * (mainWidth / width)
        //_Headroom adjustment.
        if (newHeight > mainHeight) {
            // E.g. 4000×3000 into 1000×500: fitting the width gives 1000×750, which is too tall,
            // so a scale of 2/3 yields about 667×500.
            val scale = mainHeight / newHeight
            newWidth *= scale
            newHeight *= scale
        }
        doubleArrayOf(newWidth, newHeight)
    } else {
        // Portrait: Limit is height, scale provides headroom for width.
        newHeight = mainHeight
        // E.g. 3000×4000 into 1000×1000 gives 750×1000, which already fits, so no scaling follows.
        newWidth = width * (mainHeight / height)
        //_Headroom adjustment.
        if (newWidth > mainWidth) {
            val scale = mainWidth / newWidth
            newHeight *= scale
            newWidth *= scale
        }
        doubleArrayOf(newWidth, newHeight)
    }
}

//_Converts a dp value to whole pixels using the system density.
fun Int.dpToPixels() = (this * Resources.getSystem().displayMetrics.density).toInt()

//_Converts a dp value to pixels as a float using the system density.
fun Int.dpToPixelsFloat() = this * Resources.getSystem().displayMetrics.density
//endregion
