/*
 * Stores each FTUE event name as a boolean flag in a private shared-preferences file, so a name
 * reads as seen once it is marked.
 */
package analytics.ftue

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsFtueAnalytics(
    context: Context
) : FtueAnalyticsStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("ftue_analytics", Context.MODE_PRIVATE)

    override fun markEventSeen(eventName: String) {
        prefs.edit().putBoolean(eventName, true).apply()
    }

    override fun isEventSeen(eventName: String): Boolean {
        // Names that were never marked read as false.
        return prefs.getBoolean(eventName, false)
    }
}
