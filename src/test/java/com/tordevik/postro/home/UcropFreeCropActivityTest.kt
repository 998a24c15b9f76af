/*
 * Robolectric tests that run the free-crop screen from start to finish. freeCrop writes a 30 x 10
 * two-colour bitmap to the cache in the requested format. It then starts UcropFreeCropActivity
 * with the input path, the output folder and the change flag, and waits until the crop view holds
 * a drawable. Next it presses OK, waits for the activity to finish and returns the file named in
 * the result intent. The tests check where that file is written, its size, its pixels, and that
 * its extension follows the input format.
 */
package com.tordevik.postro.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import com.tordevik.postro.waitUntil
import org.robolectric.RuntimeEnvironment
import com.tordevik.postro.R
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UcropFreeCropActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Output folder shared by both tests; it is created up front so the activity has a place to
     * write.
     */
    private val folder = File(context.filesDir, "crops").apply { mkdirs() }

    /** Crops a 30 x 10 image (green left third, black rest) with the free frame and returns the written file. */
    private fun freeCrop(name: String, format: Bitmap.CompressFormat): File {
        val input = File(context.cacheDir, name)
        // The index runs row by row, so it % 30 is the column. For example, index 45 is column 15
        // and is black, while index 9 is column 9 and is green.
        val pixels = IntArray(30 * 10) { if (it % 30 < 10) Color.GREEN else Color.BLACK }
        input.outputStream().use { Bitmap.createBitmap(pixels, 30, 10, Bitmap.Config.ARGB_8888).compress(format, 100, it) }
        // The extras use the keys the crop activity reads: the source image, the folder for its
        // output, and the change flag.
        val intent = Intent().putExtra("image_path", input.path).putExtra("folder_path", folder.path).putExtra("is_changed", true)
        val crop = Robolectric.buildActivity(UcropFreeCropActivity::class.java, intent).setup().get()
        // Waiting for the drawable keeps the OK click from firing before the image has loaded into
        // the crop view.
        waitUntil { crop.findViewById<UCropView>(R.id.ucrop).cropImageView.drawable != null }

        crop.findViewById<View>(R.id.image_view_ok).performClick()
        // The result is read only after the activity is finishing.
        waitUntil { crop.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        return File(shadowOf(crop).resultIntent.getStringExtra("image_path")!!)
    }

    @Test fun freeCropWritesThePngIntoTheFolderAndReturnsItsPath() {
        val output = freeCrop("photo.png", Bitmap.CompressFormat.PNG)
        assertEquals(folder, output.parentFile)
        assertTrue(output.name.endsWith(".png"))
        val bitmap = BitmapFactory.decodeFile(output.path)
        assertEquals(30, bitmap.width)
        assertEquals(10, bitmap.height)
        // Pixel (5, 5) lies in the green columns 0 to 9, and (25, 5) lies in the black part.
        // Seeing both shows the default frame kept the whole image without shifting it.
        assertEquals(Color.GREEN, bitmap.getPixel(5, 5))
        assertEquals(Color.BLACK, bitmap.getPixel(25, 5))
    }

    @Test fun jpegInputGivesJpegOutput() {
        // A JPEG input gives a name ending in ".jpeg", not the input's ".jpg".
        assertTrue(freeCrop("photo.jpg", Bitmap.CompressFormat.JPEG).name.endsWith(".jpeg"))
    }
}
