/*
 * Reads the crop output-replace flag from an intent, defaulting to false.
 */
package ui.crop

import android.content.Intent

val Intent.isOutputReplace: Boolean
    get() = getBooleanExtra(
        "com.tordevik.postro.crop.OutputReplace",
        false
    )
