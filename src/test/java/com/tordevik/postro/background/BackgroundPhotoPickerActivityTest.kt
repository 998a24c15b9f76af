/*
 * Checks that the background photo picker sends a picked image to the crop screen and returns the
 * crop result. The picker's output folder is given through the crop OutputDirectory extra. A 16 x
 * 16 magenta PNG in the cache directory is the picked file. cropAndReturn runs the crop and feeds
 * its result back into the picker, which must then finish with RESULT_OK and an output file
 * directly inside the given folder.
 */
package com.tordevik.postro.background

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.tordevik.postro.crop.UcropSizeActivity
import com.tordevik.postro.cropAndReturn
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackgroundPhotoPickerActivityTest {
    @Test fun pickedImageIsCroppedIntoTheGivenFolderAndReturned() {
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.cacheDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(IntArray(16 * 16) { Color.MAGENTA }, 16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The folder is created before the picker starts, so the crop writes into a directory that
        // already exists.
        val folder = File(context.filesDir, "background").apply { mkdirs() }
        val picker = Robolectric.buildActivity(BackgroundPhotoPickerActivity::class.java,
            Intent().putExtra("com.tordevik.postro.crop.OutputDirectory", folder.path)).setup().get()

        // The pick is delivered by calling the callback directly. The request is taken right after
        // the call, so the test relies on the crop screen being started synchronously.
        picker.onMediaSelected(Uri.fromFile(photo), 0)
        val cropRequest = shadowOf(picker).nextStartedActivityForResult
        assertEquals(UcropSizeActivity::class.java.name, cropRequest.intent.component!!.className)
        cropAndReturn(picker, cropRequest)

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val output = File(UCrop.getOutput(shadowOf(picker).resultIntent)!!.path!!)
        assertEquals(folder, output.parentFile)
        // JPEG by default, so the colour is compared with a tolerance.
        val pixel = BitmapFactory.decodeFile(output.path).getPixel(8, 8)
        // Magenta is full red and full blue with no green. The bands leave room for compression
        // loss at the sampled centre pixel.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) > 240)
    }
}
