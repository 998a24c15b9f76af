/*
 * Kotlin extensions that build UCrop crop intents with one shared setup. Both getCropIntent
 * overloads make an output file name from a prefix, the current time and .png or .jpg. The first
 * puts that file in the StorageManager cache directory, and the second puts it in a given
 * directory. Each then calls basisConfig, which sets a 1:1 ratio, the format, quality 100 and the
 * UcropColors colors, and calls setMaxSize to cap the result size.
 */
package com.yalantis.ucrop.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.lanrator.lib.constant.app.StorageManager
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlin.math.pow
import colors.UcropColors

fun UCrop.basisConfig(toPNG: Boolean, imgSize: Int, replace:Boolean = false){
    useSourceImageAspectRatio()
    withAspectRatio(1F, 1F)
    isReplaceImage(replace)
    setMaxSize(imgSize, imgSize)
    val options = UCrop.Options()
    if (toPNG)
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
    else
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
    options.setCompressionQuality(100)
    options.setAspectRatioDefault(0F)

    options.setActiveControlsWidgetColor(UcropColors.activeControlsWidget)
    options.setInActiveControlsWidgetColor(UcropColors.inActiveControlsWidget)
    options.setRootViewBackgroundColor(UcropColors.rootViewBackground)
    options.setRootViewBackgroundSurfaceColor(UcropColors.rootViewBackgroundSurface)
    options.setDimmedLayerColor(UcropColors.dimmedLayer)
    withOptions(options)
}

fun AppCompatActivity.getCropIntent(uri: Uri, isPNG: Boolean = false, maxSize: Int = 4000, prefix: String = "Ucrop_"): Intent{
    val extension = if (isPNG) ".png" else ".jpg"
    // With the defaults this is Ucrop_ followed by the current milliseconds and .jpg, so calls
    // made in different milliseconds get different files.
    val fileName = "$prefix${System.currentTimeMillis()}${extension}"
    val cacheDir = StorageManager.getMyCacheDirectory(applicationContext)
    val uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, fileName)))
    uCrop.basisConfig(isPNG, maxSize)
    return uCrop.getIntent(this)
}

fun AppCompatActivity.getCropIntent(uri: Uri, destinationDir:String, isReplace:Boolean = false, isPNG: Boolean = false, maxSize: Int = 4000, prefix: String = "Ucrop_"): Intent{
    val extension = if (isPNG) ".png" else ".jpg"
    val fileName = "$prefix${System.currentTimeMillis()}${extension}"
    val  uCrop = UCrop.of(uri, Uri.fromFile(File(destinationDir, fileName)))
    uCrop.basisConfig(isPNG, maxSize, isReplace)

    return uCrop.getIntent(this)
}

fun UCrop.setMaxSize(w:Int, h:Int){
    // This is the diagonal of the w by h box. The default 4000 by 4000 gives sqrt(32,000,000),
    // which is 5656.
    var maxSize = Math.sqrt((w.toDouble().pow(2.0) + h.toDouble().pow(2.0))).toInt()
    val canvas = Canvas()
    val maxBitmapSize = minOf(canvas.maximumBitmapWidth, canvas.maximumBitmapHeight)
    // A limit of zero or less is skipped, and the current cap is kept.
    if (maxBitmapSize > 0) {
        maxSize = minOf(maxSize, maxBitmapSize)
    }
    // The result must also fit into the largest OpenGL texture
    val maxTextureSize = EglUtils.getMaxTextureSize()
    if (maxTextureSize > 0) {
        maxSize = minOf(maxSize, maxTextureSize)
    }
    // The same value is used for both sides, so the cap is square like the requested box.
    withMaxResultSize(maxSize, maxSize)
}
