/*
 * Loads the device's image entries from MediaStore in a background task and reports the outcome to
 * an optional listener. doInBackground gathers items through loadImages, newest first;
 * onPostExecute passes them on unless the task was cancelled. The two cancellation overrides
 * report failure or cancellation, depending on which one the base class calls.
 */
package app.editor

import android.content.ContentUris
import android.content.Context
import android.net.Uri

//_Task to load device images asynchronously in the background.
open class MediaLoaderTask(private val context: Context, private val listener: MediaLoaderListener?) : BackgroundTask<Void, Void, ArrayList<MediaItem>>() {

    /**
     * Copies the loaded items into a new ArrayList to match the declared result type.
     */
    override fun doInBackground(vararg params: Void?): ArrayList<MediaItem> {
        val data = ArrayList<MediaItem>()
        data.addAll(loadImages())
        return data
    }

    //_Query device storage for image files.
    private fun loadImages(): List<MediaItem> {
        // Queries only the id and MIME type, sorted by DATE_ADDED descending; use closes the
        // cursor even on exceptions, and a null cursor yields an empty list.
        val images = ArrayList<MediaItem>()
        val projection = arrayOf(android.provider.MediaStore.Images.Media._ID, android.provider.MediaStore.Images.Media.MIME_TYPE)
        val sortOrder = android.provider.MediaStore.Images.Media.DATE_ADDED + " DESC"
        val contentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(contentUri, projection, null, null, sortOrder).use { cursor ->
            if (cursor != null) {
                // Throws if a column is missing, and the exception leaves doInBackground.
                val idColumn = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media._ID)
                val mimeTypeColumn = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.MIME_TYPE)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val mimeType = cursor.getString(mimeTypeColumn)
                    // Appends the row id to the collection URI, so id 42 gives that URI plus
                    // "/42".
                    val uri: Uri = ContentUris.withAppendedId(contentUri, id)
                    images.add(MediaItem(id, uri, mimeType))
                }
            }
        }
        return images
    }

    /**
     * This overload reports cancellation to the listener as a failure.
     */
    override fun onCancelled(result: ArrayList<MediaItem>?) {
        super.onCancelled(result)
        listener?.onLoadFailed(Exception("Operation cancelled."))
    }

    //_When loading is cancelled, notify the listener.
    override fun onCancelled() {
        super.onCancelled()
        listener?.onLoadCancelled()
    }

    override fun onPostExecute(result: ArrayList<MediaItem>?) {
        super.onPostExecute(result)
        // A cancelled task never reports success; an empty list still counts as success, while a
        // null result leads to onLoadFailed.
        if (!isCancelled) {
            if (result != null && listener != null) listener.onLoadSucceeded(result)
            else listener?.onLoadFailed(Exception("No data found."))
        }
    }
}
