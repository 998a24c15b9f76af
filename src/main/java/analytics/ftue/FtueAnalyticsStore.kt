package analytics.ftue

/**
 * Remembers which FTUE (first time user experience) analytics events
 * have already been seen.
 */
interface FtueAnalyticsStore {
    /**
     * Records that the given event has been seen.
     */
    fun markEventSeen(eventName: String)

    /**
     * Checks whether an event has already been recorded.
     */
    fun isEventSeen(eventName: String): Boolean
}
