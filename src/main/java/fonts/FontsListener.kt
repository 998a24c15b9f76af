/*
 * Callback pair that receives the installed font paths, or an exception.
 */
package fonts

interface FontsListener {
    fun onFontsReady(fontPath: ArrayList<String>)
    fun onError(e: Exception)
}
