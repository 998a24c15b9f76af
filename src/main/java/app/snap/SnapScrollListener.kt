package app.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * A scroll listener that manages snapping behavior for a RecyclerView using a `SnapHelper`.
 *
 * This listener:
 * - Optionally highlights the snapped view by setting its `isSelected` state.
 * - Notifies a callback of the current snap position based on the specified notify mode.
 *
 * @property isSelectionEnabled If true, the currently snapped view will be marked as selected.
 * @property snapHelper The `SnapHelper` used to determine the snapped view.
 * @property behavior Controls when to notify the listener about snap changes.
 * @property onSnapPositionChangeListener Receives callbacks when snap state changes.
 */
class SnapScrollListener(
    private val isSelectionEnabled: Boolean,
    private val snapHelper: SnapHelper,
    private var behavior: SnapNotifyMode,
    onSnapPositionChangeListener: SnapPositionListener?,
) : RecyclerView.OnScrollListener() {

    private var positionListener: SnapPositionListener? = onSnapPositionChangeListener
    /**
     * Starts as NO_POSITION, so the first idle state always recomputes the snap position, even in
     * NOTIFY_ON_SCROLL mode before any scroll.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    /**
     * Updates the selection state of snapped items and invokes the position change callback if necessary.
     *
     * @param recyclerView The RecyclerView being scrolled.
     */
    private fun updateSelection(recyclerView: RecyclerView) {
        // Only attached children are cleared. Clearing them all first leaves the snapped view as
        // the only selected child.
        if (isSelectionEnabled) {
            for (i in 0 until recyclerView.childCount) {
                recyclerView.getChildAt(i).isSelected = false
            }
        }

        val currentSnapPosition = snapHelper.getSnapPosition(recyclerView)
        // The callback fires only when the position changes. An unchanged position just re-marks
        // the view cleared above.
        if (snapPosition != currentSnapPosition) {
            val currentSnapView = snapHelper.getSnapView(recyclerView)
            if (currentSnapView != null) {
                if (isSelectionEnabled) {
                    currentSnapView.isSelected = true
                }
                positionListener?.onItemSnapped(currentSnapPosition, currentSnapView)
                snapPosition = currentSnapPosition
            } else {
                // With no snap view the position is normally NO_POSITION, which is still reported
                // and stored.
                positionListener?.onItemSnapped(currentSnapPosition, null)
                snapPosition = currentSnapPosition
            }
        } else if (isSelectionEnabled) {
            snapHelper.getSnapView(recyclerView)?.isSelected = true
        }
    }

    /**
     * Handles scroll state changes.
     *
     * When the scroll state becomes idle, it may update the snap selection and notify settlement.
     * Otherwise, it notifies that scrolling has started.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // In NOTIFY_ON_SCROLL mode, idle recomputes only while nothing has been snapped yet.
            if (behavior == SnapNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE
                || snapPosition == RecyclerView.NO_POSITION
            ) {
                updateSelection(recyclerView)
            }
            // Reported on every idle state, even if the position did not change.
            positionListener?.onSnapPositionSettled(snapPosition)
        } else {
            // Both dragging and settling count as started, so one gesture can call this more than
            // once.
            positionListener?.onScrollStarted()
        }
    }

    /**
     * Handles scroll events.
     *
     * When [behavior] is [SnapNotifyMode.NOTIFY_ON_SCROLL], updates the snap selection
     * as the list scrolls.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == SnapNotifyMode.NOTIFY_ON_SCROLL) {
            updateSelection(recyclerView)
        }
    }
}
