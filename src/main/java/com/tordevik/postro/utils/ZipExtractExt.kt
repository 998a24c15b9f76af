/*
 * Extracts password-protected zip archives into app storage directories and reports the result
 * through listener callbacks. Each public function first resolves a destination directory and
 * reports an error at once if it is null. Otherwise it launches a coroutine that reads the
 * password from string resources, hands it to the private unzip helper on the IO dispatcher, and
 * then zeroes it. Errors thrown during extraction are caught by runCatching and passed to the
 * listener as an Exception.
 */
package com.tordevik.postro.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.editor.showContextToast
import com.lanrator.lib.constant.app.StorageManager
import fonts.FontFolderListener
import fonts.FontSaveCallback
import fonts.StringResources
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile

/**
 * Wraps non-Exception throwables, such as Errors, so they can be passed where an Exception is
 * expected.
 */
private fun Throwable.asException(): Exception = this as? Exception ?: Exception(this)

fun File.doExtractInternalFontFile(
    scope: CoroutineScope,
    context: Context,
    onFontStorageListener: FontFolderListener,
) {
    // A null directory is reported synchronously, and no coroutine is launched.
    val destination = StorageManager.getFontCacheDirectory(context) ?: run {
        onFontStorageListener.onError(IllegalStateException("Font cache directory unavailable"))
        return
    }
    scope.launch {
        val password = context.getString(StringResources.zipPassword).toCharArray()
        val result = runCatching {
            unzip(destination, password)
        }
        // Wipe the password from memory once extraction has finished
        password.fill('\u0000')
        result.onSuccess {
            onFontStorageListener.onFolderReady(destination)
        }
        // Only the font path shows a toast, and it does so before notifying the listener.
        result.onFailure { error ->
            context.showContextToast(StringResources.extractFailed)
            onFontStorageListener.onError(error.asException())
        }
    }
}

fun AppCompatActivity.doExtractTemplateZip(
    source: File,
    extractListener: FontSaveCallback,
) {
    val destination = StorageManager.getServerTemplateDirectory(applicationContext) ?: run {
        extractListener.onFontSaveError(IllegalStateException("Template directory unavailable"))
        return
    }
    // The coroutine is tied to the activity's lifecycle, so extraction is cancelled if the
    // activity is destroyed.
    lifecycleScope.launch {
        val password = getString(StringResources.zipPassword).toCharArray()
        val result = runCatching {
            source.unzip(destination, password)
        }
        // Wipe the password from memory once extraction has finished
        password.fill('\u0000')
        result.onSuccess {
            val fileName = source.nameWithoutExtension
            // This is plain string concatenation, so destination "/t/" and source "a.zip" give
            // "/t/a".
            extractListener.onFontFileSaved(destination + fileName, fileName)
        }
        result.onFailure { error ->
            extractListener.onFontSaveError(error.asException())
        }
    }
}

private suspend fun File.unzip(
    destination: String,
    password: CharArray?,
) {
    // Work on a copy so it can be cleared independently of the caller's array
    val securePassword = password?.copyOf()
    try {
        withContext(Dispatchers.IO) {
            ZipFile(this@unzip).apply {
                // Unencrypted archives are extracted without setting the password.
                if (securePassword != null && isEncrypted) {
                    setPassword(securePassword)
                }
            }.extractAll(destination)
        }
    } finally {
        // Runs in finally, so the copy is cleared even when extraction throws.
        securePassword?.fill('\u0000')
    }
}
