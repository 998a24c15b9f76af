/*
 * Drives SettingsActivity's RecyclerView of MaterialButton rows under Robolectric. It clicks rows
 * by their label text and checks what each one opens: a paywall dialog, a share chooser, the rate
 * dialog fragment, and the feedback, upgrade and web pages. Each test instance builds its own
 * activity through the controller field. The second test makes a call into the helper library's
 * singleton with true, pauses and resumes, and checks the rebuilt rows.
 */
package com.tordevik.postro.settings

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.telriro.premiumhelper.f_2
import com.tordevik.postro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ui.rate.RateBarDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SettingsActivityTest {
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    private val activity = controller.get()
    private val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * The cast fails if a row is not a MaterialButton.
     */
    private fun titles() = (0 until list.childCount).map { (list.getChildAt(it) as MaterialButton).text.toString() }

    private fun click(title: Int) {
        val text = activity.getString(title)
        (0 until list.childCount).map { list.getChildAt(it) as MaterialButton }.single { it.text == text }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next started
     * activity.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test fun eachRowStartsItsAction() {
        click(R.string.free_section_item)
        val paywall = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.ph_paywall_unavailable),
            paywall.findViewById<TextView>(android.R.id.message)!!.text.toString())
        paywall.dismiss()

        click(R.string.second_section_first_item)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)

        click(R.string.second_section_second_item)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RATE_DIALOG") is RateBarDialog)

        click(R.string.third_section_item)
        assertEquals(FeedbackActivity::class.java.name, started().component!!.className)

        click(R.string.third_section_last_item)
        assertEquals(UpgradeActivity::class.java.name, started().component!!.className)

        // The privacy row is listed only while ads can show, which the ad-free stand-in never allows.
        assertFalse(titles().contains(activity.getString(R.string.third_section_ads_item)))
        // The handler is called with position 6 directly because no row is shown for it, and the
        // page must carry the privacy URL in param_url.
        activity.onSettingItemClick(6)
        val page = started()
        assertEquals(WebContentActivity::class.java.name, page.component!!.className)
        assertEquals(activity.getString(R.string.web_privacy), page.getStringExtra("param_url"))
    }

    @Test fun rowsAreRebuiltWhenPremiumChanges() {
        assertTrue(titles().contains(activity.getString(R.string.free_section_item)))
        try {
            f_2.P.a().I0(true)
            // Pausing and resuming is what triggers the rows to be rebuilt here.
            controller.pause().resume()
            ShadowLooper.idleMainLooper()
            val titles = titles()
            assertFalse(titles.contains(activity.getString(R.string.free_section_item)))
            assertTrue(titles.contains(activity.getString(R.string.second_section_first_item_premium)))
            // single shows the upgrade label appears exactly once.
            assertNotNull(titles.single { it == activity.getString(R.string.third_section_last_item) })
        } finally {
            // Repeats the call with false whatever the assertions do, so the change does not carry
            // into later tests.
            f_2.P.a().I0(false)
        }
    }
}
