/*
 * Writes each erase bitmap into the template directory as a PNG named by its item id, replacing
 * any existing file; an IO error on one item is printed and skipped, so later items are still
 * saved.
 */
package app.export

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.erase.EraseBitmapItem

object EraseImageSaver {
    fun saveEraseImages(templateDirectory: String, bitmapList: ArrayList<EraseBitmapItem>?) {
        try {
            // A null or empty list writes nothing.
            if (bitmapList != null && bitmapList.size > 0) {
                for (item in bitmapList) {
                    try {
                        val file = File(templateDirectory, "erase_image_${item.id}.png")
                        if (file.exists()) {
                            file.delete()
                        }
                        // use closes the stream even when compress throws.
                        FileOutputStream(file).use { fileOutputStream ->
                            item.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
