/*
 * Checks the layer manager's round trip. Three items go in through
 * ManageLayerIntents.createIntent, the activity's view model reorders, locks and deletes them, and
 * pressing back produces a result that ManageLayerIntents.parseResult splits into ordered, deleted
 * and locked tags plus the selection.
 */
package com.tordevik.postro.layer

import android.app.Activity
import androidx.activity.viewModels
import layer.LayerType
import layer.ManageLayerIntents
import layer.ManageLayerItem
import layer.ManageLayerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ManageLayerActivityTest {
    @Test fun reorderedLockedAndDeletedLayersComeBackInTheResult() {
        val context = RuntimeEnvironment.getApplication()
        val items = listOf(
            ManageLayerItem(1L, false, LayerType.TEXT, text = "Title", textColorHex = "#FF0000", fontName = "none.ttf"),
            ManageLayerItem(2L, false, LayerType.UNKNOWN),
            ManageLayerItem(3L, false, LayerType.UNKNOWN),
        )
        val controller = Robolectric.buildActivity(ManageLayerActivity::class.java,
            ManageLayerIntents.createIntent(context, items)).setup()
        val activity = controller.get()
        // Runs work posted during setup before the view model is used.
        ShadowLooper.idleMainLooper()
        val vm by activity.viewModels<ManageLayerViewModel>()
        // Moving index 0 to 2 puts tag 1 after the others. Once tag 2 is deleted, the expected
        // order is 3 then 1.
        vm.moveItem(0, 2)
        vm.toggleItem(vm.items.first { it.tag == 3L })
        // The removed tag belongs in deletedTags and disappears from orderedTags.
        vm.removeItem(vm.items.first { it.tag == 2L })
        ShadowLooper.idleMainLooper()
        // Only the back press is used to leave the screen, and it alone must set RESULT_OK and
        // finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = ManageLayerIntents.parseResult(shadowOf(activity).resultIntent)
        assertEquals(listOf(3L, 1L), result.orderedTags)
        assertEquals(listOf(2L), result.deletedTags)
        assertEquals(listOf(3L), result.lockedTags)
        // No item was selected, so the result carries a null selection.
        assertEquals(null, result.selectedTag)
        assertEquals(true, activity.isFinishing)
    }
}
