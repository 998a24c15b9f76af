/*
 * Walks the app's screens under Robolectric. It starts the one LAUNCHER activity, then follows
 * each activity that activity starts, up to ten screens. For each screen it lets the main looper
 * run, prints the visible texts, and saves a PNG of the window under target/screens. It then takes
 * the next started activity as the next intent. When the home screen starts nothing by itself, a
 * tap on the first template of its grid supplies the next screen.
 */
package com.tordevik.postro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.CoordinatorBottomBarBinding
import com.tordevik.postro.home.TemplateActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Starts the app as Android does: the LAUNCHER activity, then each activity it starts; a PNG and the texts of each screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        // The home screen's packages come from the content server: the local stand-in, as the README says.
        val server = stubserver.ContentServer(18734, File("stubs/content"))
        System.setProperty("ph.base_url", "http://127.0.0.1:18734/")
        // The server is stopped and the property cleared even when a screen throws.
        try { run() } finally { server.stop(); System.clearProperty("ph.base_url") }
    }

    private fun run() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        var intent: Intent? = Intent(launch).setClassName(context,
            context.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name)
        var n = 1
        while (intent != null && n <= 10) {
            val name = intent.component!!.className
            if (n > 1) println("next: $name")
            val type = try { Class.forName(name) } catch (e: ClassNotFoundException) {
                // A target class missing from the build ends the walk instead of failing it.
                println("next: $name is not in the build"); return
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
            ShadowLooper.idleMainLooper()
            println("screen ${"%02d".format(n)} ${type.simpleName}: " + texts(activity.window.decorView).joinToString(" | "))
            shot(activity, File("target/screens/%02d-%s.png".format(n, type.simpleName)))
            // Three more seconds of looper time let delayed work, including a delayed
            // startActivity, run before the next intent is read.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
            intent = shadowOf(activity).nextStartedActivity ?: if (activity is TemplateActivity) openFirstTemplate(activity) else null
            n++
        }
    }

    /** The home screen waits for a tap: the first template of its grid, as a user opens one in the editor. */
    private fun openFirstTemplate(home: TemplateActivity): Intent? {
        val grid = CoordinatorBottomBarBinding.bind(home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).gridView
        var tapped = false
        // Each of up to 150 rounds gives 100 ms of looper time plus a 100 ms real sleep, so
        // background loading can finish; the first started activity found is returned.
        repeat(150) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(100)
            shadowOf(home).nextStartedActivity?.let { return it }
            // After a tap, the loop only waits for the activity that tap starts.
            if (tapped) return@repeat
            // The grid is measured and laid out at 1080 by 1920 by hand so that position 0 has a
            // view holder to click.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
            grid.findViewHolderForAdapterPosition(0)?.itemView?.let { println("tap: the first template of the home screen"); tapped = it.performClick() }
        }
        return null
    }

    companion object {
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        fun shot(activity: Activity, file: File) {
            val root = activity.window.decorView
            // createBitmap rejects a zero width or height, so a window that was never laid out
            // still yields a 1 by 1 image.
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            file.parentFile.mkdirs()
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
