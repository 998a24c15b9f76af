/*
 * Tests the gradient picker screen through its views and its apply menu item. The result's
 * gradient extra is a comma-separated list of colour ints, and gradient_type is an int. start and
 * click each idle the main looper for one second after acting, so every step sees the screen after
 * its posted work has run. One test adds a stop, resets it through the Compose colour picker's
 * only clickable node, and switches to radial. The other test checks that the two starting stops
 * cannot be reduced, and that add, remove, add and swatch leave the default result.
 */
package com.tordevik.postro.gradient

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.tordevik.postro.R
import gradient.picker.GradientStopsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GradientPickerActivityTest {
    /**
     * The intent defaults to no extras, which gives a red-to-blue gradient with type 10, as the
     * second test's result shows.
     */
    private fun start(intent: Intent = Intent()) =
        Robolectric.buildActivity(GradientPickerActivity::class.java, intent).setup().get()
            .also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    private fun GradientPickerActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * This presses action_apply through the shadow menu and requires RESULT_OK before handing back
     * the result intent.
     */
    private fun GradientPickerActivity.apply(): Intent {
        shadowOf(this).clickMenuItem(R.id.action_apply)
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent
    }

    @Test fun editedGradientIsReturned() {
        // The test starts from red and blue with type 10. After the edits the expected result is
        // red, blue, white with type 12.
        val activity = start(Intent().putExtra("gradient", "${Color.RED},${Color.BLUE}").putExtra("gradient_type", 10))
        activity.click(R.id.gradient_add_stop)
        // The colour picker's saturation reset turns the new stop, a copy of the selected blue, white.
        val picker = activity.findViewById<ComposeView>(R.id.gradient_color_picker)
        (picker.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .single { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The Compose click action was invoked directly rather than through click, so the looper
        // is idled here by hand.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Choosing radial is what changes gradient_type from 10 to 12 in the result.
        activity.click(R.id.button_radial)

        val result = activity.apply()
        assertEquals("${Color.RED},${Color.BLUE},${Color.WHITE}", result.getStringExtra("gradient"))
        assertEquals(12, result.getIntExtra("gradient_type", 0))
    }

    @Test fun removingBelowTheMinimumIsRefused() {
        val activity = start()
        val stops = activity.findViewById<GradientStopsView>(R.id.gradient_stops)
        assertEquals(2, stops.stopCount)
        // With only two stops the swatch button is disabled. Neither the remove click nor the
        // swatch click may lower the count below two.
        assertFalse(activity.findViewById<View>(R.id.gradient_swatch).isEnabled)
        activity.click(R.id.gradient_remove_stop)
        activity.click(R.id.gradient_swatch)
        assertEquals(2, stops.stopCount)

        // The sequence is add, remove, add, then swatch. The swatch click must take away the third
        // stop again, so the result equals the default red and blue with type 10.
        activity.click(R.id.gradient_add_stop)
        activity.click(R.id.gradient_remove_stop)
        activity.click(R.id.gradient_add_stop)
        activity.click(R.id.gradient_swatch)
        val result = activity.apply()
        assertEquals("${Color.RED},${Color.BLUE}", result.getStringExtra("gradient"))
        assertEquals(10, result.getIntExtra("gradient_type", 0))
    }
}
