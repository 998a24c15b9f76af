/*
 * Callback pair that reports either a ready font folder path or an exception.
 */
package fonts

interface FontFolderListener {
    fun onFolderReady(fontFolder: String)
    fun onError(e: Exception)
}
