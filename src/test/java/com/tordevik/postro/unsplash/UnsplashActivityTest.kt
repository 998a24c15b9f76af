/*
 * Drives UnsplashActivity against local HTTP servers on port 18765: a ContentServer over a cache
 * folder of generated solid-colour PNGs, or a bare HttpServer that redirects to an unresolvable
 * host or answers 500. The tests cover paging on scroll, search results in a second list, a tapped
 * photo downloaded, cropped and returned, and the failures that show a toast or a retry footer.
 * waitUntil polls until the UI reaches the awaited state, since answers arrive asynchronously.
 * Each test must free the port, through stop() or its own finally block, before another can bind
 * it.
 */
package com.tordevik.postro.unsplash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.lanrator.lib.constant.app.StorageManager
import com.tordevik.postro.R
import com.tordevik.postro.crop.UcropSizeActivity
import com.tordevik.postro.cropAndReturn
import com.tordevik.postro.onWifi
import com.tordevik.postro.waitUntil
import com.yalantis.ucrop.UCrop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import stubserver.ContentServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class UnsplashActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Null until start() or a test sets it; stop() stops whichever server is held, so a test that
     * stops one itself clears this to avoid a second stop.
     */
    private var server: ContentServer? = null

    /**
     * Read when the test object is built, before online() overwrites it, so stop() can restore the
     * real VM name.
     */
    private val vmName = System.getProperty("java.vm.name")

    @Before fun online() {
        // Retrofit hands its results to the main thread only on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        onWifi(context)
    }

    @After fun stop() {
        server?.stop()
        System.setProperty("java.vm.name", vmName)
    }

    /** The stand-in on the port of the app's Unsplash base URL, serving the given content folder. */
    private fun start(content: File): UnsplashActivity {
        // Created before the activity is built, so the requests made during setup() find it
        // listening.
        server = ContentServer(18765, content)
        return Robolectric.buildActivity(UnsplashActivity::class.java).setup().get()
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /** A content folder whose unsplash/ holds solid 8 x 8 photos of the given names and colours. */
    private fun content(photos: Map<String, Int>): File {
        val root = File(context.cacheDir, "content")
        File(root, "unsplash").mkdirs()
        // IntArray(64) fills all 8 x 8 pixels with the one colour, and lossless PNG keeps it
        // exact, so a decoded pixel compares equal to the colour.
        photos.forEach { (name, color) ->
            File(root, "unsplash/$name.png").outputStream().use { Bitmap.createBitmap(IntArray(64) { color }, 8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return root
    }

    /** More photos than one screen shows, so only a scroll asks for the next page. */
    private fun reds() = content((10..29).associate { "red-$it" to Color.RED })

    @Test fun recentPhotosAreListedAndTheNextPageComesOnScroll() {
        val list = start(content((10..99).associate { "photo-$it" to Color.GRAY })).list(ViewIds.recyclerView)
        // 10..99 makes 90 photos; the first page holds 80 of them, and childCount > 0 ensures rows
        // are laid out before the scroll.
        waitUntil(1000) { list.adapter!!.itemCount == 80 && list.childCount > 0 }
        // A million pixels reaches the end of the list, which asks for the next page; 90 means the
        // remaining ten arrived.
        list.scrollBy(0, 1_000_000)
        waitUntil(1000) { list.adapter!!.itemCount == 90 }
    }

    @Test fun searchListsOnlyTheMatches() {
        val screen = start(content((10..29).associate { "grey-$it" to Color.GRAY } + (1..3).associate { "blue-$it" to Color.BLUE }))
        // 20 grey and 3 blue make 23 recent photos; waiting for all of them finishes the first
        // load before the search starts.
        waitUntil(1000) { screen.list(ViewIds.recyclerView).adapter!!.itemCount == 23 }
        val item = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(ViewIds.SEARCH)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("blue", true)
        val results = screen.list(R.id.secondList)
        // Besides the count of three, the test waits for the last row, index 2, to have view type
        // 0, as the retry test does for its last row.
        waitUntil(1000) { results.adapter!!.itemCount == 3 && results.adapter!!.getItemViewType(2) == 0 }
        // A search shows secondList and hides the recent list.
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(View.GONE, screen.list(ViewIds.recyclerView).visibility)
    }

    @Test fun tappedPhotoIsDownloadedCroppedAndReturned() {
        val screen = start(reds())
        val list = screen.list(ViewIds.recyclerView)
        waitUntil(1000) { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The crop screen starts only after the tapped photo's download link comes back, so the
        // test polls; peek leaves the request for the next line to take.
        waitUntil(1000) { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val cropRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UcropSizeActivity::class.java.name, cropRequest.intent.component!!.className)
        // The download link's request queue has stopped its threads.
        waitUntil { Thread.getAllStackTraces().keys.none { it.javaClass.name.startsWith("com.android.volley.") } }
        cropAndReturn(screen, cropRequest)

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The output Uri's path is a file path, so wrapping it in File lets the test compare
        // folders.
        val output = File(UCrop.getOutput(shadowOf(screen).resultIntent)!!.path!!)
        // The cropped file must sit directly in StorageManager's cache directory, named Unsplash_
        // with a .png suffix.
        assertEquals(File(StorageManager.getMyCacheDirectory(context)!!), output.parentFile)
        assertTrue(output.name.startsWith("Unsplash_") && output.name.endsWith(".png"))
        val cropped = BitmapFactory.decodeFile(output.path)
        // Every photo in reds() is red, so a red centre shows the cropped image came from the
        // served photo.
        assertEquals(Color.RED, cropped.getPixel(cropped.width / 2, cropped.height / 2))
    }

    @Test fun failedDownloadLinkHidesTheProgressAndSaysSo() {
        val screen = start(reds())
        val list = screen.list(ViewIds.recyclerView)
        waitUntil(1000) { list.findViewHolderForAdapterPosition(0) != null }
        // Stopping the server after rows are shown makes only the tap's download-link request
        // fail; clearing the field keeps stop() from stopping it again.
        server!!.stop()
        server = null
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil(1000) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.download_url_error) }
        // The progress card is hidden again and no crop screen was requested.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progress_card_content).visibility)
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }

    @Test fun failedRequestShowsTheRetryFooterAndRetryLoadsThePage() {
        // A server on the stand-in's port that sends every request to a host no resolver knows.
        val offline = HttpServer.create(InetSocketAddress("127.0.0.1", 18765), 0)
        // 302 with length -1 sends no body; following Location to the reserved .invalid host can
        // never resolve, so the request fails as a network error rather than with an HTTP status.
        offline.createContext("/") { it.responseHeaders.add("Location", "http://unsplash.invalid/"); it.sendResponseHeaders(302, -1); it.close() }
        offline.start()
        val screen = Robolectric.buildActivity(UnsplashActivity::class.java).setup().get()
        val list = screen.list(ViewIds.recyclerView)
        // With no photo loaded, the retry footer is the row at position 0.
        waitUntil(1000) { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.unsplash_footer_retry)?.visibility == View.VISIBLE }
        // One item: the footer alone.
        assertEquals(1, list.adapter!!.itemCount)
        // The failing server frees the port before the content server binds it; keeping the new
        // server in the field lets stop() shut it down.
        offline.stop(0)
        server = ContentServer(18765, reds())
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.unsplash_footer_retry).performClick()
        // reds() holds 20 photos, so the retry loads all 20 and the last row, index 19, has view
        // type 0.
        waitUntil(1000) { list.adapter!!.itemCount == 20 && list.adapter!!.getItemViewType(19) == 0 }
    }

    @Test fun errorStatusShowsTheRetryFooterAndEndsTheSearchSpinner() {
        // A server on the stand-in's port that answers every request with an error status; a search's answer waits for the test.
        val searched = CountDownLatch(1)
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 18765), 0)
        // Only search requests block on the latch before their 500; recent-photo requests fail at
        // once and show the footer.
        failing.createContext("/") { if (it.requestURI.path.startsWith("/search")) searched.await(); it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        try {
            val screen = Robolectric.buildActivity(UnsplashActivity::class.java).setup().get()
            val list = screen.list(ViewIds.recyclerView)
            waitUntil(1000) { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.unsplash_footer_retry)?.visibility == View.VISIBLE }
            val item = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(ViewIds.SEARCH)
            item.expandActionView()
            (item.actionView as SearchView).setQuery("blue", true)
            val results = screen.list(R.id.secondList)
            // While the search answer is held, the results list has one row, the spinner the error
            // must clear; after countDown the 500 arrives and the list empties.
            waitUntil(1000) { results.adapter!!.itemCount == 1 }
            searched.countDown()
            waitUntil(1000) { results.adapter!!.itemCount == 0 }
        } finally {
            // Counting down again does nothing at zero, but frees a handler still blocked if an
            // assertion failed earlier, so stop(0) is not left waiting on it.
            searched.countDown()
            failing.stop(0)
        }
    }
}
