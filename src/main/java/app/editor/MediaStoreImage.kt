/*
 * One MediaStore image, identified by id, with its content URI and MIME type.
 */
package app.editor

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil

data class MediaStoreImage(
    val id: Long,
    val contentUri: Uri?,
    val mimeType: String?,
) {
    companion object {
        /**
         * Rows match by id alone and contents by full equality, so a changed URI with the same id
         * updates that row.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaStoreImage>() {
            override fun areItemsTheSame(oldItem: MediaStoreImage, newItem: MediaStoreImage): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MediaStoreImage, newItem: MediaStoreImage): Boolean = oldItem == newItem
        }
    }
}
