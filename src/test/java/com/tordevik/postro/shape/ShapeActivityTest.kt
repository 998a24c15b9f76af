package com.tordevik.postro.shape

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShapeActivityTest {
    @Test fun pickedShapeIsReturnedByPosition() {
        val activity = Robolectric.buildActivity(ShapeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.recyclerView)
        assertEquals(26, list.adapter!!.itemCount)
        // Every listed shape ships in the assets.
        (1..26).forEach { activity.assets.open("shape/$it.webp").close() }
        list.scrollToPosition(25)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(25)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(25, shadowOf(activity).resultIntent.getIntExtra("col", -1))
    }
}
