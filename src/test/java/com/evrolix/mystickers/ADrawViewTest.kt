/*
 * Drives ADrawView under Robolectric's native graphics on a 1000 by 1000 layout. It checks
 * drawing, touch gestures, erasing and JSON round trips by reading pixels and item properties.
 * Each test gets a fresh view and a temporary folder holding a solid red 200 by 200 red.png, which
 * image items load by folder path and file name. Touches go straight to onTouchEvent, and render
 * draws the whole view into a new bitmap.
 */
package com.evrolix.mystickers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.template.EditParams
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ADrawViewTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var view: ADrawView
    private lateinit var folder: File
    /**
     * Strict parsing makes the JSON round-trip test fail on any output that only a lenient reader
     * would accept.
     */
    private val gson = GsonBuilder().setStrictness(Strictness.STRICT).create()

    @Before fun setUp() {
        view = ADrawView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1000)
        folder = tmp.newFolder()
        val red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        FileOutputStream(File(folder, "red.png")).use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun params(json: String) = gson.fromJson(json, EditParams::class.java)

    private fun render() = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    private fun touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, and each event is a single pointer at (x,
        // y).
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test fun templateItemsAreDrawnInTheirOrder() {
        view.addItem(folder.path, params("""{"type":4,"tag":1,"image_path":"red.png","image_matrix":"1,0,100,0,1,100,0,0,1"}"""))
        view.addItem(folder.path, params("""{"type":6,"tag":2,"shape_type":1,"text_color":"#0000ff","text_color_position":2,"shape_rect":"200,200,400,400"}"""))
        var pixels = render()
        // The image is translated by 100, so it covers 100 to 300. (150,150) lies only on the
        // image, while (250,250) lies on both and shows the shape, which was added later, on top.
        assertEquals(Color.RED, pixels.getPixel(150, 150))
        assertEquals(Color.BLUE, pixels.getPixel(250, 250))

        // Tags are listed bottom to top: with 2 before 1, the image now draws over the shape where
        // they overlap, and (350,350) lies only on the shape.
        view.orderItems(longArrayOf(2, 1))
        pixels = render()
        assertEquals(Color.RED, pixels.getPixel(250, 250))
        assertEquals(Color.BLUE, pixels.getPixel(350, 350))
    }

    @Test fun dragMovesTheSelectedItemAndReportsIt() {
        val shape = view.addShape(1)
        val changed = ArrayList<Any?>()
        view.setOnItemListener(object : ADrawView.OnItemListener {
            override fun onItemSelected(item: sticker.Sticker?) {}
            override fun onItemChanged(item: sticker.Sticker?) { changed.add(item) }
        })
        touch(MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(MotionEvent.ACTION_MOVE, 560f, 520f)
        touch(MotionEvent.ACTION_MOVE, 600f, 550f)
        touch(MotionEvent.ACTION_UP, 600f, 550f)
        // The drag moved 100 right and 50 down, so the shape, hit at (500,500), ends with its
        // centre at (600,550).
        assertEquals(600f, shape.centerX, 0.01f)
        assertEquals(550f, shape.centerY, 0.01f)
        // The whole gesture produces one onItemChanged, not one per move.
        assertEquals(listOf<Any?>(shape), changed)

        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 50f, 50f)
        // A tap on empty canvas clears the selection.
        assertEquals(null, view.selected)

        view.setItemLocked(shape.tag, true)
        touch(MotionEvent.ACTION_DOWN, 600f, 550f)
        touch(MotionEvent.ACTION_MOVE, 700f, 550f)
        touch(MotionEvent.ACTION_UP, 700f, 550f)
        // A locked item is neither selected nor moved by a drag.
        assertEquals(null, view.selected)
        assertEquals(600f, shape.centerX, 0.01f)
    }

    @Test fun templateColourAdjustmentsRecolourTheImage() {
        view.addItem(folder.path, params("""{"type":4,"tag":1,"image_path":"red.png","color":"#000000","color_position":1,"saturation":-100}"""))
        val pixel = render().getPixel(100, 100)
        assertNotEquals(Color.BLACK, pixel)
        // Equal red, green and blue channels mean saturation -100 left a grey, not black, where
        // the red was.
        assertEquals(Color.red(pixel), Color.green(pixel))
        assertEquals(Color.red(pixel), Color.blue(pixel))
    }

    @Test fun cornerDragScalesAndRotatesAnImage() {
        view.addBitmap(folder.path, "red.png", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        val image = view.selected as StickerView
        render()
        // top-left handle at (440, 440), 84.9 px from the centre; dragged to twice that, 90 degrees on
        touch(MotionEvent.ACTION_DOWN, 440f, 440f)
        touch(MotionEvent.ACTION_MOVE, 620f, 380f)
        touch(MotionEvent.ACTION_UP, 620f, 380f)
        // Measured from the centre, the handle went from (-60,-60) to (120,-120): its length went
        // from 84.9 to 169.7 and its angle from 225 to 315 degrees, while the centre stayed put.
        assertEquals(2f, image.matrixScale, 0.001f)
        assertEquals(90f, image.rotation, 0.01f)
        assertEquals(500f, image.transformedCenter.x, 0.01f)
        assertEquals(500f, image.transformedCenter.y, 0.01f)
    }

    @Test fun eraseBrushCutsTheSelectedItem() {
        val shape = view.addShape(1)
        shape.setTextAndColors("#0000ff", Color.BLUE, 2, 0, 50, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        view.setEraseMode(1)
        touch(MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(MotionEvent.ACTION_UP, 500f, 500f)
        view.setEraseMode(0)
        val pixels = render()
        assertEquals(Color.BLACK, pixels.getPixel(500, 500))
        assertEquals(Color.BLUE, pixels.getPixel(400, 400))
        // The tapped spot reads black while (400,400) keeps the blue fill, and the shape reports
        // isErased.
        assertEquals(true, shape.isErased)

        // A copy lies 10 px down and right, and its cut moves with it.
        val edge = (500 downTo 0).first { pixels.getPixel(it, 500) == Color.BLUE }
        // The copy is made before the original is removed, so only the copy is drawn afterwards.
        view.duplicate(shape.tag)
        view.removeItem(shape.tag)
        val copied = render()
        assertEquals(Color.BLACK, copied.getPixel(510, 510))
        // edge is the first blue pixel left of the cut on row 500, so edge+3 fell inside the
        // original's cut. It is blue only if the copy's cut moved right with the copy.
        assertEquals(Color.BLUE, copied.getPixel(edge + 3, 500))
    }

    @Test fun eachItemKindReadsBackFromItsJson() {
        val text = view.addText("say \"hi\"\nback\\slash")
        text.setAngle(30f)
        val curved = view.addText("arc")
        view.setTextCurve(curved.tag, 150, 0.5f)
        assertEquals(150, curved.curveProgress)
        val shape = view.addShape(13)
        shape.setBorderWidth(6f)
        shape.setBorderType(3)
        // This image is built directly and added through addSticker with type 8 and tag 5, rather
        // than through addBitmap.
        val image = StickerView(view.context, folder.path, "red.png", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)).setType(8).setTag(5)
        view.addSticker(image)
        image.setFilter("#123456", 0, 1, 10, 55, -20, 40, 30, 70, 5, 55, 60, 60, 90, 75, 40, 40, 0, 0, 0, 3)
        render()
        for (item in listOf(text, curved, shape, image)) {
            val json = item.toJson()
            // addItem must rebuild each kind from its own JSON, so exactly that JSON comes back.
            assertEquals(json, view.addItem(folder.path, params(json)).toJson())
        }
        // The quote, newline and backslash survive escaping and strict parsing.
        assertEquals("say \"hi\"\nback\\slash", params(text.toJson()).text)
    }
}
