/*
 * Holds the outcome of layer management: tag order, deleted and locked tags, and an optional
 * selection.
 */
package layer

data class ManageLayerResult(
    val orderedTags: List<Long>,
    val deletedTags: List<Long>,
    val lockedTags: List<Long>,
    val selectedTag: Long?,
)
