/*
 * Checks that the shape picker lists 26 entries, that assets shape/1.webp to shape/26.webp each
 * decode with a different centre colour, and that tapping the last row finishes with RESULT_OK and
 * "col" set to its zero-based position.
 */
package com.tordevik.postro.shape

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics give decoded bitmaps real pixels; without them the 26 centre colours need not
 * differ.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShapeActivityTest {
    @Test fun pickedShapeIsReturnedByPosition() {
        val activity = Robolectric.buildActivity(ShapeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerView)
        assertEquals(26, list.adapter!!.itemCount)
        // Every listed shape ships in the assets, each preview in its own colour.
        val colours = (1..26).map { n -> activity.assets.open("shape/$n.webp").use { BitmapFactory.decodeStream(it) }.let { it.getPixel(it.width / 2, it.height / 2) } }
        assertEquals(26, colours.toSet().size)
        // The holder for position 25 exists only once that row is laid out, so the test scrolls
        // and idles the looper before the lookup.
        list.scrollToPosition(25)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(25)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(25, shadowOf(activity).resultIntent.getIntExtra("col", -1))
    }
}
