/*
 * When the image loader finishes, places the loaded bitmap on the editing draw view in one of two
 * ways, chosen when the listener is built. Only the file's name is used; the directory always
 * comes from the activity's template folder.
 */
package com.tordevik.postro.main

import android.graphics.Bitmap
import android.view.View

import com.evrolix.mystickers.StickerView

import java.io.File

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener as LoadingListener

class BitmapLoadListener(
    private val addAsBitmap: Boolean,
    private val activity: MainActivity,
    private val file: File
) : LoadingListener() {
    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        super.onLoadingComplete(imageUri, view, loadedImage)
        // True adds a plain bitmap through addBitmap. False wraps the bitmap in a kind 4
        // StickerView timestamped now, unlike the kind 8 stickers from
        // StickerBitmapLoadListener.
        if (addAsBitmap) {
            activity.bindingEditing.drawView.addBitmap(
                activity.templateFolderPath,
                file.name,
                loadedImage
            )
        } else {
            activity.bindingEditing.drawView.addSticker(
                StickerView(
                    activity.applicationContext,
                    activity.templateFolderPath,
                    file.name,
                    loadedImage
                )
                    .setType(4)
                    .setTag(System.currentTimeMillis())
            )
        }
    }
}
