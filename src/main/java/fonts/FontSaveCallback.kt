/*
 * Callback pair that reports a saved font's folder and file name, or the failure.
 */
package fonts

interface FontSaveCallback {
    fun onFontFileSaved(folderPath: String, fileName: String)
    fun onFontSaveError(throwable: Throwable)
}
