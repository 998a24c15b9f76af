package app.editor

import android.view.View
import res.Ids
import y3.b1_2
import y3.c2_2

/**
 * Pads the view by the system insets on all four sides, measured from the padding the view had
 * when it was first registered.
 */
internal fun View.applyInsetsPadding(
    typeMask: Int = c2_2.l_2.i() or c2_2.l_2.c() or c2_2.l_2.d(),
) {
    applyWindowInsets(typeMask = typeMask) { view, insets ->
        view.setPaddingFromInsets(insets)
    }
}

private fun View.setPaddingFromInsets(insets: InsetsAccumulator) {
    setPaddingRelative(insets.start, insets.top, insets.end, insets.bottom)
}

internal fun View.applyInsetsKeepingTop(
    typeMask: Int = c2_2.l_2.i() or c2_2.l_2.c() or c2_2.l_2.d(),
) {
    applyWindowInsets(typeMask = typeMask) { view, insets ->
        view.setPaddingKeepingTop(insets)
    }
}

/**
 * Keeps the view's current top padding in place of insets.top. Start, end and bottom still come
 * from the accumulator.
 */
private fun View.setPaddingKeepingTop(insets: InsetsAccumulator) {
    val currentTop = paddingTop
    setPaddingRelative(
        insets.start,
        currentTop,
        insets.end,
        insets.bottom,
    )
}

internal fun View.applyWindowInsets(
    typeMask: Int = c2_2.l_2.i() or c2_2.l_2.c() or c2_2.l_2.d(),
    propagateInsets: Boolean = false,
    block: (View, InsetsAccumulator) -> Unit,
) {
    // Only the first call stores the padding. Each later listener run therefore starts from that
    // original padding, not from padding that earlier insets already changed.
    ensureInitialPadding(Ids.initialPaddingTag)
    b1_2.F0(this) { view, insets ->
        dispatchInsets(
            typeMask = typeMask,
            block = block,
            view = view,
            insets = insets,
            propagateInsets = propagateInsets,
        )
    }
    // Asks for a fresh insets pass so the listener runs even if insets were already sent before it
    // was set. A detached view waits until it is attached.
    requestInsetsWhenAttached()
}

private fun dispatchInsets(
    typeMask: Int,
    view: View,
    insets: c2_2,
    propagateInsets: Boolean,
    block: (View, InsetsAccumulator) -> Unit,
): c2_2 {
    val systemInsets = insets.f(typeMask)
    block(view, computeInsets(view, systemInsets, Ids.initialPaddingTag))
    // Insets are consumed here unless they should also reach the child views.
    return if (propagateInsets) insets else c2_2.b
}

private fun View.ensureInitialPadding(tagId: Int) {
    if (getTag(tagId) == null) {
        setTag(
            tagId,
            InitialRelativePadding(
                start = paddingStart,
                top = paddingTop,
                end = paddingEnd,
                bottom = paddingBottom,
            ),
        )
    }
}

internal fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself, so insets are requested once for this
                    // registration rather than on every reattach.
                    view.removeOnAttachStateChangeListener(this)
                    view.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(view: View) = Unit
            },
        )
    }
}

private fun computeInsets(
    view: View,
    systemInsets: o3.b_2,
    tagId: Int,
): InsetsAccumulator {
    // This throws IllegalStateException if the tag is missing or holds another type.
    // applyWindowInsets stores it before setting the listener.
    val initialPadding = view.getTag(tagId) as? InitialRelativePadding
        ?: error("Initial padding not found. Call ensureInitialPadding first.")
    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
    // Left and right insets are swapped into start and end for right-to-left layouts.
    val insetStart = if (isRtl) systemInsets.c else systemInsets.a
    // Example: with a = 10 and c = 40, a right-to-left view gets insetStart 40 and insetEnd 10.
    val insetEnd = if (isRtl) systemInsets.a else systemInsets.c

    return InsetsAccumulator(
        start = initialPadding.start,
        top = initialPadding.top,
        end = initialPadding.end,
        bottom = initialPadding.bottom,
        insetStart = insetStart,
        insetEnd = insetEnd,
        insetTop = systemInsets.b,
        insetBottom = systemInsets.d,
        isRtl = isRtl,
    )
}
