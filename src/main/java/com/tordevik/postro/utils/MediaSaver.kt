/*
 * Copies an existing image file into the shared Pictures/PosterMaker folder through MediaStore on
 * the IO dispatcher and reports success as a Boolean. The MIME type and extension come from the
 * source name. A row is inserted, and then copyFileToUri streams the bytes into it. Android 10 and
 * later insert the row as pending under a relative path and unpend it after the copy. Earlier
 * versions give an absolute file path and request a media scan.
 */
package com.tordevik.postro.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaSaver(private val appContext: Context) {

    suspend fun saveImageToGallery(sourceFile: File): Boolean = withContext(Dispatchers.IO) {
        if (!sourceFile.exists()) return@withContext false

        val mimeType = resolveMimeType(sourceFile)
        // Example: poster.JPG keeps jpg, because it maps to image/jpeg both ways. data.xyz, which
        // MimeTypeMap does not know, falls back to image/png and is saved as .png.
        val extension = chooseExtension(sourceFile, mimeType)
        val displayName = "PosterMaker_${System.currentTimeMillis()}.$extension"
        val resolver = appContext.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, matching the units
            // of those MediaStore columns.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.apply {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "PosterMaker")
                // A pending item stays hidden from other apps until IS_PENDING is set back to 0
                // after the copy.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return@withContext false

            if (!copyFileToUri(resolver, imageUri, sourceFile)) {
                // Removes the half-written row so that no empty pending entry is left behind.
                resolver.delete(imageUri, null, null)
                return@withContext false
            }

            // Clearing first makes the update change only IS_PENDING, without resending the name
            // and dates.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(imageUri, contentValues, null, null)
        } else {
            @Suppress("DEPRECATION")
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val targetDir = File(picturesDir, "PosterMaker")
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                return@withContext false
            }

            val targetFile = File(targetDir, displayName)
            // Before Android 10 the row names the absolute target path, so the copied bytes land
            // in that file.
            @Suppress("DEPRECATION")
            contentValues.put(MediaStore.MediaColumns.DATA, targetFile.absolutePath)

            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return@withContext false

            if (!copyFileToUri(resolver, imageUri, sourceFile)) {
                resolver.delete(imageUri, null, null)
                // Opening the stream may already have created the target file, so it is removed
                // along with the row.
                targetFile.delete()
                return@withContext false
            }

            // The scan runs asynchronously with no callback, so the method returns true without
            // waiting for it.
            MediaScannerConnection.scanFile(
                appContext,
                arrayOf(targetFile.absolutePath),
                arrayOf(mimeType),
                null
            )
        }

        true
    }

    private fun resolveMimeType(file: File): String {
        val extension = file.extension.lowercase()
        return if (extension.isNotBlank()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/png"
        } else {
            "image/png"
        }
    }

    private fun chooseExtension(file: File, resolvedMimeType: String): String {
        val sourceExtension = file.extension.lowercase()
        val sourceMimeType = sourceExtension.takeIf { it.isNotBlank() }?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
        val mappedExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolvedMimeType)

        return when {
            sourceExtension.isBlank() || sourceMimeType != resolvedMimeType -> {
                mappedExtension?.takeIf { it.isNotBlank() } ?: sourceExtension.ifBlank { "png" }
            }
            else -> sourceExtension
        }
    }

    /**
     * Returns false when the provider gives no stream or when any exception is thrown. use closes
     * both streams in every case.
     */
    private fun copyFileToUri(resolver: ContentResolver, uri: Uri, sourceFile: File): Boolean {
        return try {
            val outputStream: OutputStream = resolver.openOutputStream(uri) ?: return false
            outputStream.use { output ->
                FileInputStream(sourceFile).use { input ->
                    input.copyTo(output)
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
