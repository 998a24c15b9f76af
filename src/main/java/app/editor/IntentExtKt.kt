/*
 * Holds one Intent extension, prepareIntent, with an empty body.
 */
package app.editor

import android.content.Intent

internal fun Intent.prepareIntent() {
}
