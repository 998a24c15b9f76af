/*
 * When the image loader finishes, wraps the loaded bitmap in a StickerView rooted at the
 * activity's template folder and adds it to the editing draw view as a kind 8 sticker, stamped
 * with the current time.
 */
package com.tordevik.postro.main

import android.graphics.Bitmap
import android.view.View

import com.evrolix.mystickers.StickerView

import java.io.File

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener as LoadingListener

class StickerBitmapLoadListener(
    private val activity: MainActivity,
    private val fileName: String
) : LoadingListener() {
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedBitmap: Bitmap?) {
        super.onLoadingComplete(imageUri, view, loadedBitmap)
        // The folder path is turned into an absolute path, and the bitmap is passed on as
        // received, even if null.
        activity.bindingEditing.drawView.addSticker(
            StickerView(
                activity.applicationContext, File(
                    activity.templateFolderPath,
                ).absolutePath, fileName, loadedBitmap
            )
                .setType(8)
                .setTag(System.currentTimeMillis())
        )
    }
}
