/*
 * Robolectric tests, using native graphics, for the poster editor activity. setUp builds a
 * template folder that holds a red 100 x 100 PNG and a logo.json with a green colour background,
 * an image tagged 1 and a blue shape tagged 2, then opens the editor on it. The tests drive the
 * bottom navigation, the tool panels, the undo and redo buttons (imageTwo and imageThree) and
 * activity results. They check outcomes by drawing the canvas into a 400 x 400 bitmap and sampling
 * pixels, or by reading the saved logo.json back with Gson after imageOne has saved and finished
 * the editor.
 */
package com.tordevik.postro.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import android.widget.SeekBar
import app.background.BackgroundGradientPreset
import app.binding.CardRecyclerBinding
import app.editor.texttool.TextTool
import app.fonts.ui.FontManageAdapter
import app.res.ViewIds
import app.editor.tabs.AdjustTabAdapter
import app.editor.tabs.FilterAdapter
import app.graphics.GraphicsTool
import app.template.Template
import com.evrolix.mystickers.ShapeSticker
import com.evrolix.mystickers.StickerView
import com.evrolix.mystickers.TextSticker
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tordevik.postro.fonts.FontManageActivity
import com.tordevik.postro.room.FontItems
import com.tordevik.postro.room.Fonts
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.room.TemplateItem
import com.tordevik.postro.waitUntil
import com.yalantis.ucrop.UCrop
import imagetools.ImageTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import shapes.ShapeTool
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Named after the template item's zip URL "T1"; the returned item is expected to keep that
     * value.
     */
    private val folder = File(context.filesDir, "my_creation/T1")
    private lateinit var editor: MainActivity
    private val item = TemplateItem("Poster", null, "T1").apply { width = 400; height = 400 }

    @Before fun setUp() {
        folder.mkdirs()
        png(File(folder, "red.png"), Color.RED)
        File(folder, "logo.json").writeText(
            """{"background_type":3,"background_image":"#00FF00","preview_width":400,"preview_height":400,
            "original_width":400,"original_height":400,"item_json":[
            {"type":4,"tag":1,"image_path":"red.png","image_matrix":"1,0,250,0,1,250,0,0,1"},
            {"type":6,"tag":2,"shape_type":1,"text_color":"#0000ff","text_color_position":2,"shape_rect":"50,50,150,150"}]}"""
        )
        // The "col" extra must come back unchanged in the result intent.
        val intent = Intent(context, MainActivity::class.java).putExtra("template_ITEM", item).putExtra("col", 3)
        editor = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun png(file: File, color: Int) = file.outputStream().use {
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /**
     * Reads the drawing view through the binding on every access.
     */
    private val canvas get() = editor.bindingEditing.drawView

    /**
     * The 400 x 400 size matches the template's width and height, so pixel coordinates are canvas
     * coordinates.
     */
    private fun render() = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).also { canvas.draw(Canvas(it)) }

    @Test fun templateOpensWithItsItemsAndLeavingSavesAndReturnsIt() {
        assertEquals(2, canvas.items.size)
        val pixels = render()
        // Background at (10, 10). The image matrix translates the 100 px red image by 250, 250, so
        // it covers 250 to 350 and (300, 300) is red. The shape's rect 50..150 puts blue at (100,
        // 100).
        assertEquals(Color.GREEN, pixels.getPixel(10, 10))
        assertEquals(Color.RED, pixels.getPixel(300, 300))
        assertEquals(Color.BLUE, pixels.getPixel(100, 100))

        canvas.addText("Hello")
        // imageOne saves the template and finishes the editor.
        editor.bindingEditing.imageOne.performClick()
        waitUntil { editor.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = shadowOf(editor).resultIntent
        assertEquals(3, result.getIntExtra("col", -1))
        val returned = result.getParcelableExtra("template", TemplateItem::class.java)!!
        assertEquals("T1", returned.zipUrl)
        val saved = Gson().fromJson(File(folder, "logo.json").readText(), Template::class.java)
        assertEquals(3, saved.items.size)
        // The new text is appended after the two template items, at index 2.
        assertEquals("Hello", saved.items[2].text)
        // The thumbnail name is relative to the template folder.
        assertTrue(File(folder, returned.thumbimage!!).exists())

        // Opening the returned item again shows that the third item was persisted.
        val reopened = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java).putExtra("template_ITEM", returned)).setup().get()
        assertEquals(3, reopened.bindingEditing.drawView.items.size)
    }

    @Test fun textIsAddedRestyledAndUndone() {
        val (undo, redo) = editor.bindingEditing.imageTwo to editor.bindingEditing.imageThree
        // A freshly opened template has no history.
        assertFalse(undo.isEnabled || redo.isEnabled)
        // Tool 0 opens the text panel; idling the main looper lets its fragment attach before
        // btnNext is looked up.
        editor.bindingEditing.bottomNav.selectedItemId = 0
        shadowOf(Looper.getMainLooper()).idle()
        // btnNext adds a text and selects it, as the cast below shows.
        editor.findViewById<android.view.View>(app.R.id.btnNext).performClick()
        val text = canvas.selected as TextSticker
        val before = text.color
        editor.findViewById<TabLayout>(ViewIds.dividerTabFourthTabs).getTabAt(TextTool.COLOR.ordinal)!!.select()
        assertEquals("#FF2626", tapSwatch(app.R.id.colorRecycler, 10))
        assertEquals("#FF2626", text.color)
        // The change becomes the newest step, and any redo is cleared.
        assertTrue(undo.isEnabled && !redo.isEnabled)

        undo.performClick()
        assertEquals(before, text.color)
        // The second undo reverts the added text, leaving nothing more to undo.
        undo.performClick()
        assertTrue(!undo.isEnabled && redo.isEnabled)
        redo.performClick()
        redo.performClick()
        assertEquals("#FF2626", text.color)
        assertFalse(redo.isEnabled)
        // The first tile gives the text its own colour back.
        canvas.select(text)
        row(app.R.id.colorRecycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Compared without case because the stored colour string may differ in case only.
        assertTrue(before.equals(text.color, ignoreCase = true))
    }

    @Test fun topBarStaysThroughEveryToolSwitch() {
        // The editor opens on tool 4.
        assertEquals(4, editor.bindingEditing.bottomNav.selectedItemId)
        // The sequence repeats tools (4, 4) and revisits them in mixed order, so each switch both
        // from and back to a tool is covered.
        for (tool in listOf(1, 4, 3, 0, 4, 4, 2, 1, 3, 1, 2, 0, 3)) {
            editor.bindingEditing.bottomNav.selectedItemId = tool
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(editor.bindingEditing.appBar.isShown)
            // A depth-first search that returns the first TabLayout found in the tree.
            fun tabs(view: View): TabLayout? = view as? TabLayout ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::tabs)
            assertEquals(TabLayout.MODE_SCROLLABLE, tabs(editor.bindingEditing.fragmentContainer)!!.tabMode)
        }
    }

    private fun type(words: String) {
        // The text tools collect input through an AlertDialog; the latest one shown is taken.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search for the dialog's first EditText.
        fun input(view: View): EditText? = view as? EditText ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::input)
        input(dialog.window!!.decorView)!!.setText(words)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets work posted by the positive button run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun typedWordsReplaceTheTextsAndAreSavedAndUndone() {
        editor.bindingEditing.bottomNav.selectedItemId = 0
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<View>(app.R.id.btnNext).performClick()
        type("First words")
        editor.findViewById<View>(app.R.id.btnNext).performClick()
        type("Second")
        editor.findViewById<View>(app.R.id.btnEdit).performClick()
        // Confirming an empty entry is expected to leave "Second" untouched.
        type("")
        assertEquals(listOf("First words", "Second"), canvas.items.filterIsInstance<TextSticker>().map { it.text })

        editor.bindingEditing.imageTwo.performClick()
        // The empty entry added no history step, so one undo takes "Second" back to the default
        // "Your text".
        assertEquals("Your text", (canvas.selected as TextSticker).text)
        editor.bindingEditing.imageThree.performClick()
        editor.bindingEditing.imageOne.performClick()
        waitUntil { editor.isFinishing }
        val saved = Gson().fromJson(File(folder, "logo.json").readText(), Template::class.java)
        // drop(2) skips the two items that came from the template.
        assertEquals(listOf("First words", "Second"), saved.items.drop(2).map { it.text })
    }

    /**
     * Clicks the arrow at [index] in the nudge panel's first child group.
     */
    private fun arrow(panel: FrameLayout, index: Int) = ((panel.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()

    @Test fun nudgeMovesTheTextImageAndShapeAStepAndUndoTakesItBack() {
        val text = canvas.addText("Hi")
        val x = text.centerX
        val panel = FrameLayout(editor)
        editor.attachToolContent(TextTool.NUDGE, panel)
        // Arrow 3 moves the text 5 px in x.
        arrow(panel, 3)
        assertEquals(x + 5, text.centerX, 0.01f)
        canvas.selectItem(1)
        editor.loadTool(ImageTool.NUDGE, panel)
        // Arrow 2 moves the image 5 px down. Matrix value 5 is the y translation, so it goes from
        // 250 to 255.
        arrow(panel, 2)
        assertEquals(255f, FloatArray(9).also((canvas.selected as StickerView).matrix::getValues)[5], 0.01f)
        canvas.selectItem(2)
        // The three entry points attachToolContent, loadTool and onToolSelected each build the
        // same kind of nudge panel.
        editor.onToolSelected(ShapeTool.NUDGE, panel)
        // Arrow 0 moves the shape's left edge 5 px, from 50 to 45.
        arrow(panel, 0)
        assertEquals(45f, (canvas.selected as ShapeSticker).shapeRect.left, 0.01f)

        // One undo per nudge reverts each item, even though the three items are of different
        // kinds.
        repeat(3) { editor.bindingEditing.imageTwo.performClick() }
        assertEquals(50f, (canvas.findItem(2) as ShapeSticker).shapeRect.left, 0.01f)
        assertEquals(250f, FloatArray(9).also((canvas.findItem(1) as StickerView).matrix::getValues)[5], 0.01f)
        assertEquals(x, text.centerX, 0.01f)
    }

    @Test fun paletteColoursTheLettersThenTheWordsAndIsUndone() {
        val text = canvas.addText("Hello world")
        val panel = FrameLayout(editor)
        editor.attachToolContent(TextTool.PALLET, panel)
        val list = panel.findViewById<RecyclerView>(app.R.id.switchRecyclerList)
        // Laying out the list creates the child views so the first palette can be clicked.
        list.measure(0, 0); list.layout(0, 0, 400, 60)
        list.getChildAt(0).performClick()
        // Counts, over the whole render, the pixels that exactly match each of three palette
        // colours. Index i maps to x = i % 400 and y = i / 400; for example, 401 is (1, 1).
        fun colours() = render().let { b -> listOf(0xFFE53935, 0xFFFDD835, 0xFF43A047).map { c -> (0 until 400 * 400).count { b.getPixel(it % 400, it / 400) == c.toInt() } } }
        // Colouring by letter uses all three colours on "Hello world".
        assertTrue(colours().all { it > 0 })
        panel.findViewById<View>(app.R.id.switchRecyclerToggle).performClick()
        val words = colours()
        // Colouring by word gives two words two colours, so the third colour disappears.
        assertTrue(words[0] > 0 && words[1] > 0 && words[2] == 0)

        editor.bindingEditing.imageTwo.performClick()
        editor.bindingEditing.imageTwo.performClick()
        // Two undos revert the toggle and the palette, leaving the text with no palette.
        assertEquals(null, text.colorPalette)
    }

    @Test fun alignmentCapsAndLineSpacingChangeTheSelectedTextAndAreUndone() {
        val other = canvas.addText("Other")
        val text = canvas.addText("Two\nlines")
        // The panel, used on the other text, acts on the text selected since, and the selection changes neither.
        canvas.select(other)
        editor.findViewById<TabLayout>(ViewIds.dividerTabFourthTabs).getTabAt(TextTool.PROPERTY.ordinal)!!.select()
        editor.findViewById<ViewGroup>(ViewIds.dividerTabFourthContainer).findViewById<View>(app.R.id.G).performClick()
        canvas.select(text)
        // Selecting the text after using G leaves the text's alignment unchanged.
        assertEquals(0, text.textAlign)
        val panel = editor.findViewById<ViewGroup>(ViewIds.dividerTabFourthContainer)
        // K and H together give the upper case and the alignment of 2 that are asserted below.
        panel.findViewById<View>(app.R.id.K).performClick()
        panel.findViewById<View>(app.R.id.H).performClick()
        assertEquals("TWO\nLINES", text.text)
        assertEquals(2, text.textAlign)
        assertEquals(1, other.textAlign)
        val panel2 = FrameLayout(editor)
        editor.attachToolContent(TextTool.SPACING, panel2)
        val slider = panel2.findViewById<SeekBar>(app.R.id.centered_seek_second_bar)
        // The shadow's listener is called by hand around the progress change to play a full drag
        // gesture.
        val listener = shadowOf(slider).onSeekBarChangeListener
        listener.onStartTrackingTouch(slider)
        listener.onProgressChanged(slider, 80, true)
        slider.progress = 80
        listener.onStopTrackingTouch(slider)
        // Progress 80 is expected to give a line spacing of 30.
        assertEquals(30f, text.lineSpacing, 0.01f)

        // Three undos revert the spacing, H and K on the selected text. The G change on the other
        // text comes before them and stays.
        repeat(3) { editor.bindingEditing.imageTwo.performClick() }
        assertEquals(0f, text.lineSpacing, 0.01f)
        assertEquals(0, text.textAlign)
        assertEquals("Two\nlines", text.text)
        assertEquals(1, other.textAlign)
        // The open panel shows what the undo left.
        assertFalse(editor.findViewById<ViewGroup>(ViewIds.dividerTabFourthContainer).findViewById<MaterialButton>(app.R.id.H).isChecked)

        // The Blur tab, used on one graphic, shows the blur of the graphic selected since.
        editor.bindingEditing.bottomNav.selectedItemId = 2
        // Each graphic is added by faking the graphics screen's result with a red PNG; the newly
        // added graphic becomes selected.
        val graphics = List(2) { i ->
            editor.onAddGraphicsRequested()
            val file = File(context.cacheDir, "g$i.png").also { png(it, Color.RED) }
            shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("image_path", file.path))
            canvas.selected as StickerView
        }
        // Only the second graphic is blurred, so the slider must follow the selection and not keep
        // the first graphic's value.
        canvas.setImageBlur(graphics[1].tag, 9)
        canvas.select(graphics[0])
        editor.findViewById<TabLayout>(ViewIds.dividerTabTabs).getTabAt(GraphicsTool.BLUR.ordinal)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        canvas.select(graphics[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(9, editor.findViewById<ViewGroup>(ViewIds.blurContainer).findViewById<SeekBar>(app.R.id.seekBar).progress)
    }

    @Test fun fontsTabListsTheVisibleFontsAndATapSetsTheTextsFont() {
        val dao = TemplateDatabase.getDatabase(context)!!.getFontDao()
        fun group(title: String, file: String, visible: Boolean) = Fonts(false, -1, visible).apply { items = listOf(FontItems(title, file)) }
        val serif = group("Serif Test", "DejaVuSerif.ttf", true)
        // Room refuses queries on the main thread by default, so the inserts run on a separate
        // executor and get() waits for them. The Serif group keeps its row id for later lookups,
        // while the Mono group is inserted hidden.
        Executors.newSingleThreadExecutor().submit { serif.id = dao.insert(serif).toInt(); dao.insert(group("Mono Test", "DejaVuSansMono.ttf", false)) }.get()
        editor.bindingEditing.bottomNav.selectedItemId = 0
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<View>(app.R.id.btnNext).performClick()
        val text = canvas.selected as TextSticker
        val before = render()
        editor.findViewById<TabLayout>(ViewIds.dividerTabFourthTabs).getTabAt(TextTool.FONTS.ordinal)!!.select()
        fun panel() = editor.findViewById<ViewGroup>(ViewIds.dividerTabFourthContainer)
        fun label(title: String) = ArrayList<View>().also { panel().findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        // The font list loads asynchronously.
        waitUntil { label("Serif Test") != null }
        assertEquals(null, label("Mono Test"))

        // The font has to be set after two clicks on the row.
        repeat(2) { (label("Serif Test")!!.parent as View).performClick() }
        assertEquals("DejaVuSerif.ttf", text.fontName)
        assertFalse(before.sameAs(render()))
        editor.bindingEditing.imageTwo.performClick()
        // One undo restores the text's starting font, "avenir.otf".
        assertEquals("avenir.otf", text.fontName)

        // Hidden on the font screen, opened from the panel: gone from the panel on return.
        (panel().getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        // The started intent is used to build the font screen by hand so that its result can be
        // passed back below.
        val fonts = Robolectric.buildActivity(FontManageActivity::class.java, request.intent).setup().get()
        val rows = fonts.findViewById<RecyclerView>(ViewIds.recyclerView)
        waitUntil { (rows.adapter as FontManageAdapter).fonts.any { it.id == serif.id } }
        val row = (rows.adapter as FontManageAdapter).fonts.indexOfFirst { it.id == serif.id }
        rows.scrollToPosition(row)
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking iconThird on the Serif row hides that font, as the test's comment says.
        CardRecyclerBinding.bind(rows.findViewHolderForAdapterPosition(row)!!.itemView).iconThird.performClick()
        fonts.onBackPressedDispatcher.onBackPressed()
        // Advances the looper by one second so that delayed work from the back press runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { fonts.isFinishing }
        shadowOf(editor).receiveResult(request.intent, shadowOf(fonts).resultCode, shadowOf(fonts).resultIntent)
        // The returned result makes the panel reload without the hidden font.
        waitUntil { label("Serif Test") == null }
    }

    @Test fun graphicFromTheGraphicsScreenIsColouredAndAGradientLeavesTheBackground() {
        editor.bindingEditing.bottomNav.selectedItemId = 2
        editor.onAddGraphicsRequested()
        val request = shadowOf(editor).nextStartedActivityForResult
        // With tool 2 active, a request for graphics opens the graphics screen, and a different
        // screen when the default tool is active (see the test below).
        assertEquals("com.tordevik.postro.graphics.GraphicsActivity", request.intent.component!!.className)
        val file = File(context.cacheDir, "star.png").also { png(it, Color.RED) }
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("image_path", file.path))

        val graphic = canvas.selected as StickerView
        assertEquals(8, graphic.type)
        // The colour preset goes to the selected graphic, which covers the canvas centre.
        editor.applyColorPreset("#0000FF", 5)
        assertEquals(Color.BLUE, render().getPixel(200, 200))
        editor.applyGradientPreset(BackgroundGradientPreset(1, 11, intArrayOf(Color.RED, Color.BLUE)), 255)
        // The gradient changes the graphic only; the background at (10, 10) stays green.
        assertEquals(Color.GREEN, render().getPixel(10, 10))
        assertEquals(Color.RED, render().getPixel(200, 200))
        editor.bindingEditing.imageTwo.performClick()
        // One undo brings the graphic's blue colour back.
        assertEquals(Color.BLUE, render().getPixel(200, 200))
    }

    @Test fun pictureFromTheBackgroundPacksBecomesTheSavedBackground() {
        editor.onAddGraphicsRequested()
        val request = shadowOf(editor).nextStartedActivityForResult
        // Under the default tool 4, the same request opens the background packs screen, which
        // receives the template folder.
        assertEquals("com.tordevik.postro.background.BackgroundPackageActivity", request.intent.component!!.className)
        assertEquals(folder.absolutePath, request.intent.getStringExtra("folder_path"))
        val picture = File(folder, "Backgrounds_1.png").also { png(it, Color.YELLOW) }
        // The packs screen returns the picture as a file URI under UCrop.EXTRA_OUTPUT_URI.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)))
        assertEquals(Color.YELLOW, render().getPixel(10, 10))

        editor.bindingEditing.imageOne.performClick()
        waitUntil { editor.isFinishing }
        val saved = Gson().fromJson(File(folder, "logo.json").readText(), Template::class.java)
        // The background is saved as type 13, with a file name relative to the folder.
        assertEquals(13, saved.backgroundType)
        assertEquals("Backgrounds_1.png", saved.backgroundImage)
    }

    /**
     * Plays a user drag: start, set progress, report the change, stop.
     */
    private fun drag(slider: SeekBar, to: Int) {
        val listener = shadowOf(slider).onSeekBarChangeListener
        listener.onStartTrackingTouch(slider)
        slider.progress = to
        listener.onProgressChanged(slider, to, true)
        listener.onStopTrackingTouch(slider)
    }

    /** How many of a list's cards or chips show at once in a 400 px row. */
    private fun shown(list: RecyclerView): Int {
        // Exact 400 x 200 specs make childCount equal the number of items laid out in that row.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 200)
        return list.childCount
    }

    /**
     * The panel's root holds the tab list at index 0 and, at index 1, a FrameLayout with the
     * slider.
     */
    private fun panelSlider(panel: FrameLayout) = ((panel.getChildAt(0) as ViewGroup).getChildAt(1) as FrameLayout).getChildAt(0) as SeekBar

    @Test fun backgroundIsAdjustedFilteredAndBlurredAndKeepsItsValues() {
        val panel = FrameLayout(editor)
        editor.showFilterContent(GraphicsTool.ADJUST, panel)
        assertTrue(shown((panel.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView) > 3)
        // Dragging to 0 is expected to darken the full green background below 160.
        drag(panelSlider(panel), 0)
        val adjusted = render().getPixel(10, 10)
        assertTrue(Color.green(adjusted) < 160)

        editor.showFilterContent(GraphicsTool.FILTERS, panel)
        val list = panel.getChildAt(0) as RecyclerView
        assertTrue(shown(list) > 3)
        val filters = list.adapter as FilterAdapter
        // Binds a holder at position 8 and clicks its card; the saved filterPosition must then be
        // 8.
        filters.createViewHolder(panel, 0).also { filters.bindViewHolder(it, 8) }.binding.card.performClick()
        val filtered = render().getPixel(10, 10)
        assertNotEquals(adjusted, filtered)
        editor.bindingEditing.imageTwo.performClick()
        // Undo returns to the adjusted pixel and redo reapplies the filter, so adjustment and
        // filter are separate steps.
        assertEquals(adjusted, render().getPixel(10, 10))
        editor.bindingEditing.imageThree.performClick()
        assertEquals(filtered, render().getPixel(10, 10))

        // Red and blue halves: the blur (drawn empty where RenderScript does nothing, as here) changes the edge.
        File(folder, "halves.png").outputStream().use {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED); Canvas(this).drawRect(200f, 0f, 400f, 400f, android.graphics.Paint().apply { color = Color.BLUE }) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Type 13 sets an image background from a file in the template folder.
        editor.setBackgroundImage(13, "halves.png", null, 0, 0)
        // Pixel (198, 10) is 2 px left of the red and blue boundary at x = 200, close enough for a
        // blur to mix them.
        val edge = render().getPixel(198, 10)
        editor.updateProgress(20)
        // updateProgress sets the level and commitBlur records it; the saved blur must then be 20.
        editor.commitBlur(0, 0f)
        assertNotEquals(edge, render().getPixel(198, 10))

        editor.bindingEditing.imageOne.performClick()
        waitUntil { editor.isFinishing }
        val saved = Gson().fromJson(File(folder, "logo.json").readText(), Template::class.java)
        assertEquals(8, saved.filterPosition)
        assertEquals(20f, saved.blur)
    }

    @Test fun layerScreenResultIsAppliedToTheCanvas() {
        // imageFour opens the layer manager and publishes the canvas items through
        // ManageLayerIntents.layerItems.
        editor.bindingEditing.imageFour.performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals("com.tordevik.postro.layer.ManageLayerActivity", request.intent.component!!.className)
        assertEquals(listOf(1L, 2L), layer.ManageLayerIntents.layerItems.map { it.tag })
        assertEquals("shape/2.webp", layer.ManageLayerIntents.layerItems[1].shapeAssetPath)
        // The fake result reverses the order, deletes nothing, locks tag 2 and selects tag 2.
        val result = layer.ManageLayerIntents.resultToIntent(layer.ManageLayerResult(listOf(2L, 1L), emptyList(), listOf(2L), 2L))
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals(listOf(2L, 1L), canvas.items.map { it.tag })
        assertTrue(canvas.findItem(2).isLocked)
        assertEquals(2L, canvas.selected.tag)

        editor.bindingEditing.imageFour.performClick()
        val again = shadowOf(editor).nextStartedActivityForResult
        // The second result keeps tag 1 only and lists tag 2 as deleted, which removes it from the
        // canvas.
        shadowOf(editor).receiveResult(again.intent, Activity.RESULT_OK,
            layer.ManageLayerIntents.resultToIntent(layer.ManageLayerResult(listOf(1L), listOf(2L), emptyList(), null)))
        assertEquals(listOf(1L), canvas.items.map { it.tag })
    }

    @Test fun imageIsAdjustedUndoneAndCroppedOnce() {
        // Tag 1 is the red image.
        canvas.selectItem(1)
        val panel = FrameLayout(editor)
        editor.loadTool(ImageTool.ADJUST, panel)
        // Dragging the first adjustment to 0 changes the image's red at (300, 300); undo restores
        // it.
        drag(panelSlider(panel), 0)

        assertNotEquals(Color.RED, render().getPixel(300, 300))
        editor.bindingEditing.imageTwo.performClick()
        assertEquals(Color.RED, render().getPixel(300, 300))

        // The temperature tab cools the red image; the tint would leave its red as it is.
        val tabs = (panel.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        (tabs.adapter as AdjustTabAdapter).let { a -> a.createViewHolder(tabs, 0).also { a.bindViewHolder(it, 4) }.itemView.performClick() }
        drag(panelSlider(panel), 0)
        // Dragging the tab at position 4 to 0 must lower the image's red below 230.
        assertTrue(Color.red(render().getPixel(300, 300)) < 230)

        // The crop tab crops the image once: its result, a new selected image, starts no second crop.
        editor.findViewById<TabLayout>(ViewIds.dividerTabSecondTabs).getTabAt(ImageTool.SHAPE.ordinal)!!.select()
        val crop = shadowOf(editor).nextStartedActivityForResult
        assertEquals("com.tordevik.postro.home.UcropFreeCropActivity", crop.intent.component!!.className)
        // The crop result adds a new image, making three items.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("image_path", File(folder, "red.png").path))
        assertEquals(3, canvas.items.size)
        // Adding the cropped image must not start a second crop.
        assertEquals(null, shadowOf(editor).nextStartedActivityForResult)
    }

    /**
     * Builds a MotionEvent at time 0 with no meta state and sends it through the canvas's normal
     * touch dispatch.
     */
    private fun touch(action: Int, x: Float, y: Float) = canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    /** Items as saved, and the background's colour in a corner that no item covers. */
    private fun state() = canvas.items.map { it.toJson() } to render().getPixel(5, 5)

    @Test fun tenKindsOfEditAreEachUndoneAndRedoneInOrder() {
        val panel = FrameLayout(editor)
        // Ten edits of different kinds: add text, drag the text, opacity, drag the image,
        // imageFive, shape opacity, delete through the layer screen, colour preset, background
        // adjustment, and blur.
        val edits = listOf<() -> Unit>(
            { editor.onAddTextClicked() },
            { touch(MotionEvent.ACTION_DOWN, 200f, 200f); touch(MotionEvent.ACTION_MOVE, 220f, 240f); touch(MotionEvent.ACTION_UP, 220f, 240f) },
            { editor.previewOpacity(150); editor.commitOpacity(100) },
            { touch(MotionEvent.ACTION_DOWN, 300f, 300f); touch(MotionEvent.ACTION_MOVE, 330f, 320f); touch(MotionEvent.ACTION_UP, 330f, 320f) },
            { editor.bindingEditing.imageFive.performClick() },
            { canvas.selectItem(2); editor.onOpacityChanged(90, ShapeTool.COLOR); editor.onOpacityChangeFinished(60, ShapeTool.COLOR) },
            {
                editor.bindingEditing.imageFour.performClick()
                shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                    layer.ManageLayerIntents.resultToIntent(layer.ManageLayerResult(canvas.items.map { it.tag } - 2L, listOf(2L), emptyList(), null)))
            },
            { editor.applyColorPreset("#FF00FF", 3) },
            { editor.showFilterContent(GraphicsTool.ADJUST, panel); drag(panelSlider(panel), 80) },
            { editor.updateProgress(12); editor.commitBlur(0, 0f) },
        )
        // states[0] is the untouched template; states[k] follows edit k.
        val states = mutableListOf(state())
        edits.forEach { edit ->
            edit()
            states += state()
            // Each edit must change the saved items or the corner pixel, otherwise its undo could
            // not be checked.
            assertNotEquals(states[states.size - 2], states.last())
        }
        // The first undo must give states[9], and the tenth must give states[0].
        for (i in 9 downTo 0) {
            editor.bindingEditing.imageTwo.performClick()
            assertEquals(states[i], state())
        }
        // The redos then replay states[1] through states[10] in order.
        for (i in 1..10) {
            editor.bindingEditing.imageThree.performClick()
            assertEquals(states[i], state())
        }
    }

    private fun row(rowId: Int) = editor.findViewById<RecyclerView>(rowId).apply {
        // An 8000 px width lays out every swatch so that any adapter position has a holder. A
        // height spec of 0 is UNSPECIFIED.
        measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 8000, 60)
    }

    /** The swatch that the colour row [rowId] marks. */
    private fun marked(rowId: Int) = row(rowId).children.single { (it as TextView).text == "\u2713" } as TextView

    /** Taps the swatch of palette colour [index] in the colour row [rowId]; gives the colour the row marks after. */
    private fun tapSwatch(rowId: Int, index: Int): String {
        // The swatches start at adapter position 3, so palette index 10 is position 13.
        row(rowId).findViewHolderForAdapterPosition(3 + index)!!.itemView.performClick()
        // Masking with 0xFFFFFF drops the alpha. For example, 0xFFFF2626 becomes "#FF2626".
        return "#%06X".format((marked(rowId).background as ColorDrawable).color and 0xFFFFFF)
    }

    @Test fun shapeGetsABorder() {
        val red = 0xFFFF2626.toInt()
        val plain = render()
        // Row y = 100 crosses only the blue shape (50..150) and the green background; the red
        // image starts at y = 250.
        assertTrue((0 until 400).none { plain.getPixel(it, 100) == red })
        canvas.selectItem(2)
        editor.findViewById<TabLayout>(ViewIds.dividerTabThirdTabs).getTabAt(ShapeTool.BORDER_COLOR.ordinal)!!.select()
        assertEquals("#FF2626", tapSwatch(ViewIds.colorList, 10))
        val shape = canvas.selected as ShapeSticker
        assertEquals("#FF2626", shape.borderColor)
        assertTrue(shape.borderWidth > 0)
        // Clearing the selection keeps any selection frame out of the render.
        canvas.select(null)
        val pixels = render()
        assertTrue((0 until 400).any { pixels.getPixel(it, 100) == red })
        editor.bindingEditing.imageTwo.performClick()
        assertTrue(plain.sameAs(render()))
        // The border was the only history step, so undo becomes disabled.
        assertFalse(editor.bindingEditing.imageTwo.isEnabled)
    }

    @Test fun backgroundTakesAColourThenAGradient() {
        // With nothing selected, the preset colours the background.
        canvas.select(null)
        editor.applyColorPreset("#FF00FF", 3)
        assertEquals(Color.MAGENTA, render().getPixel(10, 10))
        // Its Color tab marks the background's colour, on a white swatch too, when it opens again; its bar sets the colour's opacity.
        val tabs = editor.findViewById<TabLayout>(ViewIds.dividerTabTabs)
        tabs.getTabAt(GraphicsTool.COLOR.ordinal)!!.select()
        assertEquals("#FFFFFF", tapSwatch(ViewIds.colorList, 0))
        // The check mark on a white swatch is drawn in black so that it stays visible.
        assertEquals(Color.BLACK, marked(ViewIds.colorList).currentTextColor)
        tabs.getTabAt(GraphicsTool.GRADIENT.ordinal)!!.select()
        tabs.getTabAt(GraphicsTool.COLOR.ordinal)!!.select()
        // After switching tabs, the Color tab marks the current white colour again.
        assertEquals(Color.WHITE, (marked(ViewIds.colorList).background as ColorDrawable).color)
        drag(editor.findViewById(ViewIds.colorOpacityBar), 0)
        // An opacity of 0 leaves the background fully transparent.
        assertEquals(0, Color.alpha(render().getPixel(10, 10)))

        editor.applyGradientPreset(BackgroundGradientPreset(1, 11, intArrayOf(Color.RED, Color.BLUE)), 255)
        val pixels = render()
        // The preset runs from red to blue across the width, so x = 2 is nearly pure red and x =
        // 397 nearly pure blue.
        assertTrue(Color.red(pixels.getPixel(2, 10)) > 240)
        assertTrue(Color.blue(pixels.getPixel(397, 10)) > 240)
    }

    @Test fun savedImageHoldsTheCanvasAndOpensThePreview() {
        // imageSix renders the canvas to a file and then opens the preview.
        editor.bindingEditing.imageSix.performClick()
        var started: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept in started as soon as
        // it appears.
        waitUntil { shadowOf(editor).nextStartedActivity?.also { started = it } != null }

        assertEquals("com.tordevik.postro.settings.PreviewActivity", started!!.component!!.className)
        val image = BitmapFactory.decodeFile(started!!.getStringExtra("image_path"))
        assertEquals(400, image.width)
        assertEquals(Color.GREEN, image.getPixel(10, 10))
        assertEquals(Color.RED, image.getPixel(300, 300))
        // The saved file is 400 px wide and has the same three sampled colours as the canvas.
        assertEquals(Color.BLUE, image.getPixel(100, 100))
    }
}
