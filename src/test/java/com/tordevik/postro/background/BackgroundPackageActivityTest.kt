/*
 * Drives the background package screen in Robolectric against a ContentServer on port 18766 that
 * serves files from stubs/content. The ph.base_url system property points the app at that server,
 * and onWifi makes the network checks pass. Each test builds the screen through tap and clicks one
 * row. The free row must be downloaded into the app's background directory, handed to the crop
 * screen and returned as a red image. The paid row must open a dialog, start nothing and download
 * nothing.
 */
package com.tordevik.postro.background

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.lanrator.lib.constant.app.StorageManager
import com.tordevik.postro.crop.UcropSizeActivity
import com.tordevik.postro.cropAndReturn
import com.tordevik.postro.onWifi
import com.tordevik.postro.waitUntil
import com.yalantis.ucrop.UCrop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackgroundPackageActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The port must match the URL that online puts into ph.base_url. Files are served from
     * stubs/content, relative to the working directory of the test run.
     */
    private val server = ContentServer(18766, File("stubs/content"))
    /**
     * This is the directory where the screen caches downloaded originals and where the crop writes
     * its output. The !! fails construction of the test class if StorageManager returns null.
     */
    private val folder = File(StorageManager.getBackgroundDirectory(context)!!)

    @Before fun online() {
        System.setProperty("ph.base_url", "http://127.0.0.1:18766/")
        onWifi(context)
    }

    @After fun stop() {
        server.stop()
        System.clearProperty("ph.base_url")
    }

    private fun tap(position: Int): Activity {
        val screen = Robolectric.buildActivity(BackgroundPackageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.s2)
        // Rows exist only after the package list has loaded in the background, so the view holder
        // is polled until it is bound.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return screen
    }

    @Test fun freeBackgroundIsDownloadedCroppedAndReturned() {
        val screen = tap(0)
        // The crop request is started only after the download finishes. Peeking leaves the request
        // queued, so the next line can still take it.
        waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val cropRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UcropSizeActivity::class.java.name, cropRequest.intent.component!!.className)
        assertTrue(File(folder, "background_1.png").isFile) // the original, cached
        cropAndReturn(screen, cropRequest)

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val output = File(UCrop.getOutput(shadowOf(screen).resultIntent)!!.path!!)
        // The crop output must sit directly in the same background directory, not in a subfolder.
        assertEquals(folder, output.parentFile)
        assertTrue(output.name.startsWith("Backgrounds_"))
        // The output is lossy, so each channel is checked against a band rather than for an exact
        // red.
        val pixel = BitmapFactory.decodeFile(output.path).getPixel(8, 8) // red sample, JPEG
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 70 && Color.blue(pixel) < 70)
    }

    @Test fun paidBackgroundOpensThePaywallAndIsNotDownloaded() {
        val screen = tap(3)
        // There is no condition to poll for, because the test asserts that nothing starts. The
        // looper is drained, the background work gets 200 ms, and the looper is drained again
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        // The paid row is position 3, and its file would be background_4.png, so the row index is
        // one less than the file number.
        assertFalse(File(folder, "background_4.png").exists())
    }
}
