/*
 * Finds the nearest BringIntoViewParent above this node by searching each ancestor's node chain
 * and the delegates of m_2 nodes, then asks it to bring this node's coordinates into view. Nothing
 * happens if the first X1() check fails or no such parent exists.
 */
package app.layout.bringintoview

import androidx.compose.ui.d_2
import b3.s_2
import c2.a_2
import f2.e1_2
import f2.i0_2
import f2.j_2
import f2.k_2
import f2.m_2
import m1.g_2
import m1.l_2
import v0.c_2

suspend fun j_2.bringIntoView(
    boundsProvider: (() -> g_2?)? = null
) {
    if (!this.o().X1()) return

    // Only nodes whose S1() flags share a bit with this mask are examined; the N1() test skips
    // layout nodes that have no such bit.
    val mask = e1_2.a(524288)
    if (!this.o().X1()) {
        a_2.b("visitAncestors called on an unattached node")
    }
    // Walk up the ancestors, including delegated nodes, to the nearest BringIntoViewParent
    var found: BringIntoViewParent? = null
    var node: d_2.c_2? = this.o().U1()
    var layoutNode: i0_2? = k_2.o(this)
    search@ while (layoutNode != null) {
        if ((layoutNode.t0().k().N1() and mask) != 0) {
            while (node != null) {
                if ((node.S1() and mask) != 0) {
                    var current: d_2.c_2? = node
                    var stack: c_2<d_2.c_2?>? = null
                    // Depth-first walk over a node and its delegates: a single matching delegate
                    // replaces current directly, while two or more are all pushed on stack, the
                    // first included, and popped one at a time by k_2.b.
                    while (current != null) {
                        if (current is BringIntoViewParent) {
                            found = current
                            break@search
                        }
                        if ((current.S1() and mask) != 0 && current is m_2) {
                            var delegate: d_2.c_2? = current.s2()
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.S1() and mask) != 0) {
                                    if (++count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            // The stack is created only when a second matching
                                            // delegate appears, starting from a 16-slot array.
                                            stack = c_2(arrayOfNulls<d_2.c_2>(16), 0)
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(delegate)
                                    }
                                }
                                delegate = delegate.O1()
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = k_2.b(stack)
                    }
                }
                node = node.U1()
            }
        }
        // Once one layout node's chain is done, the search moves to z0() and restarts from its
        // t0().o() node.
        layoutNode = layoutNode.z0()
        node = layoutNode?.t0()?.o()
    }

    val parent = found ?: return
    val coordinates = k_2.m(this)
    // The bounds lambda uses boundsProvider first; without it, a rectangle comes from
    // coordinates.c() only while coordinates.d() is true, and null otherwise.
    parent.bringChildIntoView(coordinates) {
        boundsProvider?.invoke()
            ?: coordinates.takeIf { it.d() }?.let { l_2.c(s_2.c(it.c())) }
    }
}
