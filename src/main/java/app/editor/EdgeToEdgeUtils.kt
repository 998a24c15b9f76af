/*
 * Pads views by window insets for the system bars, display cutout and keyboard, added to each
 * view's original padding. applyWindowInsets first records the view's starting relative padding in
 * a tag and then installs an insets listener. The listener resolves left and right insets into
 * start and end for the layout direction and passes the result to a block. It then asks for insets
 * once the view is attached. The two padding entry points differ only in whether the top padding
 * is replaced or kept.
 */
package app.editor

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import res.Ids

internal fun View.applyInsetsPadding(
    typeMask: Int = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime(),
) {
    applyWindowInsets(typeMask = typeMask) { view, insets ->
        view.setPaddingFromInsets(insets)
    }
}

private fun View.setPaddingFromInsets(insets: InsetsAccumulator) {
    setPaddingRelative(insets.start, insets.top, insets.end, insets.bottom)
}

internal fun View.applyInsetsKeepingTop(
    typeMask: Int = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime(),
) {
    applyWindowInsets(typeMask = typeMask) { view, insets ->
        view.setPaddingKeepingTop(insets)
    }
}

/**
 * Keeps the view's current top padding, so the top inset is not applied here.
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
    typeMask: Int = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime(),
    propagateInsets: Boolean = false,
    block: (View, InsetsAccumulator) -> Unit,
) {
    // This must run before the listener, because computeInsets fails when the tag is missing.
    ensureInitialPadding(Ids.initialPaddingTag)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        dispatchInsets(
            typeMask = typeMask,
            block = block,
            view = view,
            insets = insets,
            propagateInsets = propagateInsets,
        )
    }
    // requestApplyInsets has effect only on an attached view, so an unattached view waits until it
    // is attached.
    requestInsetsWhenAttached()
}

private fun dispatchInsets(
    typeMask: Int,
    view: View,
    insets: WindowInsetsCompat,
    propagateInsets: Boolean,
    block: (View, InsetsAccumulator) -> Unit,
): WindowInsetsCompat {
    val systemInsets = insets.getInsets(typeMask)
    block(view, computeInsets(view, systemInsets, Ids.initialPaddingTag))
    // Insets are consumed here unless they should also reach the child views.
    return if (propagateInsets) insets else WindowInsetsCompat.CONSUMED
}

/**
 * Only the first call stores padding, so later calls do not record padding that was already
 * increased by insets as the starting padding.
 */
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
                    // The listener removes itself so insets are requested once per call.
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
    systemInsets: Insets,
    tagId: Int,
): InsetsAccumulator {
    // A missing tag throws IllegalStateException.
    val initialPadding = view.getTag(tagId) as? InitialRelativePadding
        ?: error("Initial padding not found. Call ensureInitialPadding first.")
    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
    // Left and right insets are swapped into start and end for right-to-left layouts.
    val insetStart = if (isRtl) systemInsets.right else systemInsets.left
    // Example: with left = 10 and right = 40, a right-to-left view gets insetStart 40 and insetEnd 10.
    val insetEnd = if (isRtl) systemInsets.left else systemInsets.right

    return InsetsAccumulator(
        initialStart = initialPadding.start,
        initialTop = initialPadding.top,
        initialEnd = initialPadding.end,
        initialBottom = initialPadding.bottom,
        insetStart = insetStart,
        insetEnd = insetEnd,
        insetTop = systemInsets.top,
        insetBottom = systemInsets.bottom,
        isRtl = isRtl,
    )
}

/** The view-based entry points the screens call. */
object EdgeToEdgeUtils {
    /** Pads the view by the system bar, cutout and keyboard insets. */
    fun applyEdgeToEdge(view: View) = view.applyInsetsPadding()
}
