/*
 * Drives the font manager screen against a ContentServer on a free port. It checks that a
 * downloaded store font and a TTF picked from documents both land in the font table and in the My
 * Fonts list. It also checks that a paid store font shows a dialog instead of being saved. Room
 * queries go through io, which uses a new single-thread executor for each call. settle interleaves
 * short sleeps with looper idling until its condition holds or 20 seconds pass.
 */
package com.tordevik.postro.fonts

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardRecyclerBinding
import app.fonts.ui.FontManageAdapter
import app.res.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordevik.postro.room.TemplateDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.ContentServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FontManageActivityTest {
    private lateinit var server: ContentServer

    @Before fun startServer() {
        // Binding port 0 asks the operating system for a free port. The socket is closed before
        // ContentServer takes that port number.
        val port = java.net.ServerSocket(0).use { it.localPort }
        server = ContentServer(port, File("stubs/content"))
        System.setProperty("ph.base_url", "http://127.0.0.1:$port/")
    }

    @After fun stopServer() {
        server.stop()
        System.clearProperty("ph.base_url")
    }

    /** Room refuses the main thread. */
    private fun <T> io(f: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(f).get()

    /**
     * Unlike waitUntil, this gives up silently after 20 seconds. The assertions that follow are
     * what report a timeout.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!until() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test fun storeAndLocalFontsListUnderMyFontsAndAPickedFontReturnsItsPath() {
        val context = RuntimeEnvironment.getApplication()
        // FileProvider keeps its roots in a static cache, stale once an earlier test's data directory is gone.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val activity = Robolectric.buildActivity(FontManageActivity::class.java).setup().get()
        val dao = TemplateDatabase.getDatabase(context)!!.getFontDao()
        // Rows left in the table by earlier tests are counted here, so later checks compare
        // against this baseline rather than against zero.
        val before = io { dao.getAll() }.size
        ShadowLooper.idleMainLooper()

        // Store: the first category, then its free font, downloaded from the stand-in.
        val store = activity.findViewById<RecyclerView>(ViewIds.gridRecyclerView)
        // Selecting the store tab fills the grid with categories. firstButton, which opens the
        // document picker on the local tab, must be hidden here.
        activity.findViewById<BottomNavigationView>(ViewIds.mainBottomNavigation).selectedItemId = ViewIds.navFontStore
        settle { store.childCount > 0 }
        assertTrue(store.height > 0)
        assertFalse(activity.findViewById<android.view.View>(ViewIds.firstButton).isShown)
        store.getChildAt(0).performClick()
        // The wait ends once the grid shows an adapter other than FontCategoryAdapter, meaning the
        // first category's fonts.
        settle { store.childCount > 0 && store.adapter !is app.fonts.ui.FontCategoryAdapter }
        store.getChildAt(0).performClick()
        // The download and the insert happen in the background, so the row count is polled through
        // io.
        settle { io { dao.getAll() }.size > before }

        // Local: a ttf picked through the document picker.
        val local = File(context.cacheDir, "Local Font.ttf")
        // The copy's name contains a space, which appears as a plus in the stored file name
        // asserted below.
        File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono-Oblique.ttf").copyTo(local, true)
        // The authority is the package name. The resulting content URI is handed back as the
        // picker's result data.
        val uri = FileProvider.getUriForFile(context, context.packageName, local)
        activity.findViewById<BottomNavigationView>(ViewIds.mainBottomNavigation).selectedItemId = ViewIds.navLocalFont
        ShadowLooper.idleMainLooper()
        activity.findViewById<android.view.View>(ViewIds.firstButton).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        // The wait is for two rows more than the baseline, one for the store font and one for the
        // local font.
        settle { io { dao.getAll() }.size > before + 1 }

        val fonts = io { dao.getAll() }
        assertEquals(before + 2, fonts.size)
        // The store font is recorded under the name Store Sans, and it must also be among the
        // visible fonts.
        assertEquals(1, io { dao.isFontExist("Store Sans") })
        assertTrue(io { dao.findByVisible() }.any { it.packageName == "Store Sans" })
        val adapter = activity.findViewById<RecyclerView>(ViewIds.recyclerView).adapter as FontManageAdapter
        // The adapter is filled asynchronously from the database, so it is polled before its size
        // is asserted.
        settle { adapter.fonts.size == before + 2 }
        assertEquals(before + 2, adapter.fonts.size)
        // A row is as tall as its fonts, below its drag, visibility and delete icons.
        val rows = activity.findViewById<RecyclerView>(ViewIds.recyclerView)
        val row = CardRecyclerBinding.bind(rows.getChildAt(0))
        // Each row must have a measured inner list and must be shorter than the whole list, so
        // rows do not expand to fill the screen.
        assertTrue(row.recyclerView.height > 0 && row.root.height < rows.height)
        assertTrue(row.iconFirst.drawable != null && row.iconSecond.drawable != null)
        val files = fonts.flatMap { it.items.orEmpty() }.map { it.fontName }
        assertTrue(files.any { it.endsWith("StoreSans.ttf") })
        assertTrue(files.any { it.endsWith("Local+Font.ttf") })

        val picked = adapter.fonts.first().items!!.first()
        // onFontSelected is called directly with a file under filesDir. The result must echo that
        // path under param_font_path and the flag under param_font_custom.
        val path = File(activity.filesDir, picked.fontName).path
        activity.onFontSelected(picked.fontName, path, true)
        settle { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals(path, result.getStringExtra("param_font_path"))
        assertEquals(true, result.getBooleanExtra("param_font_custom", false))
    }

    @Test fun aPaidStoreFontOpensThePaywallForAnUnpaidUser() {
        val activity = Robolectric.buildActivity(FontManageActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The paid font's name, the value 1 and a zip URL built from AssetUrls are passed straight
        // to the click handler. No download server is needed to see the dialog.
        activity.onItemClick("Store Sans Bold", 1, com.tordevik.postro.utils.AssetUrls.getFontsUrl() + "store_sans_bold.zip")
        ShadowLooper.idleMainLooper()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        // Nothing was stored, so isFontExist must return 0 for the paid font's name.
        assertEquals(0, io { TemplateDatabase.getDatabase(activity)!!.getFontDao().isFontExist("Store Sans Bold") })
    }
}
