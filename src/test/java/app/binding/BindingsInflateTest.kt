/*
 * Inflates each binding class under a Robolectric application themed with AppTheme. It uses
 * reflection to check that every instance field of each binding came out non-null, so a view id
 * missing from a layout fails with the binding and field name. Screen bindings inflate on their
 * own, and item bindings inflate against a FrameLayout parent. Shared parts such as the progress
 * card and the download dialog are bound onto the roots of the screens that include them.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.tordevik.postro.R
import databinding.DownloadDialogBinding
import databinding.HeaderBinding
import databinding.SettingsBinding
import databinding.TemplateOptionsSheetBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /**
     * Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
     * during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    /** Every view a binding holds was found in its layout. */
    private fun <T : Any> found(binding: T): T {
        // Static fields are skipped, and isAccessible opens private fields such as the views a
        // binding holds.
        binding.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach {
            it.isAccessible = true
            assertNotNull("${binding.javaClass.simpleName}.${it.name}", it.get(binding))
        }
        return binding
    }

    @Test fun usedBindingsInflateTheirLayouts() {
        val appBarRecycler = found(AppBarRecyclerBinding.inflate(inflater))
        val toolbarAdBanner = found(ToolbarAdBannerBinding.inflate(inflater))
        val mainScreen = found(MainScreenBinding2.inflate(inflater))
        val homeScreen = found(HomeScreenBinding.inflate(inflater))
        val coordinator = found(CoordinatorBottomBarBinding.inflate(inflater))
        // bind looks up the progress card's views under each root, so each of these four layouts
        // must contain it.
        listOf(appBarRecycler.root, toolbarAdBanner.root, mainScreen.root, homeScreen.root).forEach { found(ProgressCardBinding.bind(it)) }
        found(DownloadDialogBinding.bind(coordinator.root))
        found(FormScreenBinding.inflate(inflater))
        found(RecyclerScreenBinding.inflate(inflater))
        found(TemplateOptionsSheetBinding.inflate(inflater))
        found(SettingsBinding.inflate(inflater))
        found(HeaderBinding.inflate(inflater))
        // Passing parent with attach false builds FrameLayout layout params for each item root but
        // leaves parent empty.
        found(ButtonContainerBinding.inflate(inflater, parent, false))
        found(CardImageTextBinding.inflate(inflater, parent, false))
        found(CardItemBinding.inflate(inflater, parent, false))
        found(CardLabelBinding.inflate(inflater, parent, false))
        found(CardRecyclerBinding.inflate(inflater, parent, false))
        found(ChipBinding.inflate(inflater, parent, false))
        found(ConstraintRootBinding.inflate(inflater, parent, false))
        found(ImageCardBinding.inflate(inflater, parent, false))
        found(ImageCardBinding2.inflate(inflater, parent, false))
        found(ImageCardTextBinding.inflate(inflater, parent, false))
        found(ImageItemBinding.inflate(inflater, parent, false))
        found(ImageOverlayBinding.inflate(inflater, parent, false))
        found(ItemCardBinding.inflate(inflater, parent, false))
        found(SeekBarGuidelineBinding.inflate(inflater, parent, false))
        found(SingleButtonBinding.inflate(inflater, parent, false))
        found(SquareCardBinding.inflate(inflater, parent, false))
        found(SquareImageCardBinding.inflate(inflater, parent, false))
        found(TextViewBinding.inflate(inflater, parent, true))
        // Only TextViewBinding attached its root, so child 0 of parent is that root, and it must
        // be an AppCompatTextView.
        assertNotNull(parent.getChildAt(0) as? androidx.appcompat.widget.AppCompatTextView)
    }
}
