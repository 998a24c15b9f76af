/*
 * Checks PreviewActivity's share path and how it handles a missing image. The share test writes a
 * real 8x8 PNG into filesDir, passes its path as the image_path extra, and taps the share view
 * until the permission flow lets a chooser through. It then reads the shared content URI back
 * through the resolver and compares byte counts. The second test points at a file that does not
 * exist and waits for the progress bar to become GONE.
 */
package com.tordevik.postro.settings

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.tordevik.postro.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {
    @Test fun sharesTheImageToAChooserWithAContentUri() {
        val context = RuntimeEnvironment.getApplication()
        // FileProvider keeps its roots in a static cache, stale once an earlier test's data directory is gone.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val image = File(context.filesDir, "poster.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(PreviewActivity::class.java,
            Intent(context, PreviewActivity::class.java).putExtra("image_path", image.absolutePath)).setup().get()
        // Runs pending main-thread work so the image is set on the view before the drawable check.
        ShadowLooper.idleMainLooper()
        val share = activity.findViewById<android.widget.ImageView>(app.res.ViewIds.homeImageSix)
        assertNotNull(share.drawable)

        // A second tap while the first request is open gets a cancelled (empty) result, which is no grant.
        share.performClick()
        share.performClick()
        // The permissions are granted only after the first two taps, so the third tap is the one
        // that passes the check.
        shadowOf(context).grantPermissions(*PERMISSIONS)
        // Drains every intent queued by earlier taps, so the next nextStartedActivity call returns
        // the third tap's chooser.
        while (shadowOf(activity).peekNextStartedActivity() != null) shadowOf(activity).nextStartedActivity
        share.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.scheme)
        // The authority equals the package name, so the FileProvider must be registered under that
        // authority.
        assertEquals(context.packageName, uri.authority)
        // Equal byte counts show the URI resolves to the written file.
        assertEquals(image.length(), context.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
    }

    @Test fun aMissingImageHidesTheSpinner() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PreviewActivity::class.java,
            Intent(context, PreviewActivity::class.java).putExtra("image_path", File(context.filesDir, "gone.png").absolutePath)).setup().get()
        // waitUntil keeps checking until the progress bar is GONE.
        waitUntil { activity.findViewById<android.view.View>(app.res.ViewIds.progressBar).visibility == android.view.View.GONE }
    }

    private companion object {
        val PERMISSIONS = arrayOf("android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }
}
