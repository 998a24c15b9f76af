package com.tordevik.postro.background

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import com.privevel.mygallery.home.GalleryActivity
import ui.crop.createIntentInCache
import ui.crop.createIntentInDirectory

/**
 * The gallery picker for a new background: the picked image goes through the crop screen, and the crop's result (its
 * output Uri) becomes this screen's result. "com.tordevik.postro.crop.OutputDirectory" names the crop's folder; without
 * it the crop goes to the cache.
 */
class BackgroundPhotoPickerActivity : GalleryActivity() {
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    override fun onMediaSelected(uri: Uri, configurationOrientation: Int) {
        val directory = intent.getStringExtra("com.tordevik.postro.crop.OutputDirectory")
        cropLauncher.launch(if (directory != null) createIntentInDirectory(uri, directory) else createIntentInCache(uri))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        // An image picked in another app is cropped too, instead of being returned as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK && picked != null) {
            onMediaSelected(picked, resources.configuration.orientation)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
