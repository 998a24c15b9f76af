/*
 * Marks views as pooling containers and attaches release listeners through a holder kept in a view
 * tag. Listeners are notified only when releaseDescendants or releaseChildren is called. Holders
 * are created on demand, so even removing a listener or releasing a view that has none allocates
 * and stores one.
 */
package ui.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.PoolingContainerListener as PoolingListener

private val holderTagKey = PoolingTagIds.listenerHolderTag
private val poolingFlagTag = PoolingTagIds.poolingContainerTag

public val View.isPoolingContainer: Boolean
    get() = getTag(poolingFlagTag) as? Boolean ?: false

public val View.isWithinPoolingContainer: Boolean
    get() {
        // ancestors excludes the view itself, so a container counts as within one only if one of
        // its ancestors is also marked.
        return ancestors.any {
            it is View && it.isPoolingContainer
        }
    }

public fun View.setPoolingContainer(value: Boolean) {
    return setTag(poolingFlagTag, value)
}

@SuppressLint("ExecutorRegistration")
public fun View.addPoolingListener(listener: PoolingListener) {
    getOrCreateListener()
        .addListener(listener)
}

@SuppressLint("ExecutorRegistration")
public fun View.removePoolingListener(listener: PoolingListener) {
    getOrCreateListener()
        .removeListener(listener)
}

public fun View.releaseDescendants() {
    // allViews includes this view itself as well as every descendant.
    allViews.forEach {
        it.getOrCreateListener()
            .notifyReleased()
    }
}

public fun ViewGroup.releaseChildren() {
    // Only direct children are released, not deeper descendants.
    children.forEach {
        it.getOrCreateListener()
            .notifyReleased()
    }
}

// Returns the listener holder stored in the view's tag, creating and storing one if absent.
private fun View.getOrCreateListener(): PoolingContainerListenerHolder {
    return getTag(holderTagKey) as PoolingContainerListenerHolder?
        ?: PoolingContainerListenerHolder()
            .also {
                setTag(holderTagKey, it)
            }
}
