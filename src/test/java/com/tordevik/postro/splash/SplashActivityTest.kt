/*
 * Checks that SplashActivity is the app's only launcher entry, that its logo is sized by logo_size
 * and its title is bold white, and that after two seconds of main-looper time it starts
 * home.TemplateActivity, passes image_path through and finishes.
 */
package com.tordevik.postro.splash

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.tordevik.postro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test fun launcherShowsLogoAndTitleThenOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() throws when the launcher intent matches no activity or more than one.
        assertEquals(SplashActivity::class.java.name, app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("image_path", "x")).setup().get()
        val size = app.resources.getDimension(R.dimen.logo_size).toInt()
        val logo = splash.findViewById<ImageView>(R.id.ph_splash_logo_image)
        assertEquals(size, logo.layoutParams.width)
        assertEquals(size, logo.layoutParams.height)
        val title = splash.findViewById<TextView>(R.id.ph_splash_title_text)
        assertEquals(Typeface.BOLD, title.typeface.style)
        assertEquals(Color.WHITE, title.currentTextColor)

        // Nothing is started yet, so the hand-off waits on the looper; idling two seconds runs
        // whatever delayed work is due by then.
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals("com.tordevik.postro.home.TemplateActivity", next.component!!.className)
        assertEquals("x", next.getStringExtra("image_path"))
        assertEquals(true, splash.isFinishing)
    }
}
