/*
 * Builds intents that open UcropSizeActivity with a UCrop request: a 1:1 aspect ratio, PNG or JPEG
 * output at quality 100, and a result size capped by device limits. Both public builders name the
 * output file from a prefix, the current time and an extension that matches isPNG. They then share
 * buildIntent, which adds the custom extras the crop screen reads, including the replace flag that
 * isOutputReplace reads back.
 */
package ui.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.res.ColorIds
import com.tordevik.postro.crop.UcropSizeActivity
import com.lanrator.lib.constant.app.StorageManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.EglUtils
import java.io.File
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Configure UCrop with common settings
 */
private fun UCrop.configureCrop(isPNG: Boolean, maxSize: Int) {
    useSourceImageAspectRatio()
    withAspectRatio(1F, 1F)
    // The max result size is the diagonal of maxSize by maxSize, clamped to device limits, not
    // maxSize itself.
    applyMaxResultSize(maxSize, maxSize)

    val options = UCrop.Options()
    options.setCompressionFormat(if (isPNG) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG)
    options.setCompressionQuality(100)
    withOptions(options)
}

/**
 * Build intent with all extras
 */
private fun AppCompatActivity.buildIntent(
    sourceUri: Uri,
    destinationUri: Uri,
    isReplace: Boolean,
    isPNG: Boolean,
    maxSize: Int,
    outputDirectory: String
): Intent {
    return UCrop.of(sourceUri, destinationUri)
        .apply { configureCrop(isPNG, maxSize) }
        .getIntent(this)
        .apply {
            // setClass points UCrop's intent at the app's own crop activity and keeps UCrop's
            // extras.
            setClass(this@buildIntent, UcropSizeActivity::class.java)
            putExtra("com.tordevik.postro.crop.OutputReplace", isReplace)
            putExtra("com.tordevik.postro.crop.OutputPng", isPNG)
            putExtra("com.tordevik.postro.crop.OutputDirectory", outputDirectory)
            putExtra("com.tordevik.postro.crop.ColorControlsWidgetActive", ColorIds.cropWidgetActive)
            putExtra("com.tordevik.postro.crop.ColorControlsWidgetInactive", ColorIds.cropWidgetInactive)
            putExtra("com.tordevik.postro.crop.RootViewBackgroundColor", ColorIds.cropRootBackground)
            putExtra("com.tordevik.postro.crop.RootViewBackgroundSurfaceColor", ColorIds.cropRootBackgroundSurface)
            putExtra("com.tordevik.postro.crop.DimmedLayerColor", ColorIds.cropDimmedLayer)
            putExtra("com.tordevik.postro.crop.AspectRatioSelectedByDefault", 0.0F)
        }
}

/**
 * Create intent for cropped image in specific directory
 */
fun AppCompatActivity.createIntentInDirectory(
    uri: Uri,
    destinationDir: String,
    isReplace: Boolean = false,
    isPNG: Boolean = false,
    maxSize: Int = 4000,
    prefix: String = "Ucrop_"
): Intent {
    // With prefix "Ucrop_", a time of 1000 and JPEG, the name is "Ucrop_1000.jpg"; two calls in
    // the same millisecond produce the same name.
    val fileName = prefix + System.currentTimeMillis() + if (isPNG) ".png" else ".jpg"
    val file = File(destinationDir, fileName)
    val destinationUri = Uri.fromFile(file)
    return buildIntent(uri, destinationUri, isReplace, isPNG, maxSize, destinationDir)
}

/**
 * Create intent for cropped image in cache directory
 */
fun AppCompatActivity.createIntentInCache(
    uri: Uri,
    isPNG: Boolean = false,
    maxSize: Int = 4000,
    prefix: String = "Ucrop_"
): Intent {
    // Throws IllegalStateException if no cache directory is available.
    val directory = StorageManager.getMyCacheDirectory(applicationContext) ?: error("Cache directory not available")
    val fileName = prefix + System.currentTimeMillis() + if (isPNG) ".png" else ".jpg"
    val file = File(directory, fileName)
    val destinationUri = Uri.fromFile(file)
    // Cache output never replaces the source, so isReplace is fixed to false.
    return buildIntent(uri, destinationUri, false, isPNG, maxSize, directory)
}


private fun UCrop.applyMaxResultSize(
    maxWidth: Int,
    maxHeight: Int
) {
    // Starts from the diagonal: 4000 by 4000 gives sqrt(32,000,000) ≈ 5656 after toInt()
    // truncation.
    var deviceDiagonal = sqrt(maxWidth.toDouble().pow(2.0) + maxHeight.toDouble().pow(2.0)).toInt()

    val deviceCanvas = Canvas()
    val maxCanvasSize = minOf(
        deviceCanvas.maximumBitmapWidth,
        deviceCanvas.maximumBitmapHeight
    )
    // Non-positive limits are ignored rather than shrinking the size to zero or below.
    if (maxCanvasSize > 0) {
        deviceDiagonal = minOf(deviceDiagonal, maxCanvasSize)
    }

    // The GL max texture size also bounds the size; for example, 4096 lowers 5656 to 4096.
    val maxTextureSize = EglUtils.getMaxTextureSize()
    if (maxTextureSize > 0) {
        deviceDiagonal = minOf(deviceDiagonal, maxTextureSize)
    }

    // The clamped value is used for both width and height.
    withMaxResultSize(deviceDiagonal, deviceDiagonal)
}
