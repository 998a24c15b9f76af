/*
 * Logs an error message and its stack trace to logcat under the tag "Logger".
 */
package logging

import android.util.Log

object Logger {
    fun e(t: Throwable, message: String) {
        Log.e("Logger", message, t)
    }
}
