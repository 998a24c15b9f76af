/*
 * Tests the graphics screen against a ContentServer on a free port. The shared TemplateDatabase
 * singleton is closed and cleared by reflection before and after each test, so no favourites carry
 * over. The screen starts with row -1 and first lists two packages. openPackage taps one package
 * and waits for PackageItemsAdapter, and click taps a row once its view holder exists. The tests
 * cover a free graphic being downloaded and returned, a pro package whose items open nothing, and
 * a favourite that survives destroying and rebuilding the screen.
 */
package com.tordevik.postro.graphics

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.graphics.adapter.HeaderPackageAdapter
import app.graphics.adapter.PackageItemsAdapter
import app.res.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.waitUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.ContentServer
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class GraphicsActivityTest {
    private lateinit var server: ContentServer

    @Before fun startServer() {
        val port = ServerSocket(0).use { it.localPort }
        server = ContentServer(port, File("stubs/content"))
        System.setProperty("ph.base_url", "http://127.0.0.1:$port/")
        // Clearing the database before the screen starts means any earlier instance cannot leak
        // its favourites into this test.
        resetDatabase()
    }

    @After fun stopServer() {
        server.stop()
        System.clearProperty("ph.base_url")
        resetDatabase()
    }

    private fun resetDatabase() {
        // The private static INSTANCE field is read and written by reflection. A null value means
        // no instance was open, and the safe call then skips the close.
        val field = TemplateDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as TemplateDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * This returns the controller rather than the activity, so a test can drive the lifecycle down
     * to destroy.
     */
    private fun start(): ActivityController<GraphicsActivity> =
        Robolectric.buildActivity(GraphicsActivity::class.java, Intent().putExtra("row", -1)).setup()

    private val GraphicsActivity.list get() = findViewById<RecyclerView>(ViewIds.recyclerView)

    private fun GraphicsActivity.click(position: Int) {
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Click handlers post their work, so the looper is drained once after each tap.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun GraphicsActivity.openPackage(position: Int) {
        // The home list must hold exactly two packages before a tap. In these tests position 0 is
        // the free package and position 1 is the pro package.
        waitUntil { list.adapter?.itemCount == 2 }
        click(position)
        // The safe cast yields null until the adapter has been swapped. The elvis turns that into
        // 0, so the wait continues.
        waitUntil { (list.adapter as? PackageItemsAdapter)?.itemCount ?: 0 > 0 }
    }

    @Test fun freeGraphicIsDownloadedAndReturned() {
        val activity = start().get()
        activity.openPackage(0)
        // This taps position 1 among the free package's items.
        activity.click(1)
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        val file = File(result.getStringExtra("image_path")!!)
        assertEquals("basic_shapes_2.png", file.name)
        // The returned file must be byte-for-byte the basic_shapes_2.png served from
        // stubs/content.
        assertArrayEquals(File("stubs/content/category/basic_shapes_2.png").readBytes(), file.readBytes())
        // The row extra comes back as 0 even though the screen was started with -1. The saved list
        // state travels along with it.
        assertEquals(0, result.getIntExtra("row", -1))
        assertNotNull(result.getParcelableExtra("list_parcelable_state"))
    }

    @Test fun proPackageShowsPurchaseButtonAndItsItemsOpenNothing() {
        val activity = start().get()
        activity.openPackage(1)
        val purchase = activity.findViewById<View>(ViewIds.actionButton)
        assertEquals(View.VISIBLE, purchase.visibility)
        // In the pro package, tapping an item must not finish the screen. Only the purchase button
        // leads to a dialog.
        activity.click(0)
        assertFalse(activity.isFinishing)
        purchase.performClick()
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test fun favouriteIsKeptAcrossARestart() {
        val first = start()
        first.get().openPackage(1)
        shadowOf(first.get()).clickMenuItem(ViewIds.actionFavorite)
        val dao = TemplateDatabase.getDatabase(first.get())!!.graphicsPackageFavoriteData
        // Room refuses the main thread.
        val worker = Executors.newSingleThreadExecutor()
        // Each poll submits one query to the worker thread. The wait ends when the only favourite
        // has categoryId 2.
        waitUntil { worker.submit(Callable { dao.getAll().map { it.categoryId } }).get() == listOf(2) }
        // Destroying the first screen before building the second shows that the favourite is read
        // back from the database rather than kept in memory.
        first.pause().stop().destroy()

        val second = start().get()
        waitUntil { second.list.adapter?.itemCount == 2 }
        second.findViewById<BottomNavigationView>(ViewIds.homeBottomNavigation).selectedItemId = ViewIds.navigationFavorites
        // Switching to the favourites tab swaps the list to HeaderPackageAdapter, which must hold
        // one row of view type 1.
        waitUntil { second.list.adapter is HeaderPackageAdapter }
        val favourites = second.list.adapter!!
        assertEquals(1, favourites.itemCount)
        assertEquals(1, favourites.getItemViewType(0))
        second.click(0)
        assertTrue(second.list.adapter is PackageItemsAdapter)
        // Tapping the favourite opens its package, whose title Badges appears in the action bar.
        assertEquals("Badges", second.supportActionBar!!.title)
    }
}
