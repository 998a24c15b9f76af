package com.tordevik.postro.unsplash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.lanrator.lib.constant.app.StorageManager
import com.tordevik.postro.R
import com.tordevik.postro.crop.UcropSizeActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.view.UCropView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UnsplashActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private var server: ContentServer? = null

    private val vmName = System.getProperty("java.vm.name")

    @Before fun online() {
        // Retrofit hands its results to the main thread only on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After fun stop() {
        server?.stop()
        System.setProperty("java.vm.name", vmName)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The stand-in on the port of the app's Unsplash base URL, serving the given content folder. */
    private fun start(content: File): Activity {
        server = ContentServer(18765, content)
        return Robolectric.buildActivity(UnsplashActivity::class.java).setup().get()
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    @Test fun recentPhotosAreListedAndTheNextPageComesOnScroll() {
        val content = File(context.cacheDir, "content")
        File(content, "unsplash").mkdirs()
        repeat(90) { i ->
            File(content, "unsplash/photo-$i.png").outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val list = start(content).list(ViewIds.recyclerView)
        waitUntil { list.adapter!!.itemCount == 80 && list.childCount > 0 }
        list.scrollBy(0, 1_000_000)
        waitUntil { list.adapter!!.itemCount == 90 }
    }

    @Test fun searchListsOnlyTheMatches() {
        val screen = start(File("stubs/content"))
        waitUntil { screen.list(ViewIds.recyclerView).adapter!!.itemCount == 6 }
        val item = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(ViewIds.SEARCH)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("blue", true)
        val results = screen.list(R.id.secondList)
        waitUntil { results.adapter!!.itemCount == 2 && results.adapter!!.getItemViewType(1) == 0 }
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(View.GONE, screen.list(ViewIds.recyclerView).visibility)
    }

    @Test fun tappedPhotoIsDownloadedCroppedAndReturned() {
        val screen = start(File("stubs/content"))
        val list = screen.list(ViewIds.recyclerView)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // flower-red
        waitUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val cropRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UcropSizeActivity::class.java.name, cropRequest.intent.component!!.className)
        val crop = Robolectric.buildActivity(UcropSizeActivity::class.java, cropRequest.intent).setup().get()
        waitUntil { crop.findViewById<UCropView>(ViewIds.cropView).cropImageView.drawable != null }
        crop.findViewById<View>(ViewIds.iconRotateRight).performClick()
        waitUntil { crop.isFinishing }
        shadowOf(screen).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val output = File(UCrop.getOutput(shadowOf(screen).resultIntent)!!.path!!)
        assertEquals(File(StorageManager.getMyCacheDirectory(context)!!), output.parentFile)
        assertTrue(output.name.startsWith("Unsplash_") && output.name.endsWith(".png"))
        val source = BitmapFactory.decodeFile("stubs/content/unsplash/flower-red.png")
        val cropped = BitmapFactory.decodeFile(output.path)
        assertEquals(source.getPixel(source.width / 2, source.height / 2), cropped.getPixel(cropped.width / 2, cropped.height / 2))
    }
}
