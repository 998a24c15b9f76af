package app.snap

/**
 * Determines the timing mechanism for notifying about snap position changes
 * and updating the selection state based on scroll behavior.
 */
enum class SnapNotifyMode {

    /**
     * Notify about snap position changes while the list is scrolling.
     *
     * When this mode is used:
     * - The snap position is recalculated during scrolling (`onScrolled`)
     * - Selection state updates immediately when scroll position changes
     */
    NOTIFY_ON_SCROLL,

    /**
     * Notify about snap position changes after scrolling has fully stopped.
     *
     * When this mode is used:
     * - The snap position is only recalculated when the scroll state becomes idle
     * - Avoids updating selection during interim scroll states
     */
    NOTIFY_ON_SCROLL_STATE_IDLE
}
