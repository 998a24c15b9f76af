/*
 * Checks RateBarDialog: the rate button stays hidden until a star is tapped, tapping star n
 * selects stars 1 to n, and pressing rate dismisses the dialog, reports n to the callback and
 * starts a store view for four stars or a SENDTO carrying "rating: 2" for two.
 */
package ui.rate

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateBarDialogTest {

    private fun rate(star: Int): Pair<Int, Intent?> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var reported = -1
        // reported stays -1 if the callback is never called, so a missing report fails the star
        // assertions.
        RateBarDialog.show(activity.supportFragmentManager, -1, "test") { stars, _ -> reported = stars }
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is idled first because the fragment is only added under the tag RATE_DIALOG
        // once the transaction runs on the main looper.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("RATE_DIALOG") as RateBarDialog).requireDialog()
        val stars = listOf(app.R.id.star1, app.R.id.star2, app.R.id.star3, app.R.id.star4, app.R.id.star5)
            .map { dialog.findViewById<View>(it) }
        val rate = dialog.findViewById<View>(app.R.id.rate)
        assertEquals(View.GONE, rate.visibility)
        stars[star - 1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // For star = 4 the expected list is true, true, true, true, false.
        assertEquals(List(5) { it < star }, stars.map { it.isSelected })
        assertEquals(View.VISIBLE, rate.visibility)
        rate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        return reported to shadowOf(activity).nextStartedActivity
    }

    @Test fun reportsTheStarsChosenAndOpensTheStoreForFourOrMore() {
        val (stars, started) = rate(4)
        assertEquals(4, stars)
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertTrue(started.dataString!!.endsWith("id=com.tordevik.postro"))
    }

    @Test fun fewerStarsSendFeedbackInstead() {
        val (stars, started) = rate(2)
        assertEquals(2, stars)
        assertEquals(Intent.ACTION_SENDTO, started!!.action)
        assertEquals("rating: 2", started.getStringExtra(Intent.EXTRA_TEXT))
    }
}
