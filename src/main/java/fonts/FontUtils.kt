/*
 * Helpers that bring font files into app storage. One cleans a font name for display, one copies a
 * local .ttf or .otf file into the font directory, and one reads a content Uri's display name and
 * streams the content into the font or font-cache directory.
 */
package fonts

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.editor.copyFile
import com.lanrator.lib.constant.app.StorageManager
import java.io.File
import java.net.URLEncoder
import java.util.Locale

internal fun String.sanitizeFontName(): String {
    // Example: "My%2CFont-Bold.ttf" becomes "My%2CFont-Bold", then "My Font-Bold", then "My Font
    // Bold". A name that ends up empty falls back to "Default".
    val name = replace(".otf", "").replace(".ttf", "").replace("%2C", " ")
        .replace("[^A-Za-z0-9 ]".toRegex(), " ").trim()

    return if (name.isEmpty())
        "Default"
    else
        name
}

internal fun File.copyFontFile(
    installedFonts: ArrayList<String>,
    fontDirectory: String,
    isDelete: Boolean
): Boolean {
    if (!name.startsWith(".")) {
        // Takes the text from the last dot onward, lowercased, so "A.TTF" gives ".ttf". With no
        // dot, the index -1 is raised to 0, so the whole name is compared and fails the check.
        val extension = name.substring(name.lastIndexOf(".").coerceAtLeast(0)).lowercase()
        if (extension.length >= 4 && (extension == ".ttf" || extension == ".otf")) {
            // The millisecond prefix stops repeated imports of one file name from landing on the
            // same path.
            val newFont = File(fontDirectory, "${System.currentTimeMillis()}_${name}")
            if (copyFile(newFont)) {
                installedFonts.add(newFont.absolutePath)
                // With isDelete set, a font is removed only after a successful copy, while hidden
                // and non-font files are deleted outright.
                if (isDelete) delete()
            }
        } else {
            if (isDelete) delete()
        }
    } else {
        if (isDelete) delete()
    }
    // Returns true in every branch, so callers learn which fonts were copied only through
    // installedFonts.
    return true
}

internal fun Uri.copyFontFromUri(context: Context): String? {
    try {
        val cursor = context.contentResolver.query(this, null, null, null, null)
        cursor ?: return null
        cursor.use {
        val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val fileName = cursor.getString(nameIndex) ?: return null
        // Zip archives go to the font cache directory and .ttf or .otf files go to the font
        // directory; any other name returns null.
        val destPath = when {
            fileName.lowercase(Locale.ROOT).endsWith(".zip") -> {
                StorageManager.getFontCacheDirectory(context)
            }
            fileName.lowercase(Locale.ROOT).endsWith(".ttf") || fileName.lowercase(Locale.ROOT).endsWith(
                ".otf"
            ) -> {
                StorageManager.getFontDirectory(context)
            }
            else -> {
                return null
            }
        }
        // URL-encoding the display name keeps path separators and other special characters out of
        // the stored file name.
        val file = File(destPath, "${System.currentTimeMillis()}_${URLEncoder.encode(fileName, "utf-8")}")

        // An existing target is reported as its name plus ".exist" instead of a path.
        if (file.exists()) return file.name + ".exist"

        context.contentResolver.openInputStream(this)?.use { input ->
            file.outputStream().use { fileOut ->
                val buffer = ByteArray(64 * 1024)
                var bufferLength: Int
                while (input.read(buffer).also { l -> bufferLength = l } > 0) fileOut.write(buffer, 0, bufferLength)
                fileOut.flush()
            }
        } ?: return null
        return file.path
        }
    } catch (e: Exception) {
        // Any exception here is printed, and the function then returns null.
        e.printStackTrace()
    }
    return null
}
