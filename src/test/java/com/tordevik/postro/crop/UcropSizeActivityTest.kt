/*
 * Runs the size-preset crop screen directly. Its intent comes from createIntentInDirectory on a
 * plain AppCompatActivity host, asking for PNG output in the host's files directory. One test
 * picks the second preset, turns the image a quarter turn, confirms the crop, and checks the saved
 * square's size and where its two colours lie. The other test passes a file that does not exist.
 * It expects the screen to finish with result code 96 and an Exception under the ucrop Error
 * extra.
 */
package com.tordevik.postro.crop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.tordevik.postro.waitUntil
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ui.crop.createIntentInDirectory
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UcropSizeActivityTest {
    /**
     * JUnit builds a new test-class instance for each test, so each test gets its own host. The
     * host's cache and files directories hold the input and the output.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A 40 x 20 PNG, red on the left half and blue on the right. */
    private fun inputImage(): Uri {
        // The index modulo 40 is the column, so columns 0-19 are red and columns 20-39 are blue.
        // For example, index 45 is row 1, column 5, which is red.
        val pixels = IntArray(40 * 20) { if (it % 40 < 20) Color.RED else Color.BLUE }
        val file = File(host.cacheDir, "input.png")
        file.outputStream().use { Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * isPNG = true makes the output lossless, which is why the colour checks below can use exact
     * equality.
     */
    private fun start(input: Uri) =
        Robolectric.buildActivity(UcropSizeActivity::class.java, host.createIntentInDirectory(input, host.filesDir.path, isPNG = true)).setup().get()

    @Test fun squarePresetAndQuarterTurnCropTheMiddleOfTheTurnedImage() {
        val crop = start(inputImage())
        val cropImage = crop.findViewById<UCropView>(ViewIds.cropView).cropImageView
        // The image is decoded in the background, so the test waits for a drawable before touching
        // the preset list.
        waitUntil { cropImage.drawable != null }
        val list = crop.findViewById<RecyclerView>(ViewIds.itemList)
        // After the quarter turn the image is 20 wide and 40 tall. A square crop of its middle is
        // therefore 20 x 20, which matches the width and height asserted below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "1:1"
        // Two seconds of looper time let the work posted and delayed by the click run before the
        // next step.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        crop.findViewById<View>(ViewIds.applyButton).performClick() // +90 degrees
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(90f, cropImage.currentAngle, 0.01f)
        // The rotate-right icon acts as this screen's done button, as in cropAndReturn. The screen
        // finishes only after the crop has been saved in the background.
        crop.findViewById<View>(ViewIds.iconRotateRight).performClick()
        waitUntil { crop.isFinishing }

        val result = shadowOf(crop).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The returned extras carry the square ratio and the crop's pixel size, and the decoded
        // file must agree with them.
        assertEquals(1f, result.getFloatExtra("com.yalantis.ucrop.CropAspectRatio", 0f), 0.001f)
        assertEquals(20, result.getIntExtra("com.yalantis.ucrop.ImageWidth", 0))
        assertEquals(20, result.getIntExtra("com.yalantis.ucrop.ImageHeight", 0))
        val output = BitmapFactory.decodeFile(UCrop.getOutput(result)!!.path)
        assertEquals(20, output.width)
        assertEquals(20, output.height)
        // Turned clockwise, the red left half is on top.
        assertEquals(Color.RED, output.getPixel(10, 2))
        // Rows 0-9 are red and rows 10-19 are blue in every column. So (0, 9) and (19, 10) test
        // the two rows on either side of the seam.
        assertEquals(Color.RED, output.getPixel(0, 9))
        assertEquals(Color.BLUE, output.getPixel(10, 17))
        assertEquals(Color.BLUE, output.getPixel(19, 10))
    }

    @Test fun unreadableInputEndsWithTheErrorResult() {
        val crop = start(Uri.fromFile(File(host.cacheDir, "missing.png")))
        // A missing input does not fail the start. The screen reports it later by finishing, so
        // the test waits for isFinishing first.
        waitUntil { crop.isFinishing }
        assertEquals(96, shadowOf(crop).resultCode)
        assertTrue(shadowOf(crop).resultIntent.getSerializableExtra("com.yalantis.ucrop.Error") is Exception)
    }
}
