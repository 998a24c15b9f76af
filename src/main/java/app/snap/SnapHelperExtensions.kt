package app.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Extension function to attach a [SnapHelper] to a [RecyclerView],
 * along with a [SnapScrollListener] for snapping logic and callbacks.
 *
 * @param isSelectionEnabled Whether the selected item should be highlighted.
 * @param snapHelper The [SnapHelper] to attach.
 * @param behavior Defines how snapping notifications should trigger (on scroll or idle).
 * @param onSnapPositionChangeListener Callback to receive snap position updates.
 */
fun RecyclerView.attachSnapHelper(
    isSelectionEnabled: Boolean,
    snapHelper: SnapHelper,
    behavior: SnapNotifyMode,
    onSnapPositionChangeListener: SnapPositionListener,
) {
    // Throws IllegalStateException if the list already has a different fling listener, such as
    // another SnapHelper.
    snapHelper.attachToRecyclerView(this)
    // Each call adds another listener, so repeated calls deliver each callback once per listener.
    addOnScrollListener(
        SnapScrollListener(
            isSelectionEnabled = isSelectionEnabled,
            snapHelper = snapHelper,
            behavior = behavior,
            onSnapPositionChangeListener = onSnapPositionChangeListener
        )
    )
}
