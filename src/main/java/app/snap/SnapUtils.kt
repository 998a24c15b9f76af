package app.snap

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Utility extensions for snapping in [RecyclerView] using [SnapHelper].
 */

/**
 * Returns the current snap position of the attached [RecyclerView].
 *
 * If no [RecyclerView.LayoutManager] is set or no view is found for snapping,
 * [RecyclerView.NO_POSITION] is returned.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // Without a layout manager there is nothing to snap.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    // Null when the layout manager has no visible child to snap to, for example an empty list.
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

/**
 * Returns the [View] that is currently snapped, or `null` if none.
 */
fun SnapHelper.getSnapView(recyclerView: RecyclerView): View? {
    val layoutManager = recyclerView.layoutManager ?: return null
    return findSnapView(layoutManager)
}
