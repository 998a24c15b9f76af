/*
 * Small helpers used across the editor for files, assets, views, dialogs, sharing, images and
 * animations. File helpers copy and delete directory trees, read assets and write text, with most
 * failures printed and turned into null, false or no action. clearCaches empties two storage
 * directories through deleteRecursively, which removes contents but keeps the directory itself.
 * shareFileToPackage turns a file into a provider URI and sends it to one package. isCallOverdue
 * reads the timestamp that recordCall stores in the preferences.
 */
package app.editor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.lanrator.lib.constant.app.StorageManager
import res.Drawables
import res.Strings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.net.URLConnection
import java.util.concurrent.TimeUnit

/**
 * Overdue means more than 10 whole days since the recorded time; -1 means never recorded and gives
 * false. toDays truncates, so 10 days 23 hours gives 10 (false) and 11 days 2 hours gives 11
 * (true).
 */
internal fun AppCompatActivity.isCallOverdue(lastCall: String): Boolean {
    val last = getCallTimestamp(lastCall)
    if (last == -1L) return false
    val daysBetween: Long = TimeUnit.MILLISECONDS.toDays(
        System.currentTimeMillis() - last,
    )
    return daysBetween > 10
}

/**
 * Deletes the contents of a directory but not the directory itself; a plain file or a missing path
 * is left alone because listFiles returns null. Failed deletes are ignored.
 */
internal fun File.deleteRecursively() {
    if (exists()) {
        val children = listFiles()
        if (children != null) {
            children.forEach { file ->
                if (file.isDirectory) {
                    // Children are emptied first so the directory delete below can succeed, since
                    // File.delete removes only empty directories.
                    file.deleteRecursively()
                    file.delete()
                } else {
                    file.delete()
                }
            }
        }
    }
}

/**
 * Mirrors a file or directory tree into targetLocation, creating missing directories; existing
 * target files are overwritten. An error part way leaves the copies made so far in place.
 */
@Throws(IOException::class)
internal fun File.copyRecursively(targetLocation: File) {
    if (isDirectory) {
        if (!targetLocation.exists() && !targetLocation.mkdirs()) {
            throw IOException("Cannot create dir ${targetLocation.absolutePath}")
        }
        val children = list()!!
        children.forEach { child ->
            File(this, child).copyRecursively(File(targetLocation, child))
        }
    } else {
        if (!copyFile(targetLocation)) throw IOException("Cannot copy $absolutePath")
    }
}

/**
 * Reads a whole asset as UTF-8 text, or prints the trace and returns null on IOException.
 */
internal fun Context.readAssetText(fileName: String): String? {
    return try {
        val inputStream = assets.open(fileName)
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        String(buffer, charset("UTF-8"))
    } catch (ex: IOException) {
        ex.printStackTrace()
        null
    }
}

/**
 * Replaces the file's contents with data; failures such as a missing parent directory are printed
 * and otherwise ignored.
 */
