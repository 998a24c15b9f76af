/*
 * Imports fonts from a folder tree. It walks the folder named by the first parameter and copies
 * each .ttf or .otf file into the app font directory through copyFontFile, deleting source files
 * and folders along the way. The copied paths collect in installedFonts, and onPostExecute hands
 * them to the FontsListener, or reports a no-fonts error if the list is empty.
 */
package fonts

import android.content.Context
import app.editor.BackgroundTask
import com.lanrator.lib.constant.app.StorageManager
import java.io.File

class FontFolderImportTask(
    private val context: Context,
    private val listener: FontsListener,
) : BackgroundTask<String, Void?, String?>() {

    /**
     * This is resolved at construction, and the !! throws if StorageManager returns null.
     */
    private val fontDirectory = StorageManager.getFontDirectory(context)!!
    private val installedFonts = ArrayList<String>()

    override fun doInBackground(vararg params: String?): String {
        if (params[0] != null) {
            val parentDir = File(params[0]!!)
            importFontFiles(parentDir)
        }
        // The result is not used, because onPostExecute reads installedFonts instead.
        return ""
    }

    private fun importFontFiles(destination: File) {
        val files = destination.listFiles()
        files?.forEach { it ->
            if (it.isDirectory) {
                importFontFiles(it)
            } else {
                it.copyFontFile(
                    installedFonts,
                    fontDirectory,
                    true
                )
            }
        }
        // File.delete removes only an empty directory, so a folder remains if any font inside it
        // failed to copy.
        destination.delete()
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        if (installedFonts.size > 0) listener.onFontsReady(installedFonts)
        else listener.onError(
            Exception(
                context.getString(
                    StringResources.NO_FONTS_FOUND
                )
            )
        )
    }
}
