/*
 * Builds and creates the app's storage locations. Most getters append a fixed subfolder to the
 * data directory, create it when missing and return the path with a trailing slash. Other methods
 * return public external Pictures or Downloads folders, build timestamped image file names, or
 * delete a folder's files and then the folder.
 */
package com.lanrator.lib.constant.app

import android.content.Context
import android.os.Environment
import java.io.File

object StorageManager {

    /**
     * filesDir normally already exists, and mkdirs only runs when it does not.
     */
    private fun getAppInternalDirectory(context: Context): File {
        val internalDir = context.filesDir
        if (!internalDir.exists()) {
            internalDir.mkdirs()
        }
        return internalDir
    }

    /**
     * The external "files" folder is tried only when the internal lookup throws. If that folder is
     * unavailable too, the empty result makes every subfolder path relative, such as "fonts/".
     */
    private fun getDataDirectory(context: Context): String {
        return try {
            getAppInternalDirectory(context).absolutePath + "/"
        } catch (e: Exception) {
            val externalDir = context.getExternalFilesDir("files")
            if (externalDir != null) {
                if (!externalDir.exists()) {
                    externalDir.mkdirs()
                }
                externalDir.absolutePath + "/"
            } else {
                ""
            }
        }
    }

    /**
     * Deletes only direct children, not recursively, so a child folder that still holds files
     * stays, and the final delete of the non-empty folder returns false. listFiles is null for a
     * missing path or a plain file, so a single file is just deleted.
     */
    fun deleteListOfFiles(sourceLocation: String): Boolean {
        return try {
            val fileOrDirectory = File(sourceLocation)
            if (fileOrDirectory.listFiles() != null) {
                if (fileOrDirectory.listFiles().isNotEmpty()) {
                    for (child in fileOrDirectory.listFiles()) child.delete()
                }
            }
            fileOrDirectory.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The path is returned even if mkdirs fails. null comes only from an exception, so callers
     * must check that the folder exists. Each later subfolder getter follows the same pattern.
     */
    fun getBackgroundDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "background/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Public Pictures folder, created when missing.
     */
    fun getExternalPublicDirectory(): File {
        val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Root of shared external storage, returned without creating anything.
     */
    fun getExternalStorageDirectory(): File {
        return Environment.getExternalStorageDirectory()
    }

    fun getExternalStorageDownloadDirectory(): File {
        val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Same pattern as getBackgroundDirectory, under "font_cache/".
     */
    fun getFontCacheDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "font_cache/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getFontDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "fonts/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getGraphicsDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "graphics/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same create-if-missing pattern, under "json/".
     */
    fun getJsonPath(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "json/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getMyCacheDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "my_cache/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getMyCreationDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "my_creation/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Slashes are stripped from folderName so it stays a single name segment. Example: parentDir
     * "Art", folderName "my/pic" gives Pictures/Art/mypic_<millis>.jpeg, and the Art folder is
     * created on the way.
     */
    fun getSaveFileNameJPEG(parentDir: String, folderName: String): String =
        getExternalStorageDirectory(parentDir).absolutePath + "/" + folderName.replace("/", "") + "_" + System.currentTimeMillis() + ".jpeg"

    /**
     * Unlike getSaveFileNameJPEG, the file sits in the app-specific external folder
     * <parentDir>/Pictures, and only the File object is built. Nothing is created on disk.
     */
    fun getSaveFileNameJPEGorPNG(context: Context, isPNG: Boolean, parentDir: String, folderName: String): File {
        val newName = folderName.replace("/", "") + "_" + System.currentTimeMillis() + if (isPNG) ".png" else ".jpeg"
        return File(context.getExternalFilesDir("$parentDir/${Environment.DIRECTORY_PICTURES}"), newName)
    }

    fun getSavedTemplateDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "saved_template/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getServerTemplateDirectory(context: Context): String? {
        return try {
            val path = getDataDirectory(context) + "server_template/"
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
                path
            } else path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Overload of the no-argument version: a named subfolder of public Pictures, created when
     * missing, rather than the storage root.
     */
    fun getExternalStorageDirectory(dirName: String): File {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
}
