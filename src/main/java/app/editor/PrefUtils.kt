/*
 * Keeps flags and timestamps in the private "my_pref" preferences. recordCall stores the current
 * time under a caller-chosen key. getCallTimestamp reads it back, and -1 means the key was never
 * recorded. Writes use apply, which saves asynchronously.
 */
package app.editor

import android.content.Context
import android.content.SharedPreferences

internal fun Context.getPrefs(): SharedPreferences {
    val prefsName: String = "my_pref"
    return getSharedPreferences(prefsName, Context.MODE_PRIVATE)
}

internal fun Context.areFontsInserted(): Boolean = getPrefs().getBoolean("fonts_inserted", false)

internal fun Context.markFontsInserted() {
    getPrefs().edit().putBoolean("fonts_inserted", true).apply()
}

internal fun Context.recordCall(callName: String) {
    getPrefs().edit().putLong(callName, System.currentTimeMillis()).apply()
}

internal fun Context.getCallTimestamp(callName: String): Long = getPrefs().getLong(callName, -1)
