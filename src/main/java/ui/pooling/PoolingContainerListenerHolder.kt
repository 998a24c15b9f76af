package ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener as PoolingListener

/**
 * This is NOT intended to be made public API/exposed publicly. This is only intended as an
 * indirection that is held within a view's tag.
 */
internal class PoolingContainerListenerHolder() {
    /**
     * Duplicates are kept; removeListener drops one matching entry per call.
     */
    private val listeners = ArrayList<PoolingListener>()

    fun addListener(listener: PoolingListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingListener) {
        listeners.remove(listener)
    }

    fun notifyReleased() {
        val listeners = listeners

        // Walks from last to first, so the most recently added listener is released first.
        for (i in listeners.indices.reversed()) {
            val listener = listeners[i]
            listener.onRelease()
        }
    }

}
