/*
 * Checks that showOnboarding adds a ComposeView to the activity's content frame, that two forward
 * taps move through three titled pages, and that the primary button on the last page removes the
 * view. Text is read and buttons are clicked through the semantics tree of the view's Compose
 * root, with no Compose test rule.
 */
package onboarding

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.tordevik.postro.utils.PremiumFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OnboardingScreenTest {
    @Test fun pagesGoForwardToFinish() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The child count before showing lets the test find the new view at that index and later
        // check that it was removed.
        val before = content.childCount
        PremiumFacade.showOnboarding(activity)
        // One second of looper time lets the view attach and compose its first page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val view = content.getChildAt(before) as ComposeView

        // With merging on, a button's label text sits on the clickable node itself, which tap
        // relies on to find and click it.
        fun texts() = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        fun tap(label: String) {
            // single() throws if no node or more than one carries the label, so the label must be
            // unique on the page.
            val button = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
                .single { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } }
            button.config[SemanticsActions.OnClick].action!!.invoke()
            // Two seconds of looper time lets the page change settle before the next read of
            // texts.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        }

        assertTrue(texts().contains(activity.getString(app.R.string.onboarding_title_page_1)))
        tap(activity.getString(app.R.string.onboarding_cta_forward))
        assertTrue(texts().contains(activity.getString(app.R.string.onboarding_title_page_2)))
        tap(activity.getString(app.R.string.onboarding_cta_forward))
        assertTrue(texts().contains(activity.getString(app.R.string.onboarding_title_page_3)))
        tap(activity.getString(app.R.string.onboarding_cta_primary))
        // Back to the starting count means the primary button removed the onboarding view.
        assertEquals(before, content.childCount)
    }
}
