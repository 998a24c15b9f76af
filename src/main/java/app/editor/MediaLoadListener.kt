/*
 * Callbacks for a photo load: it starts, delivers a list of images, or fails.
 */
package app.editor

interface MediaLoadListener {
    fun onPhotoLoadStarted()
    fun onPhotosLoaded(photos: ArrayList<MediaStoreImage>)
    fun onPhotoLoadFailed(ex: Exception)
}
