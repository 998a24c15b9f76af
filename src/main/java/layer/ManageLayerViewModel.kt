/*
 * Holds the layer list being edited and the edit history the screen needs in its result. That
 * history is the tags of deleted layers and the tag of the picked layer. All of it is in Compose
 * snapshot state, so changes recompose the screen directly. The screen calls the mutators while
 * the user edits, and buildState turns the current state into a ManageLayerResult when leaving.
 */
package layer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

class ManageLayerViewModel : ViewModel() {
    val items: SnapshotStateList<ManageLayerItem> = mutableStateListOf<ManageLayerItem>()
    /**
     * A tag is added here once, even if removeItem is called again for the same layer.
     */
    private val removedIds: SnapshotStateList<Long> = mutableStateListOf()
    /**
     * Cleared whenever the picked layer becomes locked or is removed, so the result never names a
     * locked or deleted layer as selected.
     */
    var selectedId: Long? by mutableStateOf(value = null)
        private set

    fun setInitialItems(initialItems: List<ManageLayerItem>) {
        // Items are seeded only into an empty list, so calling this again, for example when the
        // screen is re-entered, does not add duplicates.
        if (items.isEmpty() && initialItems.isNotEmpty()) {
            items.addAll(initialItems)
        }
    }

    fun moveItem(
        fromIndex: Int,
        toIndex: Int
    ) {
        // Equal or out-of-range indices are ignored. toIndex counts positions after the removal:
        // for A,B,C, calling moveItem(0, 2) removes A to leave B,C and then inserts it at 2,
        // giving B,C,A.
        if (fromIndex == toIndex || fromIndex !in items.indices || toIndex !in items.indices) {
            return
        }
        val movedItem: ManageLayerItem = items.removeAt(index = fromIndex)
        items.add(index = toIndex, element = movedItem)
    }

    fun selectItem(item: ManageLayerItem) {
        selectedId = item.tag
    }

    fun toggleItem(item: ManageLayerItem) {
        // Items are matched by tag, not by reference, because each toggle replaces the list entry
        // with a copy.
        val idx: Int = items.indexOfFirst { current -> current.tag == item.tag }
        if (idx != -1) {
            val current: ManageLayerItem = items[idx]
            items[idx] = current.copy(isLocked = !current.isLocked)
            if (selectedId == current.tag && items[idx].isLocked) {
                selectedId = null
            }
        }
    }

    fun removeItem(item: ManageLayerItem) {
        if (item.tag !in removedIds) {
            removedIds.add(item.tag)
        }
        items.remove(element = item)
        if (selectedId == item.tag) {
            selectedId = null
        }
    }

    fun buildState(): ManageLayerResult = ManageLayerResult(
        orderedTags = items.map { layer: ManageLayerItem -> layer.tag },
        deletedTags = removedIds.toList(),
        lockedTags = items.filter { layer: ManageLayerItem -> layer.isLocked }
            .map { layer: ManageLayerItem -> layer.tag },
        selectedTag = selectedId
    )
}
