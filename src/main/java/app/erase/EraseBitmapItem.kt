package app.erase

import android.graphics.Bitmap

/**
 * An item's erase mask, saved by its tag as erase_image_<id>.png.
 */
class EraseBitmapItem(val id: Long, val bitmap: Bitmap)
