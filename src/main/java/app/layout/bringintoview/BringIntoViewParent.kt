package app.layout.bringintoview

import d2.m_2
import f2.j_2
import m1.g_2

/**
 * A node that can bring a child into view, given the child's coordinates and an optional
 * provider of the bounds to show.
 */
interface BringIntoViewParent : j_2 {
    /**
     * boundsProvider may return null. It is a lambda, so the bounds are read only when the parent
     * invokes it.
     */
    suspend fun bringChildIntoView(
        childCoordinates: m_2,
        boundsProvider: () -> g_2?
    )
}
