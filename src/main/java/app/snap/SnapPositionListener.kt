package app.snap

import android.view.View

/**
 * Listener interface for receiving callbacks about snapping behavior and scroll state changes
 * in a RecyclerView using a `SnapHelper`.
 *
 * Implement this interface to observe:
 * - When the RecyclerView begins scrolling
 * - When an item becomes snapped into place
 * - When snapping has fully settled after scrolling ends
 */
interface SnapPositionListener {

    /**
     * Called when an item in the RecyclerView has snapped into position.
     *
     * @param position The adapter position of the snapped item.
     * @param view The view corresponding to the snapped item, or null if no view is snapped.
     */
    fun onItemSnapped(position: Int, view: View?)

    /**
     * Called when scrolling has started and is no longer idle.
     */
    fun onScrollStarted()

    /**
     * Called when snapping has fully settled to an item and the scroll state is idle.
     *
     * Note: The snap position may be reported as -1 if the scroll state changed
     * without a prior call to [onItemSnapped].
     *
     * @param snapPosition The adapter position of the item that the RecyclerView has settled on.
     */
    fun onSnapPositionSettled(snapPosition: Int)
}
