package app.layout.bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatableNode

/**
 * A node that can bring a child into view, given the child's coordinates and an optional
 * provider of the bounds to show.
 */
interface BringIntoViewParent : DelegatableNode {
    /**
     * boundsProvider may return null. It is a lambda, so the bounds are read only when the parent
     * invokes it.
     */
    suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?
    )
}