internal fun writeTextFile(jsonPath: String, data: String) {
    try {
        FileWriter(File(jsonPath)).use { fileWriter ->
            fileWriter.write(data)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * INVISIBLE keeps the view's layout space, unlike GONE; the check skips redundant sets.
 */
internal fun View.hide() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

internal fun View.show() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * For example, timeStamp 1700 gives "th_1700.png".
 */
internal fun thumbnailFileName(timeStamp: Long): String = "th_$timeStamp.png"

/** A template thumbnail's address for the image loader (its cache key); the creation directory ends in a separator. */
internal fun thumbnailUri(creationDirectory: String?, folder: String?, thumb: String?): String = "file://$creationDirectory$folder/$thumb"

/**
 * Copies this file's bytes to pathTo through file channels, truncating pathTo first. It returns
 * true only when no IOException occurred.
 */
internal fun File.copyFile(pathTo: File): Boolean {
    var `is`: FileInputStream? = null
    var os: FileOutputStream? = null
    var success = false
    try {
        `is` = FileInputStream(this)
        val `in` = `is`.channel
        os = FileOutputStream(pathTo)
        val out = os.channel
        `in`.transferTo(0, `in`.size(), out)
        `in`.close()
        out.close()
        success = true
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Closing the streams again after the channels is harmless, and it also releases them when
        // the copy failed part way.
        try { `is`?.close() } catch (e: IOException) { e.printStackTrace() }
        try { os?.close() } catch (e: IOException) { e.printStackTrace() }
    }
    return success
}

internal fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}

/**
 * Max is set first so progress is not clamped to the old max: with max 100, setting (200, 150) in
 * the other order would leave progress at 100.
 */
internal fun SeekBar.setProgressWithMax(max: Int, progress: Int) {
    setMax(max)
    setProgress(progress, true)
}

internal fun SeekBar.setProgressAnimated(progress: Int) {
    setProgress(progress, true)
}

/**
 * True only for an active network with Wi-Fi, cellular or Ethernet transport; no network, no
 * capabilities or any other transport gives false. Internet reachability is not checked.
 */
internal fun AppCompatActivity.isNetworkAvailable(): Boolean {
    val connectivity: ConnectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network: Network = connectivity.activeNetwork ?: return false
    val networkCapabilities: NetworkCapabilities =
        connectivity.getNetworkCapabilities(network) ?: return false
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

internal fun AppCompatActivity.showErrorDialog(ignored: Throwable) {
    // A finishing activity gets no dialog, since its window is going away.
    if (!isFinishing) {
        // A throwable without a message falls back to the generic error string.
        val message: String = ignored.message ?: getString(Strings.errorMessage)
        val title: String = getString(Strings.errorTitle)
        MaterialAlertDialogBuilder(this@showErrorDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(Strings.ok) { dialog, _ -> dialog?.dismiss() }
            .create()
            .show()
    }
}

/**
 * Both directories are emptied but kept; a null path skips that directory.
 */
internal fun AppCompatActivity.clearCaches() {
    val cacheString: String? = StorageManager.getMyCacheDirectory(this@clearCaches)
    cacheString?.let { cache ->
        val dir = File(cache)
        dir.deleteRecursively()
    }
    val templateString: String? = StorageManager.getServerTemplateDirectory(this@clearCaches)
    templateString?.let { templatesDir ->
        val tempTemplate = File(templatesDir)
        tempTemplate.deleteRecursively()
    }
}

/**
 * Null MIME types let the scanner infer the type from the file extension; the completion callback
 * does nothing.
 */
internal fun AppCompatActivity.scanMediaFile(filePath: String) {
    MediaScannerConnection.scanFile(
        this,
        arrayOf(filePath),
        null,
    ) { _: String?, _: Uri? -> }
}

internal fun File.shareFileToPackage(
    activity: Activity,
    targetPackageName: String,
): ShareResult {
    if (activity.isFinishing) {
        return ShareResult.FAILURE
    }
    return try {
        // The authority must match a FileProvider declared as the package name plus ".provider"; a
        // file outside its configured paths throws and yields FAILURE.
        val photoURI: Uri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".provider",
            this,
        )
        val mimeType: String = URLConnection.guessContentTypeFromName(name) ?: "image/*"
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setPackage(targetPackageName)
            putExtra(Intent.EXTRA_STREAM, photoURI)
        }
        // When the target package has no activity for ACTION_SEND with this type,
        // APP_NOT_INSTALLED is returned and nothing is started.
        if (shareIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(shareIntent)
            ShareResult.SUCCESS
        } else {
            ShareResult.APP_NOT_INSTALLED
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ShareResult.FAILURE
    }
}

/**
 * Writes a 200 by 200 PNG filled with one color to sourceLocation, returning the file, or null on
 * any failure.
 */
internal fun createColorImage(sourceLocation: String, colorInt: Int): File? {
    return try {
        val bitmap =
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(colorInt)
        saveBitmap(File(sourceLocation), bitmap, Bitmap.CompressFormat.PNG)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

internal fun createColorImageFromHex(sourceLocation: String, colorHex: String): File? {
    return try {
        val bitmap =
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // parseColor accepts "#RRGGBB" or "#AARRGGBB" such as "#FF0000"; other input throws and
        // the function returns null.
        val colorInt: Int = Color.parseColor(colorHex)
        bitmap.eraseColor(colorInt)
        saveBitmap(File(sourceLocation), bitmap, Bitmap.CompressFormat.PNG)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns the same File on success, or null on IOException; quality 100 does not matter for
 * lossless PNG.
 */
internal fun saveBitmap(
    file: File,
    bmp: Bitmap,
    format: Bitmap.CompressFormat,
): File? {
    val image = file
    try {
        FileOutputStream(image).use { fos ->
            bmp.compress(format, 100, fos)
            fos.flush()
        }
        return image
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
}

/**
 * Slides the view up from 160 converted by dpToPixelsFloat to its resting position over 300 ms,
 * slowing at the end.
 */
internal fun View.animateSlideIn() {
    val animatorSet = AnimatorSet()
    val maxTranslation = 160.dpToPixelsFloat()
    val animator: ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                maxTranslation,
                0f,
            )
        )
    animator.interpolator = DecelerateInterpolator()
    animator.duration = 300
    animatorSet.play(animator)
    animatorSet.start()
}

/**
 * Shrinks the view to 80% and back to full size over 300 ms.
 */
internal fun View.pulseAnimate() {
    val animatorSet = AnimatorSet()
    val animator: ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 1.0f)
        )
    animator.interpolator = DecelerateInterpolator()
    animator.duration = 300
    animatorSet.play(animator)
    animatorSet.start()
}

/**
 * A placeholder shows while loading, for empty URIs and on failure; resetting the view first keeps
 * a recycled view from showing its previous image during the 160 ms fade-in. Results are cached in
 * memory and on disk.
 */
internal fun buildDisplayOptions(): DisplayImageOptions = DisplayImageOptions.Builder()
    .resetViewBeforeLoading(true)
    .displayer(FadeInBitmapDisplayer(160))
    .showImageOnLoading(Drawables.placeholder)
    .showImageForEmptyUri(Drawables.placeholder)
    .showImageOnFail(Drawables.placeholder)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.ARGB_8888)
    .build()

/**
 * Formats milliseconds since the epoch in the default time zone; the English locale keeps ASCII
 * digits. For example, 0 gives "1970-01-01" in UTC.
 */
internal fun formatDate(time: Long): String = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(time)
