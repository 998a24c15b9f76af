/*
 * Builds the launch intent for the layer-management activity and converts its result to and from
 * intent extras. The items are not put in the intent: createIntent stores them in the shared
 * layerItems field, so the activity can read them only after that call. Tag lists travel as long
 * arrays, and a separate boolean extra marks whether a tag is selected.
 */
package layer

import android.content.Context
import android.content.Intent
import com.tordevik.postro.layer.ManageLayerActivity

object ManageLayerIntents {
    /**
     * Each createIntent call overwrites this field.
     */
    var layerItems: List<ManageLayerItem> = emptyList()

    fun createIntent(context: Context, layerItems: List<ManageLayerItem>): Intent {
        this.layerItems = layerItems
        return Intent(context, ManageLayerActivity::class.java)
    }

    fun resultToIntent(result: ManageLayerResult): Intent =
        Intent()
            .putExtra(EXTRA_ORDERED_TAGS, result.orderedTags.toLongArray())
            .putExtra(EXTRA_DELETED_TAGS, result.deletedTags.toLongArray())
            .putExtra(EXTRA_LOCKED_TAGS, result.lockedTags.toLongArray())
            .putExtra(EXTRA_HAS_SELECTED_TAG, result.selectedTag != null)
            .apply {
                result.selectedTag?.let { putExtra(EXTRA_SELECTED_TAG, it) }
            }

    fun parseResult(intent: Intent?): ManageLayerResult =
        ManageLayerResult(
            orderedTags = intent?.getLongArrayExtra(EXTRA_ORDERED_TAGS)?.toList().orEmpty(),
            deletedTags = intent?.getLongArrayExtra(EXTRA_DELETED_TAGS)?.toList().orEmpty(),
            lockedTags = intent?.getLongArrayExtra(EXTRA_LOCKED_TAGS)?.toList().orEmpty(),
            selectedTag = if (intent?.getBooleanExtra(EXTRA_HAS_SELECTED_TAG, false) == true) {
                // The 0L default applies only if the flag is set without the tag extra.
                intent.getLongExtra(EXTRA_SELECTED_TAG, 0L)
            } else {
                null
            },
        )

    const val EXTRA_ORDERED_TAGS = "manage_layer_ordered_tags"
    const val EXTRA_DELETED_TAGS = "manage_layer_deleted_tags"
    const val EXTRA_LOCKED_TAGS = "manage_layer_locked_tags"
    const val EXTRA_HAS_SELECTED_TAG = "manage_layer_has_selected_tag"
    const val EXTRA_SELECTED_TAG = "manage_layer_selected_tag"
}
