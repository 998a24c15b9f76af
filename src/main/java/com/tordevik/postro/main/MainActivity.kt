/*
 * Opens a template folder's logo.json on a fixed-size canvas (drawView) that is scaled down to fit
 * its area. On leaving, it writes the template, its erase masks and a thumbnail back to the folder
 * and updates the template's database row. The bottom navigation picks a tool fragment, and each
 * tool calls back through its host interface into the helpers here. Changes reach the undo history
 * in three ways: through edit() for values that change live while dragging and are recorded once,
 * through direct history.record calls, and through the touch listener together with onItemChanged
 * for drags on the canvas. The history replays records through the EditTarget overrides at the
 * end. `template` holds the background's type, value, blur and adjustments, which the background
 * and colour tabs read.
 */
package com.tordevik.postro.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundGradientPreset
import app.binding.CenteredSeekBinding
import app.binding.ColorPaletteCardBinding
import app.binding.EditorScreenBinding
import app.binding.SwitchRecyclerBinding
import app.binding.ToggleGroupBinding
import app.editor.ToolType
import app.editor.getPaletteHexColors
import app.editor.saveBitmap
import app.editor.tabs.AdjustTabAdapter
import app.editor.tabs.BackgroundTabAdapter
import app.editor.tabs.FilterAdapter
import app.editor.texttool.TextColorState
import app.editor.texttool.TextTool
import app.editor.texttool.TextToolFragment
import app.editor.thumbnailFileName
import app.editor.thumbnailUri
import app.editor.writeTextFile
import app.fonts.ui2.FontsPanel
import app.graphics.ColorState
import app.graphics.GradientState
import app.graphics.GraphicsTool
import app.graphics.GraphicsToolFragment
import app.res.StringIds
import app.stickers.model.ColorAdjustment
import app.stickers.model.ImageEffect
import app.stickers.model.StickerBuilder
import app.stickers.model.ValueEdit
import app.template.EditParams
import app.template.Template
import com.evrolix.mystickers.ADrawView
import com.evrolix.mystickers.ShapeSticker
import com.evrolix.mystickers.StickerView
import com.evrolix.mystickers.TextSticker
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.Gson
import com.lanrator.lib.constant.app.StorageManager
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.tordevik.postro.room.TemplateDatabase
import layer.LayerType
import layer.ManageLayerIntents
import layer.ManageLayerItem
import com.tordevik.postro.room.TemplateItem
import com.tordevik.postro.utils.MediaSaver
import editor.history.EditAction
import editor.history.EditHistory
import editor.history.EditRecord
import editor.history.EditTarget
import image.colorfilter.GeometryUtils
import imagetools.ImageColorState
import imagetools.ImageTool
import imagetools.ImageToolFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shapes.ShapeColorState
import shapes.ShapeTool
import shapes.ShapeToolFragment
import sticker.Sticker
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * The editor: opens a template folder's logo.json on the canvas, hosts the text, graphics, image
 * and shape tools (each acting on the selected item, the graphics tool on the background when
 * nothing is selected), keeps the undo history, saves the picture and, on leaving, the template.
 */
class MainActivity : AppCompatActivity(), TextToolFragment.TextToolHost, GraphicsToolFragment.GraphicsToolHost,
    ImageToolFragment.ImageToolHost, ShapeToolFragment.ShapeToolHost, EditTarget, ADrawView.OnItemListener {

    /**
     * Set in onCreate before anything reads drawView, which goes through this binding.
     */
    lateinit var bindingEditing: EditorScreenBinding
    /**
     * Folder under filesDir/my_creation named by the row's zipUrl; the template's images, masks,
     * thumbnail and logo.json are all read from and written to it.
     */
    lateinit var templateFolderPath: String
    private lateinit var templateItem: TemplateItem
    private lateinit var template: Template
    private lateinit var history: EditHistory
    /**
     * Taken from the starting intent (-1 when absent) and returned unchanged in the result.
     */
    private var col = -1
    /**
     * The hex colours shown as the colour row of the text and graphics tools.
     */
    private val palette = getPaletteHexColors().toList()
    private val drawView get() = bindingEditing.drawView
    private var blurStart = 0
    /** The touched item's state at touch start (touchState), for the edit its touch makes. */
    private var touchStart: List<Any?>? = null
    /** Values before a drag's first live change, by action and item, until its final change records them. */
    private val dragStart = HashMap<Pair<EditAction, Long>, List<Any?>>()
    /**
     * Which shape colour target (fill or border) opened the colour picker; gradientEdit sends the
     * picked colour there when an item is selected.
     */
    private var customTool = ShapeTool.COLOR
    /** The item selected when the shown tool opened, which its panels act on. */
    private var toolItem: Sticker? = null

    /**
     * The fonts panel reloads on any return, even without data; a returned font name is applied to
     * the selected text with positions 0 and 0.
     */
    private val fontLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        fontsPanel.load()
        val data = result.data ?: return@registerForActivityResult
        val name = data.getStringExtra("param_font_name") ?: return@registerForActivityResult
        applyFont(name, 0, 0, data.getBooleanExtra("param_font_custom", false), data.getStringExtra("param_font_path"))
    }
    /**
     * Created on first use; its manage action opens the font screen, and picking a font goes to
     * applyFont.
     */
    private val fontsPanel: FontsPanel by lazy { FontsPanel(this, { fontLauncher.launch(screen("fonts.FontManageActivity")) }, ::applyFont) }
    /**
     * -1 and null until the graphics screen has returned once; both are passed back to it the next
     * time it opens.
     */
    private var graphicsRow = -1
    private var graphicsListState: Parcelable? = null
    private val graphicsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        // The graphics screen gets its row and list position back the next time it opens.
        graphicsRow = data.getIntExtra("row", -1)
        graphicsListState = IntentCompat.getParcelableExtra(data, "list_parcelable_state", Parcelable::class.java)
        // A picked graphic is copied into the folder and added as kind 8.
        data.getStringExtra("image_path")?.let { addImageFile(it, 8) }
    }
    /**
     * Only a RESULT_OK adds a shape, with the returned "col" (0 if missing), and the add is
     * recorded at its index.
     */
    private val shapeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) recordAdd(drawView.addShape(result.data?.getIntExtra("col", 0) ?: 0))
    }
    /**
     * 10, a vertical gradient, when the picker returns no type.
     */
    private val gradientLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        val colors = data.getStringExtra("gradient") ?: return@registerForActivityResult
        gradientEdit(data.getIntExtra("gradient_type", 10), colors)
    }
    /**
     * Only the output file's name is kept; setBackground reads it from the template folder (type
     * 13 takes its else branch), so the crop must have been written there.
     */
    private val backgroundLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.let { UCrop.getOutput(it) } ?: return@registerForActivityResult
        backgroundEdit(13, File(uri.path!!).name)
    }
    /**
     * The cropped image comes back as a path and is added as an image item, kind 4.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("image_path")?.let { addImageFile(it, 4) }
    }
    /**
     * Nothing changes unless the layer screen returns RESULT_OK.
     */
    private val layerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        val layers = ManageLayerIntents.parseResult(result.data)
        // Deletions come first, each recorded with the index removeItem returns, so an undo puts
        // the item back where it was before the reorder.
        layers.deletedTags.forEach { tag -> drawView.findItem(tag)?.let { recordItem(it, drawView.removeItem(tag), true) } }
        // The remaining items then take the order given by the tags, locks are set from membership
        // in lockedTags, and the returned tag (or null, which deselects) becomes the selection.
        drawView.orderItems(layers.orderedTags.toLongArray())
        drawView.items.forEach { drawView.setItemLocked(it.tag, it.tag in layers.lockedTags) }
        drawView.select(layers.selectedTag?.let(drawView::findItem))
    }
    /**
     * A cancelled pick returns null and does nothing.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        // is_changed false tells the crop screen that this is a new picture; the result arrives
        // through cropLauncher.
        cropLauncher.launch(screen("home.UcropFreeCropActivity").putExtra("image_path", uri.toString())
            .putExtra("folder_path", templateFolderPath).putExtra("is_changed", false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated by hand and bound to the root, so the binding is available to every later step.
        val root = layoutInflater.inflate(app.res.R.layout.editor_screen, null)
        setContentView(root)
        bindingEditing = EditorScreenBinding.bind(root)
        // The row is required, as is its zipUrl below; without either, onCreate throws.
        templateItem = IntentCompat.getParcelableExtra(intent, "template_ITEM", TemplateItem::class.java)!!
        col = intent.getIntExtra("col", -1)
        templateFolderPath = File(File(filesDir, "my_creation"), templateItem.zipUrl!!).absolutePath
        // The history replays onto this activity as its EditTarget; every record, undo and redo
        // refreshes the undo and redo buttons.
        history = object : EditHistory(this) {
            override fun record(record: EditRecord?) = super.record(record).also { showHistoryState() }
            // After an undo or redo the current tab is rebuilt with reopen set, so the tool's
            // panels show the restored values.
            override fun undo() = super.undo().also { showHistoryState(); showTool(bindingEditing.bottomNav.selectedItemId, true) }
            override fun redo() = super.redo().also { showHistoryState(); showTool(bindingEditing.bottomNav.selectedItemId, true) }
        }
        // Before anything is recorded, so both buttons start disabled.
        showHistoryState()
        openTemplate()
        drawView.setOnItemListener(this)
        // Ends by selecting tab 4, the background, which opens the graphics tool with nothing
        // selected.
        setupControls()
        // Back always leaves through leaveEditor, which saves and finishes.
        onBackPressedDispatcher.addCallback(this) { leaveEditor() }
    }

    // ---- open the template and leave with it saved ----

    private fun openTemplate() {
        val json = File(templateFolderPath, "logo.json")
        // A folder without logo.json opens as an empty Template, whose size then comes from the
        // row.
        template = if (json.exists()) json.reader().use { Gson().fromJson(it, Template::class.java) } else Template()
        val width = template.previewWidth?.toInt() ?: templateItem.width
        val height = template.previewHeight?.toInt() ?: templateItem.height
        drawView.layoutParams = drawView.layoutParams.apply {
            this.width = width
            this.height = height
        }
        // The canvas keeps the template's size and is shown scaled to fit its area.
        bindingEditing.contentLayout.doOnLayout { area ->
            val scale = minOf(1f, area.width / width.toFloat(), area.height / height.toFloat())
            // Never above 1: a 1080 x 1920 canvas in a 720 x 1000 area gets min(1, 0.667, 0.52) =
            // 0.52, and a canvas smaller than its area stays at 1.
            drawView.scaleX = scale
            drawView.scaleY = scale
        }
        // With no background stored, the canvas gets a black colour background.
        setBackground(template.backgroundType ?: 3, template.backgroundImage ?: "#000000")
        // Each item resolves its files against the template folder.
        template.items?.forEach { drawView.addItem(templateFolderPath, it) }
    }

    /** Type 3 is a colour, 10/11/12 a vertical, horizontal or radial gradient of "c1,c2,..", else an image file in the folder. */
    private fun setBackground(type: Int, value: String) {
        // Stored first, so leaving, the colour and gradient tabs, and the next backgroundEdit read
        // the new background.
        template.setBackgroundType(type)
        template.setBackgroundImage(value)
        when (type) {
            // A colour becomes a two-stop vertical gradient with both stops the same, so the whole
            // canvas is filled with that colour.
            3 -> drawView.setBackgroundBitmap(gradientBitmap(10, intArrayOf(Color.parseColor(value), Color.parseColor(value))))
            // Stops may be "#hex" or decimal ints, e.g. "-65536,#0000FF"; parseColor takes both.
            10, 11, 12 -> drawView.setBackgroundBitmap(gradientBitmap(type, value.split(",").map(::parseColor).toIntArray()))
            else -> drawView.setBackgroundBitmap(BitmapFactory.decodeFile(File(templateFolderPath, value).path))
        }
        // The new bitmap comes without effects, so the template's adjustments and blur are applied
        // to it again.
        applyBackgroundEffects()
        // The stored blur is a float and is truncated here, e.g. 7.8 becomes 7.
        drawView.backgroundSticker?.applyBlur((template.blur ?: 0f).toInt())
    }

    /** The background as setBackgroundImage takes it: type, value, then key, scale and alpha (unused here). */
    private fun backgroundValues(type: Int?, value: String?) = listOf(type ?: 3, value, null, 0, 0)

    /**
     * The old and new backgrounds go through backgroundValues so that the history's
     * setBackgroundImage replay receives five values in the same order.
     */
    private fun backgroundEdit(type: Int, value: String, commit: Boolean = true) = edit(EditAction.BACKGROUND_IMAGE, 0,
        backgroundValues(template.backgroundType, template.backgroundImage), backgroundValues(type, value), commit) { setBackground(type, value) }

    /**
     * The background's 18 setFilter values after the filter type (value and progress of saturation, brightness, contrast,
     * exposure, temperature, hue and x-process; colorize, its progress and intensity; filter position), then its blur and mode.
     */
    private fun backgroundEffects(): List<Any?> = listOf(template.saturation, template.brightness, template.contrast, template.exposure,
        template.temperature, template.hue, template.xProgress).flatMap { listOf(GeometryUtils.mapProgress(it, -100f, 100f), it) } +
        listOf(template.colorize ?: 0, template.colorizeProgress, template.colorizeIntensity, template.filterPosition, template.blur ?: 0f, 0)

    /** Keeps the 18 values in the template (each adjustment by its progress, its value follows from it) and shows them. */
    private fun storeBackgroundEffects(e: List<Any?>) {
        val v = e.map { it as? Int ?: 0 }
        // Progress slots: 1 saturation, 3 brightness, 5 contrast, 7 exposure, 9 temperature, 11
        // hue, 13 x-process, then 14 to 17 colorize, its progress, intensity and filter position.
        // Any non-Int value is stored as 0.
        template.setSaturation(v[1]); template.setBrightness(v[3]); template.setContrast(v[5]); template.setExposure(v[7])
        template.setTemperature(v[9]); template.setHue(v[11]); template.setXProgress(v[13])
        template.setColorize(v[14]); template.setColorizeProgress(v[15]); template.setColorizeIntensity(v[16]); template.setFilterPosition(v[17])
        applyBackgroundEffects()
    }

    private fun applyBackgroundEffects() {
        // No background item on the canvas means nothing to filter.
        val background = drawView.backgroundSticker ?: return
        // 21 values, as setFilter takes them: 0, filter type 1, the first 18 background values,
        // and a trailing 0, so background slot i lands at filterValues index i + 2. take(18) drops
        // the float blur, which the Int cast could not take.
        applyFilter(background, "#FFFFFF", (listOf(0, 1) + backgroundEffects().take(18) + 0).map { it as Int }.toIntArray())
    }

    /** The values a filter sets (brightness, contrast, saturation, exposure, hue) in a filter string's layout. */
    private fun backgroundFilterString() = backgroundEffects().let { "${it[2]},${it[4]},${it[0]},${it[6]},0,0,0,0,0,${it[10]}" }

    private fun showBackgroundSlider(tab: ToolType, container: FrameLayout) {
        // Example: BACKGROUND_BRIGHTNESS becomes BRIGHTNESS, whose slot 5 among the 21 filter
        // values is slot 3 among the background's 18 values after removing the leading two.
        val slot = adjustSlot(ToolType.valueOf(tab.name.removePrefix("BACKGROUND_"))) - 2
        // Dragging applies live values without committing; releasing commits the change, recorded
        // from the value held before the drag.
        showSlider(container, 100, backgroundEffects()[slot] as Int, { backgroundEffect(slot, it, false) }) { _, p -> backgroundEffect(slot, p, true) }
    }

    private fun backgroundEffect(slot: Int, progress: Int, commit: Boolean) {
        // Example: slot 3 with progress 70 sets [3] = 70 and [2] to mapProgress(70) over
        // -100..100.
        val now = backgroundEffects().toMutableList().also { it[slot] = progress; it[slot - 1] = GeometryUtils.mapProgress(progress, -100f, 100f) }
        edit(EditAction.BACKGROUND_EFFECTS, 0, backgroundEffects(), now, commit) { storeBackgroundEffects(now) }
    }

    /** Applies a change; a final one (commit) is recorded from the values before its drag's first live change, if it changed them. */
    private fun edit(type: EditAction, id: Long, old: List<Any?>, now: List<Any?>, commit: Boolean = true, apply: () -> Unit) {
        // During a drag the first call stores the old values under (action, item) and later calls
        // leave them; the committing call removes them. So a drag from 40 through 55 to 70 records
        // 40 to 70, and a commit with no live phase uses `old`.
        val start = if (commit) dragStart.remove(type to id) ?: old else dragStart.getOrPut(type to id) { old }
        apply()
        // A drag that ends where it began records nothing.
        if (commit && start != now) history.record(ValueEdit(type, id, start, now))
    }

    /** Records an item added, or deleted from its index, as the history replays it. */
    private fun recordItem(item: Sticker?, index: Int, delete: Boolean = false) {
        // A null item records nothing; the item's class picks the add or delete action.
        val type = when (item ?: return) {
            is TextSticker -> if (delete) EditAction.DELETE_TEXT else EditAction.ADD_TEXT
            is ShapeSticker -> if (delete) EditAction.DELETE_SHAPE else EditAction.ADD_SHAPE
            else -> if (delete) EditAction.DELETE_STICKER else EditAction.ADD_STICKER
        }
        // The record carries the item itself and its list index, so a replay can reinsert it at
        // the same place.
        history.record(ValueEdit(type, item.tag, emptyList(), listOf(item, index)))
    }

    /**
     * The index is -1 when the item is not in the list.
     */
    private fun recordAdd(item: Sticker?) = recordItem(item, drawView.items.indexOf(item))

    /** Undo and redo are enabled, and look it, only with something to undo or redo. */
    private fun showHistoryState() {
        // imageTwo is undo and imageThree is redo; a disabled button is drawn at 30% alpha.
        listOf(bindingEditing.imageTwo to history.hasUndo(), bindingEditing.imageThree to history.hasRedo()).forEach { (button, on) ->
            button.isEnabled = on
            button.alpha = if (on) 1f else 0.3f
        }
    }

    /** With an item selected a gradient's first colour colours it (as the custom tile's tool says), else the gradient is the background. */
    private fun gradientEdit(type: Int, colors: String) {
        // Only the first stop is used, written as #AARRGGBB, e.g. "-65536,#0000FF" gives
        // "#FFFF0000".
        if (drawView.selected != null) onColorSelected("#%08X".format(parseColor(colors.split(",")[0])), 0, customTool)
        else backgroundEdit(type, colors)
    }

    /**
     * Anything that is neither a colour Color.parseColor knows nor a decimal int throws.
     */
    private fun parseColor(value: String): Int = if (value.trim().startsWith("#")) Color.parseColor(value.trim()) else value.trim().toInt()

    private fun gradientBitmap(type: Int, colors: IntArray): Bitmap {
        // Sized from the layout params, the template's size, not the measured size, so the bitmap
        // is right even before layout; at least 1 x 1.
        val w = drawView.layoutParams.width.coerceAtLeast(1).toFloat()
        val h = drawView.layoutParams.height.coerceAtLeast(1).toFloat()
        val shader = when (type) {
            11 -> LinearGradient(0f, 0f, w, 0f, colors, null, Shader.TileMode.CLAMP)
            // The radial gradient is centred, with a radius of half the longer side: 960 for 1080
            // x 1920.
            12 -> RadialGradient(w / 2, h / 2, maxOf(w, h) / 2, colors, null, Shader.TileMode.CLAMP)
            else -> LinearGradient(0f, 0f, 0f, h, colors, null, Shader.TileMode.CLAMP)
        }
        // ARGB_8888 keeps the stops' alpha.
        val bitmap = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawRect(0f, 0f, w, h, Paint().apply { this.shader = shader })
        return bitmap
    }

    private fun renderCanvas(): Bitmap {
        // Clears the selection before the canvas is drawn into the picture.
        drawView.select(null)
        // Uses the view's unscaled size; scaleX and scaleY do not change width and height, so the
        // picture has the template's full size.
        val bitmap = Bitmap.createBitmap(drawView.width.coerceAtLeast(1), drawView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        drawView.draw(Canvas(bitmap))
        return bitmap
    }

    /** Writes logo.json and the thumbnail, updates the row and returns it with its list position. */
    private fun leaveEditor() {
        // Rendered on the main thread before the coroutine; the IO block only writes it out.
        val bitmap = renderCanvas()
        val gson = Gson()
        // Each item is serialized with its own toJson and read back as EditParams, the form
        // logo.json stores.
        template.items = drawView.items.map { gson.fromJson(it.toJson(), EditParams::class.java) }
        val now = System.currentTimeMillis()
        // A template that already has a thumbnail overwrites the same file; otherwise a name is
        // made from the current time.
        val thumb = template.thumb ?: thumbnailFileName(now)
        template.setThumb(thumb)
        template.setDataModified(now)
        val json = template.toJson()
        // An erased item's mask goes beside it, under the name its JSON gives.
        val masks = drawView.items.filter { it.isErased }.mapNotNull { item ->
            item.eraseBitmap?.let { item.tag to it.copy(Bitmap.Config.ARGB_8888, false) }
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                writeTextFile(File(templateFolderPath, "logo.json").path, json)
                masks.forEach { (tag, mask) ->
                    saveBitmap(File(templateFolderPath, "erase_image_${tag}.png"), mask, Bitmap.CompressFormat.PNG)
                }
                // Thumbnails are 300 pixels wide with the aspect kept in integer math: 1080 x 1920
                // gives 300 * 1920 / 1080 = 533.
                val height = 300 * bitmap.height / bitmap.width
                saveBitmap(File(templateFolderPath, thumb), Bitmap.createScaledBitmap(bitmap, 300, height.coerceAtLeast(1), true), Bitmap.CompressFormat.PNG)
                // My templates' cached copy of the thumbnail is the old picture.
                val uri = thumbnailUri(StorageManager.getMyCreationDirectory(applicationContext), templateItem.zipUrl, thumb)
                // The image loader's memory and disk cache entries for that Uri are dropped, so
                // lists load the new file.
                MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().memoryCache)
                DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().diskCache)
                // The row handed back in the result gets the new thumbnail and the save time as
                // its order.
                templateItem.thumbimage = thumb
                templateItem.itemOrder = now
                // The stored row is updated by zipUrl, with the same thumbnail, time and size.
                TemplateDatabase.getDatabase(applicationContext)!!.templateItemDao
                    .updateThumbById(templateItem.zipUrl, thumb, now, templateItem.width, templateItem.height)
            }
            // Runs after the IO block returns, so the caller receives the row only after the files
            // and the database are written.
            setResult(RESULT_OK, Intent().putExtra("col", col).putExtra("template", templateItem))
            finish()
        }
    }

    // ---- layers and saving the picture ----

    private fun openLayers() {
        // Each item is described by tag, lock and kind; text layers add their text, colour and
        // font, and images a preview that reads the bitmap on demand.
        layerLauncher.launch(ManageLayerIntents.createIntent(this, drawView.items.map {
            ManageLayerItem(it.tag, it.isLocked, when (it) {
                is TextSticker -> LayerType.TEXT
                is ShapeSticker -> LayerType.SHAPE
                is StickerView -> LayerType.BITMAP
                else -> LayerType.UNKNOWN
            }, text = (it as? TextSticker)?.text, bitmapPreviewProvider = (it as? StickerView)?.let { image -> { image.bitmap } },
                textColorHex = (it as? TextSticker)?.color, fontName = (it as? TextSticker)?.fontName,
                shapeAssetPath = (it as? ShapeSticker)?.let { shape -> "shape/${shape.shapeType + 1}.webp" })
        }))
    }

    /**
     * The picture goes to a PNG in the cache first and then to the gallery.
     */
    private fun saveImage() {
        val bitmap = renderCanvas()
        val file = File(cacheDir, "PosterMaker_${System.currentTimeMillis()}.png")
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // The preview screen opens only when both the PNG write and the gallery save
                // succeeded.
                saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG) != null && MediaSaver(applicationContext).saveImageToGallery(file)
            }
            if (saved) {
                startActivity(screen("settings.PreviewActivity").putExtra("image_path", file.path))
            }
        }
    }

    // ---- toolbar, bottom navigation and tool panels ----

    private fun setupControls() {
        with(bindingEditing) {
            imageOne.setOnClickListener { leaveEditor() }
            imageTwo.setOnClickListener { history.undo() }
            imageThree.setOnClickListener { history.redo() }
            imageFour.setOnClickListener { openLayers() }
            // The duplicate is recorded as an add, so undo removes it.
            imageFive.setOnClickListener { drawView.selected?.let { recordAdd(drawView.duplicate(it.tag)) } }
            // On each finger down the selected item's state is stored as the start of the touch;
            // returning false leaves the touch to the canvas itself.
            drawView.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) touchStart = drawView.selected?.let(::touchState)
                false
            }
            imageSix.setOnClickListener { saveImage() }
            // Menu ids are the indexes, which showTool and onItemSelected use: 0 text, 1 image, 2
            // graphics, 3 shape, 4 background.
            listOf(StringIds.editorText, StringIds.editorImage, StringIds.editorGraphics, StringIds.editorShape, StringIds.editorBackground)
                .forEachIndexed { i, title -> bottomNav.menu.add(Menu.NONE, i, i, title) }
            bottomNav.setOnItemSelectedListener { item ->
                if (item.itemId == 4) drawView.select(null)
                showTool(item.itemId)
                true
            }
        }
        bindingEditing.bottomNav.selectedItemId = 4
    }

    /** Opens tool [index]; [reopen] builds it again on its tab, as for another item, to show the values an undo or redo left. */
    private fun showTool(index: Int, reopen: Boolean = false) {
        // Tabs 2 and 4 both use the graphics tool; with nothing selected it works on the
        // background.
        val fragment: Fragment = when (index) {
            0 -> TextToolFragment()
            1 -> ImageToolFragment()
            3 -> ShapeToolFragment()
            else -> GraphicsToolFragment()
        }
        val current = supportFragmentManager.findFragmentById(bindingEditing.fragmentContainer.id)
        // A tool left open on another item opens again, on the same tab, for the selected one.
        val again = current?.javaClass == fragment.javaClass && (reopen || drawView.selected != toolItem)
        // A new fragment is made when the class differs, always for tab 4, or when the same tool
        // must show another item's values.
        if (current?.javaClass != fragment.javaClass || index == 4 || again) {
            if (again) {
                // Only the tool's and its panels' own state (the tab) goes over: their views show the selected item's values, not the last one's.
                fun Fragment.keepNoViews() {
                    (view as? ViewGroup)?.children?.forEach { it.isSaveFromParentEnabled = false }
                    childFragmentManager.fragments.forEach { it.keepNoViews() }
                }
                // Walks the tool and its nested fragments, so no child view's state is saved with
                // the tool's.
                current!!.keepNoViews()
                // The old tool's saved state, now without view state, seeds the new one, which
                // therefore opens on the same tab.
                fragment.setInitialSavedState(supportFragmentManager.saveFragmentInstanceState(current))
            }
            // commitNow, so the new tool exists before toolItem is updated and before markColor
            // looks it up.
            supportFragmentManager.beginTransaction().replace(bindingEditing.fragmentContainer.id, fragment).commitNow()
            // The old tool hides the top bar as its view goes, after the new one has shown it.
            bindingEditing.appBar.isVisible = true
        }
        // Updated even when nothing was replaced, so the next call compares against this
        // selection.
        toolItem = drawView.selected
    }

    override fun onItemSelected(item: Sticker?) {
        // A drag right after selecting is compared against the state at selection.
        touchStart = item?.let(::touchState)
        val tool = when {
            item is TextSticker -> 0
            item is ShapeSticker -> 3
            // Graphics (type 8) open the graphics tool, other images the image tool.
            item is StickerView -> if (item.type == 8) 2 else 1
            // Deselecting with no item left in the tool changes nothing.
            toolItem == null -> return
            else -> bindingEditing.bottomNav.selectedItemId
        }
        // Otherwise the current tab is rebuilt for the new selection, or for no selection.
        showTool(tool)
        // Marks the matching tab as checked.
        bindingEditing.bottomNav.menu.findItem(tool)?.isChecked = true
    }

    /** What a touch or a nudge changes on an item: its mask while erasing, else its place, size and angle, as the records replay them. */
    private fun touchState(item: Sticker): List<Any?> = when {
        // While erasing, only the mask, as a copy, and the erased flag are compared and replayed.
        drawView.isErasing -> listOf(item.eraseBitmap?.copy(Bitmap.Config.ARGB_8888, false), item.isErased)
        item is TextSticker -> listOf(item.centerX, item.centerY, item.textSize, item.angleValue)
        // A copy of the rect, so later changes to the shape do not alter the stored start.
        item is ShapeSticker -> listOf(RectF(item.shapeRect), item.angle)
        else -> listOf(FloatArray(9).also { (item as StickerView).matrix.getValues(it) })
    }

    override fun onItemChanged(item: Sticker?) {
        // With no start stored, nothing is recorded.
        val old = touchStart ?: return
        // The new state becomes the next start, so successive changes are recorded one step at a
        // time.
        val now = touchState(item ?: return).also { touchStart = it }
        when {
            drawView.isErasing -> history.record(ValueEdit(EditAction.ERASE_MASK, item.tag, old, now))
            item is TextSticker -> {
                // A text's move and its size or angle change are separate records; a change in
                // only one records only that one.
                if (old.take(2) != now.take(2)) history.record(ValueEdit(EditAction.TEXT_MOVED, item.tag, old.take(2), now.take(2)))
                if (old.drop(2) != now.drop(2)) history.record(ValueEdit(EditAction.TEXT_ROTATED_WITH_SIZE, item.tag, old.drop(2), now.drop(2)))
            }
            item is ShapeSticker -> history.record(ValueEdit(EditAction.SHAPE_SIZE_WITH_ANGLE, item.tag, old, now))
            else -> history.record(ValueEdit(EditAction.MOVED, item.tag, old, now))
        }
    }

    /**
     * Builds an explicit intent inside this app, e.g. "shape.ShapeActivity" becomes
     * com.tordevik.postro.shape.ShapeActivity.
     */
    private fun screen(name: String) = Intent().setClassName(this, "com.tordevik.postro.$name")

    /** The selected text's font, as one undoable edit. */
    private fun applyFont(name: String, position: Int, parentPosition: Int, custom: Boolean, path: String?) {
        // Applies only with a text selected.
        val text = drawView.selected as? TextSticker ?: return
        // Old and new values are the font name, its two positions, the custom flag and the path,
        // in the order setFont takes on replay.
        edit(EditAction.TEXT_FONT, text.tag, listOf(text.fontName, text.fontPosition, text.fontParentPosition, text.isCustomFont, text.fontPath),
            listOf(name, position, parentPosition, custom, path)) { setFont(text.tag, name, position, parentPosition, custom, path) }
    }

    /** Copies the file into the template folder and adds it as an image (4) or graphic (8) item. */
    private fun addImageFile(path: String, kind: Int) {
        val source = File(path)
        val file = File(templateFolderPath, source.name)
        // Copied into the template folder unless the file is already there, replacing a file with
        // the same name.
        if (source.absolutePath != file.absolutePath) source.copyTo(file, true)
        val bitmap = BitmapFactory.decodeFile(file.path)
        // Both listeners add the decoded bitmap as an item; the add that follows records whatever
        // is selected afterwards.
        if (kind == 8) StickerBitmapLoadListener(this, file.name).onLoadingComplete(file.path, null, bitmap)
        else BitmapLoadListener(false, this, file).onLoadingComplete(file.path, null, bitmap)
        recordAdd(drawView.selected)
    }

    /** A 0..max slider in the container: live changes, then one commit with the starting value. */
    private fun showSlider(container: FrameLayout, max: Int, value: Int, onChange: (Int) -> Unit, onCommit: (Int, Int) -> Unit) {
        // Replaces the panel's previous content.
        container.removeAllViews()
        container.addView(SeekBar(this).also { slide(it, max, value, onChange, onCommit) })
    }

    private fun slide(bar: SeekBar, max: Int, value: Int, onChange: (Int) -> Unit, onCommit: (Int, Int) -> Unit) {
        // Reset at each touch start, so each drag commits from where it began.
        var start = value
        bar.apply {
            this.max = max
            progress = value
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user moves preview; setting the progress in code fires nothing.
                    if (fromUser) onChange(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    start = seekBar.progress
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Fires on every release, even when nothing changed; callers going through
                    // edit() skip equal values.
                    onCommit(start, seekBar.progress)
                }
            })
        }
    }

    /** A slider over a text's value, applied live as progress and value; the whole drag is one edit. */
    private fun textSlider(bar: SeekBar, text: TextSticker, action: EditAction, max: Int, value: Int, valueOf: (Int) -> Float, apply: (Int, Float) -> Unit) =
        slide(bar, max, value, { apply(it, valueOf(it)) }) { start, p ->
            history.record(ValueEdit(action, text.tag, listOf(start, valueOf(start)), listOf(p, valueOf(p))))
        }

    /** One choice per button, from first up; a new choice is applied and recorded. */
    private fun textToggle(group: MaterialButtonToggleGroup, buttons: List<MaterialButton>, first: Int, text: TextSticker, action: EditAction, current: () -> Int, apply: (Int) -> Unit) {
        // Checks the button for the current value; a value outside the buttons' range leaves none
        // checked.
        buttons.getOrNull(current() - first)?.let { group.check(it.id) }
        group.addOnButtonCheckedListener { _, id, checked ->
            val value = first + buttons.indexOfFirst { it.id == id }
            // Unchecks and re-picking the current choice are ignored; the record is made before
            // applying, so current() still gives the old value.
            if (checked && value != current()) {
                history.record(ValueEdit(action, text.tag, listOf(current()), listOf(value)))
                apply(value)
            }
        }
    }

    /** Four arrows that move the selected item a step, each step one undoable move. */
    private fun showNudge(container: FrameLayout) {
        container.removeAllViews()
        container.addView(LinearLayout(this).apply {
            // Screen directions: y grows downward, so up is -1.
            listOf("\u2190" to PointF(-1f, 0f), "\u2191" to PointF(0f, -1f), "\u2193" to PointF(0f, 1f), "\u2192" to PointF(1f, 0f)).forEach { (arrow, d) ->
                addView(MaterialButton(context).apply {
                    text = arrow
                    // Each press moves by NUDGE_STEP, 5 pixels.
                    setOnClickListener { nudge(d.x * NUDGE_STEP, d.y * NUDGE_STEP) }
                })
            }
        })
    }

    private fun nudge(dx: Float, dy: Float) {
        val item = drawView.selected ?: return
        // The state before and after each press becomes its own record.
        val before = touchState(item)
        drawView.nudge(item.tag, dx, dy)
        val action = when (item) {
            is TextSticker -> EditAction.TEXT_MOVED
            is ShapeSticker -> EditAction.SHAPE_FRAME_SIZE
            else -> EditAction.MOVED
        }
        history.record(ValueEdit(action, item.tag, before, touchState(item)))
    }

    /** The palettes as cards and the word-by-word switch, for the selected text. */
    private fun showPalettes(text: TextSticker, container: FrameLayout) {
        // The layout is inflated into the container, which is then bound as the panel.
        layoutInflater.inflate(app.res.R.layout.text_palette, container, true)
        val panel = SwitchRecyclerBinding.bind(container)
        val palettes = resources.getStringArray(app.res.R.array.text_palettes)
        panel.list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        panel.list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = palettes.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ColorPaletteCardBinding.inflate(layoutInflater, parent, false).root) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Each palette is a comma-separated list of colours.
                ColorPaletteCardBinding.bind(holder.itemView).colorPalletView.colors = palettes[position].split(",").map(Color::parseColor).toIntArray()
                holder.itemView.setOnClickListener {
                    // The old palette is read before it is replaced.
                    history.record(ValueEdit(EditAction.TEXT_COLOR_PALLET, text.tag, listOf(text.colorPalette), listOf(palettes[position])))
                    drawView.setColorPalette(text.tag, palettes[position])
                }
            }
        }
        panel.toggle.isChecked = text.isColorWordToWord
        // The old value is the opposite of the new one.
        panel.toggle.setOnCheckedChangeListener { _, checked ->
            history.record(ValueEdit(EditAction.TEXT_COLOR_PALLET_WORD_TO_WORD, text.tag, listOf(!checked), listOf(checked)))
            drawView.setWordToWordColor(text.tag, checked)
        }
    }

    /** The filter cards and the adjustment chips with their slider, for the selected image or graphic. */
    private fun showFilterPanel(tool: ToolType, container: FrameLayout) {
        // The background is the target only when nothing is selected.
        val background = drawView.backgroundSticker.takeIf { drawView.selected == null }
        // Neither a selected image nor a background means there is no panel.
        val image = drawView.selected as? StickerView ?: background ?: return
        container.removeAllViews()
        if (tool == ToolType.GRAPHICS_FILTER) {
            val adapter = FilterAdapter(object : FilterAdapter.OnFilterSelectedListener {
                override fun onFilterSelected(position: Int, filterString: String) {
                    // For the background, the change goes through edit() as one value pair, the
                    // filter position and a filter string, and returns.
                    if (image == background) return edit(EditAction.BACKGROUND_FILTER, 0, listOf(template.filterPosition, backgroundFilterString()),
                        listOf(position, filterString)) { setBackgroundFilter(position, filterString) }
                    // Values are truncated to ints, and a missing or bad value becomes 0.
                    val p = filterString.split(",").map { it.trim().toFloatOrNull()?.toInt() ?: 0 }
                    val values = filterValues(image).also {
                        // Filter-string order is brightness, contrast, saturation, exposure, then
                        // hue at 9; they go to saturation (2), brightness (4), contrast (6),
                        // exposure (8) and hue (12), with filter type 1 and the position at 19.
                        it[1] = 1; it[2] = p.getOrElse(2) { 0 }; it[4] = p.getOrElse(0) { 0 }; it[6] = p.getOrElse(1) { 0 }
                        it[8] = p.getOrElse(3) { 0 }; it[12] = p.getOrElse(9) { 0 }; it[19] = position
                    }
                    // The old values are read before applyFilter changes them; the colour stays
                    // the same.
                    history.record(colorRecord(image.tag, image.color, image.color, filterValues(image), values))
                    applyFilter(image, image.color ?: "#FFFFFF", values)
                }
            })
            // The selected image or background bitmap is used to preview the filter cards.
            adapter.setPreviewBitmap(0, image.bitmap)
            container.addView(RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                this.adapter = adapter
            })
            return
        }
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val slider = FrameLayout(this)
        column.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The background has its own tabs, which edit the template's values; images edit their
            // own.
            adapter = if (image == background) BackgroundTabAdapter(context, object : BackgroundTabAdapter.OnTabSelectedListener {
                override fun onTabSelected(position: Int, tab: ToolType) = showBackgroundSlider(tab, slider)
            }) else AdjustTabAdapter(context, object : AdjustTabAdapter.OnAdjustTabSelectedListener {
                override fun onTabSelected(position: Int, tab: ToolType) = showAdjustSlider(image, tab, slider)
            })
        })
        column.addView(slider)
        container.addView(column)
        // Each panel opens on brightness.
        if (image == background) showBackgroundSlider(ToolType.BACKGROUND_BRIGHTNESS, slider) else showAdjustSlider(image, ToolType.BRIGHTNESS, slider)
    }

    /** Slot of each adjustment's progress in the setFilter values (its mapped value sits just before). */
    private fun adjustSlot(tool: ToolType) = when (tool) {
        // Odd slots hold progress and the slot before holds its mapped value, e.g. saturation
        // progress 3, value 2; anything not listed, brightness included, uses 5.
        ToolType.SATURATION -> 3
        ToolType.CONTRAST -> 7
        ToolType.EXPOSURE -> 9
        ToolType.TEMPERATURE -> 11
        ToolType.HUE -> 13
        ToolType.X_PROGRESS -> 15
        ToolType.COLORIZE -> 17
        else -> 5
    }

    private fun showAdjustSlider(image: StickerView, tool: ToolType, container: FrameLayout) {
        val slot = adjustSlot(tool)
        // The drag previews without recording; the release rebuilds both ends from the item's
        // values.
        showSlider(container, 100, filterValues(image)[slot], { p -> applyFilter(image, image.color ?: "#FFFFFF", adjusted(image, slot, p)) }) { start, p ->
            val old = adjusted(image, slot, start)
            val now = adjusted(image, slot, p)
            applyFilter(image, image.color ?: "#FFFFFF", now)
            // The old values are the item's current ones with the drag's start progress.
            history.record(colorRecord(image.tag, image.color, image.color, old, now))
        }
    }

    private fun adjusted(image: StickerView, slot: Int, progress: Int) = filterValues(image).also {
        // Adjusting sets filter type 1.
        it[1] = 1
        it[slot] = progress
        it[slot - 1] = GeometryUtils.mapProgress(progress, -100f, 100f)
    }

    /** The 21 values setFilter takes after the colour, as the COLOR record carries them. */
    private fun filterValues(s: StickerView) = intArrayOf(
        0, s.filterType, s.saturation, s.saturationProgress, s.brightness, s.brightnessProgress, s.contrast, s.contrastProgress,
        s.exposure, s.exposureProgress, s.temperature, s.temperatureProgress, s.hue, s.hueProgress, s.xProcess, s.xProcessProgress,
        s.colorize, s.colorizeProgress, s.colorizeIntensity, s.filterPosition, 0
    )

    private fun applyFilter(s: StickerView, color: String, v: IntArray) {
        // Passes slots 0 to 19; slot 20 is only carried in the records.
        s.setFilter(color, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19])
        // Filter type 0 is no filter at all: setBrightness takes it off.
        if (v[1] == 0) s.setBrightness(v[5])
        // Redraws the canvas after the change.
        drawView.invalidate()
    }

    /**
     * The item's tag goes in the timestamp, the old and new hex in label and text (null becomes
     * ""), and each slot i as a pair of setters, old value then new, in the order setColorValues
     * replays them.
     */
    private fun colorRecord(tag: Long, oldHex: String?, newHex: String?, old: IntArray, now: IntArray) = ColorAdjustment()
        .setTimestamp(tag).setLabel(oldHex ?: "").setText(newHex ?: "")
        .setBrightness(old[0]).setContrast(now[0]).setShadows(old[1]).setMidtones(now[1])
        .setCropX(old[2]).setCropY(now[2]).setCropWidth(old[3]).setCropHeight(now[3])
        .setPivotX(old[4]).setPivotY(now[4]).setMaskX(old[5]).setMaskY(now[5])
        .setRed(old[6]).setGreen(now[6]).setBlue(old[7]).setAlpha(now[7])
        .setThreshold(old[8]).setRadius(now[8]).setStrength(old[9]).setOffset(now[9])
        .setGamma(old[10]).setWarmth(now[10]).setSepia(old[11]).setVibrance(now[11])
        .setFadeIn(old[12]).setFadeOut(now[12]).setAngleX(old[13]).setAngleY(now[13])
        .setScaleX(old[14]).setScaleY(now[14]).setSkewX(old[15]).setSkewY(now[15])
        .setHue(old[16]).setSaturation(now[16]).setBlacks(old[17]).setClarity(now[17])
        .setHighlights(old[18]).setWhites(now[18]).setEdgeWidth(old[19]).setEdgeHeight(now[19])
        .setNoise(old[20]).setGrain(now[20])

    /** Colours the selected item (text or shape fill, image or graphic tint), as one undoable edit. */
    private fun colorSelected(hex: String?, position: Int) {
        when (val item = drawView.selected) {
            is TextSticker -> {
                // A text's old state is recorded as all zeros with the old colour, and the new
                // state carries the palette position in slot 0, which setColorValues passes to
                // colorItem.
                history.record(colorRecord(item.tag, item.color, hex, IntArray(21), IntArray(21).also { it[0] = position }))
                colorItem(item, hex, position)
            }
            is ShapeSticker -> {
                // A shape records its fill, textColor, as the old colour.
                history.record(colorRecord(item.tag, item.textColor, hex, IntArray(21), IntArray(21).also { it[0] = position }))
                colorItem(item, hex, position)
            }
            is StickerView -> {
                val old = filterValues(item)
                // Filter type 2 tints with the colour, and 0 (no colour) takes the filter off; the
                // palette position goes to slot 19.
                val now = old.copyOf().also { it[1] = if (hex == null) 0 else 2; it[19] = position }
                history.record(colorRecord(item.tag, item.color, hex, old, now))
                applyFilter(item, hex ?: "#FFFFFF", now)
            }
            else -> return
        }
        // Reached only when something was coloured.
        markColor(hex)
    }

    /** The shown tool's colour row marks the colour just applied. */
    private fun markColor(hex: String?) = when (val tool = supportFragmentManager.findFragmentById(bindingEditing.fragmentContainer.id)) {
        is TextToolFragment -> tool.setSelectedColor(hex)
        is ImageToolFragment -> tool.setSelectedColor(hex)
        is GraphicsToolFragment -> tool.setSelectedColor(hex)
        is ShapeToolFragment -> tool.updateSelectedColor(hex)
        else -> Unit
    }

    private fun opacity(alpha: Int, commit: Boolean = true) {
        val item = drawView.selected ?: return
        // Alpha runs from 0 to 255, as the full-opacity call below shows.
        val type = when (item) { is TextSticker -> EditAction.TEXT_OPACITY; is ShapeSticker -> EditAction.SHAPE_OPACITY; else -> EditAction.STICKER_OPACITY }
        // Live calls pass commit false and the last one commits, so a drag is one record.
        edit(type, item.tag, listOf(item.alpha), listOf(alpha), commit) { drawView.setOpacity(item.tag, alpha) }
    }

    // ---- text tool ----

    override fun setActiveTool(tool: TextTool) {}
    override fun setBottomBarVisible(isVisible: Boolean) {
        bindingEditing.divider.isVisible = isVisible
    }
    override fun onColorPicked(colorHex: String, position: Int) = colorSelected(colorHex, position)
    override fun clearBackgroundColor() {
        (drawView.selected as? TextSticker)?.let { it.resetColor(); drawView.invalidate() }
    }
    /**
     * Transparent means opacity 0 and image background means 255, each applied and recorded at
     * once.
     */
    override fun applyTransparentBackground() = opacity(0)
    override fun applyImageBackground() = opacity(255)
    override fun previewOpacity(opacity: Int) = opacity(opacity, false)
    override fun commitOpacity(opacity: Int) = opacity(opacity)
    override fun onAddTextClicked() {
        // A new text gets the default words, is recorded as an add, and opens straight into the
        // edit dialog.
        editText(drawView.addText(getString(StringIds.editorDefaultText)).also(::recordAdd))
    }

    /** The text panel's edit button (android:onClick in add_text_layout). */
    fun editSelectedText(view: View) {
        (drawView.selected as? TextSticker)?.let(::editText)
    }

    /** A dialog prefilled with the text's words; what is typed replaces them, an empty entry keeps them. */
    private fun editText(text: TextSticker) {
        val input = EditText(this).apply { setText(text.originalText) }
        AlertDialog.Builder(this).setView(input).setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val words = input.text.toString()
                // Empty or unchanged input records nothing.
                if (words.isNotEmpty() && words != text.originalText) {
                    history.record(ValueEdit(EditAction.TEXT_CHANGED, text.tag, listOf(text.originalText), listOf(words)))
                    drawView.setText(text.tag, words)
                }
            }.show()
    }
    override fun attachToolContent(tool: TextTool, container: FrameLayout) {
        // The text panels act only on a selected text.
        val text = drawView.selected as? TextSticker ?: return
        when (tool) {
            TextTool.FONTS -> fontsPanel.show(container)
            TextTool.SPACING -> {
                layoutInflater.inflate(app.res.R.layout.text_spacing, container, true)
                val panel = CenteredSeekBinding.bind(container)
                // Letter spacing is (p - 50) / 100, so 75 gives 0.25; line spacing below is p -
                // 50, so 75 gives 25.
                textSlider(panel.firstSeekBar, text, EditAction.TEXT_LETTER_SPACING, 100, text.letterSpacingProgress, { (it - 50) / 100f }) { p, v -> drawView.setLetterSpacing(text.tag, p, v) }
                textSlider(panel.secondSeekBar, text, EditAction.TEXT_LINE_SPACING, 100, text.lineSpacingProgress, { (it - 50).toFloat() }) { p, v -> drawView.setLineSpacing(text.tag, p, v) }
            }
            TextTool.PROPERTY -> {
                layoutInflater.inflate(app.res.R.layout.text_property, container, true)
                val panel = ToggleGroupBinding.bind(container)
                // Size slider from 0 to 200, starting at the current size; 0 is applied as 1.
                panel.frameLayout.addView(SeekBar(this).also { bar ->
                    textSlider(bar, text, EditAction.TEXT_SIZE, 200, text.textSize.toInt(), { it.toFloat().coerceAtLeast(1f) }) { _, size -> drawView.setTextSize(size, text.tag) }
                })
                // Alignment buttons give 0 to 2 and caps buttons 4 to 7.
                textToggle(panel.toggleGroup1, listOf(panel.button1, panel.button2, panel.button3), 0, text, EditAction.TEXT_ALIGNMENT, { text.textAlign }) { drawView.setAlignment(text.tag, it) }
                textToggle(panel.toggleGroup2, listOf(panel.button4, panel.button5, panel.button6, panel.button7), 4, text, EditAction.TEXT_CAPS, { text.textCaps }) { drawView.setCaps(text.tag, it) }
            }
            TextTool.PALLET -> showPalettes(text, container)
            TextTool.NUDGE -> showNudge(container)
            // The curve is (p - 100) / 100, so 150 gives 0.5; it is applied live, and the commit's
            // empty apply only records the start and end values.
            TextTool.CURVE -> showSlider(container, 200, text.curveProgress, { drawView.setTextCurve(text.tag, it, (it - 100) / 100f) }) { start, p ->
                edit(EditAction.TEXT_CURVE, text.tag, listOf(start, (start - 100) / 100f), listOf(p, (p - 100) / 100f)) {}
            }
            TextTool.MASK -> drawView.setEraseMode(1)
            else -> {}
        }
    }
    override fun openToolPanel(tool: TextTool, container: FrameLayout) {
        if (tool == TextTool.MASK) drawView.setEraseMode(0)
    }
    override fun hideColorPanel() {}
    override fun onColorToolOpened() {}
    override fun getTextColorState(): TextColorState? = (drawView.selected as? TextSticker)?.let { TextColorState(it.color, it.alpha) }
    override fun getColorPalette(): List<String> = palette

    // ---- graphics tool (the background when nothing is selected) ----

    private val graphic get() = drawView.selected as? StickerView

    /**
     * With no graphic selected, the background's blur from the template.
     */
    override fun getProgress(): Int = graphic?.blurProgress ?: (template.blur ?: 0f).toInt()
    override fun getBlur(): Float = graphic?.blurRadius ?: (template.blur ?: 0f)
    override fun updateProgress(progress: Int) {
        // Live blur on the graphic, or on the background with the progress as its radius.
        graphic?.let { drawView.setImageBlur(it.tag, progress) } ?: setBackgroundBlur(progress.toFloat(), 0)
    }
    override fun commitBlur(startProgress: Int, startBlur: Float) {
        // The background's blur is already applied live, so edit() only records from the start to
        // the stored blur.
        val item = graphic ?: return edit(EditAction.BACKGROUND_BLUR, 0, listOf(startBlur, 0), listOf(template.blur ?: 0f, 0)) {}
        // The effect's fields carry the tag (duration), old and new radius (radius x and y) and
        // old and new progress (iterations and sample size).
        history.record(ImageEffect().setType(EditAction.IMAGE_BLUR).setDuration(item.tag).setRadiusX(startBlur)
            .setRadiusY(item.blurRadius).setIterations(startProgress).setSampleSize(item.blurProgress))
    }
    override fun onColorOpacityStop(opacity: Int) = colorOpacity(opacity, true)
    /** The Color tab's bar sets the graphic's opacity, or with nothing selected, a colour background's. */
    private fun colorOpacity(alpha: Int, commit: Boolean) =
        backgroundColor()?.let { backgroundEdit(3, "#%02X%s".format(alpha, it.colorHex!!.drop(1)), commit) } ?: opacity(alpha, commit)
    override fun applyColorPreset(colorHex: String, position: Int) {
        // With an item selected, the colour goes to it.
        if (drawView.selected != null) return colorSelected(colorHex, position)
        // A colour background keeps its alpha: alpha 128 with "#00FF00" gives "#8000FF00".
        backgroundEdit(3, backgroundColor()?.let { "#%02X%s".format(it.opacity, colorHex.drop(1)) } ?: colorHex)
        markColor(colorHex)
    }
    override fun onToolChanged(tool: GraphicsTool) {}
    override fun getColorHexes(): List<String> = palette
    override fun onAddGraphicsRequested() {
        // On the background tab this opens the background picker, which crops into the template
        // folder; elsewhere the graphics screen opens at its saved row and list position.
        if (bindingEditing.bottomNav.selectedItemId == 4) return backgroundLauncher.launch(screen("background.BackgroundPackageActivity").putExtra("folder_path", templateFolderPath))
        graphicsLauncher.launch(screen("graphics.GraphicsActivity").putExtra("row", graphicsRow).putExtra("list_parcelable_state", graphicsListState))
    }
    /**
     * Only for a gradient background (10 to 12) with nothing selected.
     */
    override fun getGradientState(): GradientState? =
        template.backgroundType?.takeIf { it in 10..12 && drawView.selected == null }?.let { GradientState(it, template.backgroundImage.split(",").map(::parseColor).toIntArray()) }
    override fun onGradientOpacityStop(opacity: Int) = gradientOpacity(opacity, true)
    override fun onGradientOpacityChanged(opacity: Int) = gradientOpacity(opacity, false)
    private fun gradientOpacity(opacity: Int, commit: Boolean) {
        val state = getGradientState() ?: return
        // Each stop keeps its RGB and takes the new alpha, written as a decimal int: 0xFF0000 at
        // 255 becomes -65536.
        backgroundEdit(state.gradientType, state.colors.joinToString(",") { ((it and 0xFFFFFF) or (opacity shl 24)).toString() }, commit)
    }
    override fun applyGradientPreset(preset: BackgroundGradientPreset, opacity: Int) =
        gradientEdit(preset.gradientType, preset.colors.joinToString(",") { ((it and 0xFFFFFF) or (opacity shl 24)).toString() })
    override fun clearColor() = colorSelected(null, 0)
    override fun onColorPanelShown() {}
    override fun setToolbarVisible(isVisible: Boolean) {
        bindingEditing.appBar.isVisible = isVisible
    }
    override fun showColorPicker() {
        // The picker opens on the current gradient, or on type 10 with no colours.
        gradientLauncher.launch(screen("gradient.GradientPickerActivity").putExtra("gradient_type", getGradientState()?.gradientType ?: 10)
            .putExtra("gradient", getGradientState()?.colors?.joinToString(",")))
    }
    override fun onColorToolClosed() {}
    override fun onColorOpacityChanged(opacity: Int) = colorOpacity(opacity, false)
    /**
     * The selected graphic's colour, else a colour background's; null otherwise.
     */
    override fun getColorState(): ColorState? = graphic?.let { ColorState(it.color, it.alpha) } ?: backgroundColor()
    /** With nothing selected, a colour background's "#RRGGBB" and alpha (its hex may hold one), which the Color tab shows and sets. */
    private fun backgroundColor() = template.backgroundImage.takeIf { template.backgroundType == 3 && drawView.selected == null }
        ?.let(::parseColor)?.let { ColorState("#%06X".format(it and 0xFFFFFF), it ushr 24) }
    override fun onColorNone() = colorSelected(null, 0)
    override fun showToolContent(tool: GraphicsTool, container: FrameLayout) {
        if (tool == GraphicsTool.MASK) drawView.setEraseMode(0)
    }
    override fun showNoneGradient() {
        // "None" sets a white colour background when nothing is selected.
        if (drawView.selected == null) backgroundEdit(3, "#FFFFFF")
    }
    override fun showFilterContent(tool: GraphicsTool, container: FrameLayout) = when (tool) {
        GraphicsTool.FILTERS -> showFilterPanel(ToolType.GRAPHICS_FILTER, container)
        GraphicsTool.ADJUST -> showFilterPanel(ToolType.BRIGHTNESS, container)
        GraphicsTool.MASK -> drawView.setEraseMode(1)
        GraphicsTool.NUDGE -> showNudge(container)
        else -> {}
    }

    // ---- image tool ----

    override val imageColorState: ImageColorState? get() = graphic?.let { ImageColorState(it.color, it.alpha) }
    override fun onToolSelected(tool: ImageTool) {}
    override fun loadTool(tool: ImageTool, container: FrameLayout) = when (tool) {
        ImageTool.FILTER -> showFilterPanel(ToolType.GRAPHICS_FILTER, container)
        ImageTool.ADJUST -> showFilterPanel(ToolType.BRIGHTNESS, container)
        // Not when the tool opens again for another item, such as the crop's own result.
        ImageTool.SHAPE -> if (drawView.selected == toolItem) cropSelected() else Unit
        // Blur from 0 to 25; the commit passes the start progress as the start radius.
        ImageTool.BLUR -> graphic?.let { image ->
            showSlider(container, 25, image.blurProgress, { updateProgress(it) }) { start, _ -> commitBlur(start, start.toFloat()) }
        } ?: Unit
        ImageTool.MASK -> drawView.setEraseMode(1)
        ImageTool.NUDGE -> showNudge(container)
        else -> {}
    }
    override fun openTool(tool: ImageTool, container: FrameLayout) {
        if (tool == ImageTool.MASK) drawView.setEraseMode(0)
    }
    /**
     * Any image type; the pick goes on to the free crop screen.
     */
    override fun onAddImageRequested() = pickLauncher.launch("image/*")
    override fun showColorPanel() {}
    override fun onColorSelected(colorHex: String, position: Int) = colorSelected(colorHex, position)
    override fun onColorPickerRequested() = showColorPicker()
    override fun onColorPickerCancelled() {}
    override fun onNoColorSelected() = colorSelected(null, 0)
    override fun onOpacityChanged(opacity: Int) = opacity(opacity, false)
    override fun onOpacityCommitted(opacity: Int) = opacity(opacity)

    /** The selected image's file to the free crop screen; the crop comes back as a new image item. */
    private fun cropSelected() {
        val image = graphic ?: return
        // The image's file name comes from its own JSON.
        val json = Gson().fromJson(image.toJson(), EditParams::class.java)
        // is_changed true marks a crop of an existing picture; the crop comes back through
        // cropLauncher as an added image.
        cropLauncher.launch(screen("home.UcropFreeCropActivity").putExtra("image_path", File(templateFolderPath, json.imagePath).path)
            .putExtra("folder_path", templateFolderPath).putExtra("is_changed", true))
    }

    // ---- shape tool ----

    private val shape get() = drawView.selected as? ShapeSticker

    /**
     * The new shape arrives through shapeLauncher.
     */
    override fun onActionClicked() = shapeLauncher.launch(screen("shape.ShapeActivity"))
    override fun onToolSelected(tool: ShapeTool, container: FrameLayout) {
        val s = shape ?: return
        when (tool) {
            // Border styles 0 to 8, applied live; the commit records the start and end only.
            ShapeTool.BORDER_TYPE -> showSlider(container, 8, s.borderType, { drawView.setBorderStyle(s.tag, it) }) { start, p ->
                edit(EditAction.SHAPE_BORDER_STYLE, s.tag, listOf(start), listOf(p)) {}
            }
            ShapeTool.MASK -> drawView.setEraseMode(1)
            ShapeTool.NUDGE -> showNudge(container)
            else -> {}
        }
    }
    override fun onToolDeselected(tool: ShapeTool, container: FrameLayout) {
        if (tool == ShapeTool.MASK) drawView.setEraseMode(0)
    }
    override fun onToolActivated(tool: ShapeTool) {}
    override fun onColorToolSelected(tool: ShapeTool) {}
    override fun onColorToolDeselected(tool: ShapeTool) {}
    override fun onOpacityChanged(opacity: Int, tool: ShapeTool) = shapeOpacity(opacity, tool, false)
    private fun shapeOpacity(opacity: Int, tool: ShapeTool, commit: Boolean) {
        val s = shape ?: return
        // The border's opacity is its own value; any other target sets the shape's opacity.
        if (tool == ShapeTool.BORDER_COLOR) edit(EditAction.SHAPE_BORDER_OPACITY, s.tag, listOf(s.borderAlpha), listOf(opacity), commit) {
            drawView.setBorderOpacity(s.tag, opacity)
        } else opacity(opacity, commit)
    }
    override fun onOpacityChangeFinished(opacity: Int, tool: ShapeTool) = shapeOpacity(opacity, tool, true)
    override fun onPickerSelected(tool: ShapeTool) = onNoneSelected(tool)
    override fun onCustomSelected(tool: ShapeTool) {
        // Stored before the picker opens, so its result colours this target.
        customTool = tool
        showColorPicker()
    }
    override fun onNoneSelected(tool: ShapeTool) {
        val s = shape ?: return
        // "None" on the border sets its width to 0; on the fill it sets opacity 0.
        if (tool == ShapeTool.BORDER_COLOR) borderWidth(s, 0) else shapeOpacity(0, tool, true)
    }
    private fun borderWidth(s: ShapeSticker, width: Int) =
        edit(EditAction.SHAPE_BORDER_WIDTH, s.tag, listOf(s.borderWidth.toInt()), listOf(width)) { drawView.setBorderWidth(s.tag, width) }
    override fun onColorSelected(colorHex: String, position: Int, tool: ShapeTool) {
        // Without a shape selected, the colour goes to whatever is selected.
        val s = shape ?: return colorSelected(colorHex, position)
        if (tool != ShapeTool.BORDER_COLOR) return colorSelected(colorHex, position)
        markColor(colorHex)
        // A border that already has a width only changes colour, as one edit.
        if (s.borderWidth > 0f) return edit(EditAction.SHAPE_BORDER_COLOR, s.tag, listOf(s.borderColor, s.borderColorPosition), listOf(colorHex, position)) {
            drawView.setBorderColor(s.tag, colorHex, position)
        }
        // A first colour also gives the border its width: one step, the width's, whose undo takes the border away.
        drawView.setBorderColor(s.tag, colorHex, position)
        // A width of 8 pixels.
        borderWidth(s, BORDER_WIDTH)
        // The stroke's path effect is sized from the width, so the style is set again after it.
        drawView.setBorderStyle(s.tag, s.borderType)
    }
    override fun getShapeColorState(tool: ShapeTool): ShapeColorState? = shape?.let {
        // The border's or the fill's colour and alpha, depending on the tool.
        if (tool == ShapeTool.BORDER_COLOR) ShapeColorState(it.borderColor, it.borderAlpha) else ShapeColorState(it.textColor, it.alpha)
    }

    // ---- editor.history.EditTarget: the history replays its records here ----

    override fun eraseShape(shapeSticker: ShapeSticker, i: Int) { drawView.removeItem(shapeSticker.tag) }
    override fun eraseText(textSticker: TextSticker, i: Int) { drawView.removeItem(textSticker.tag) }
    /**
     * Replays insert at the index the record carries.
     */
    override fun insertShape(shapeSticker: ShapeSticker, i: Int) = drawView.insertItem(shapeSticker, i)
    override fun insertSticker(stickerView: StickerView, i: Int) = drawView.insertItem(stickerView, i)
    override fun insertText(textSticker: TextSticker, i: Int) = drawView.insertItem(textSticker, i)
    override fun removeShape(shapeSticker: ShapeSticker, i: Int) { drawView.removeItem(shapeSticker.tag) }
    override fun removeSticker(stickerView: StickerView, i: Int) { drawView.removeItem(stickerView.tag) }
    override fun removeText(textSticker: TextSticker, i: Int) { drawView.removeItem(textSticker.tag) }
    /**
     * Replays a graphic's picture change.
     */
    override fun restoreGradient(j: Long, str: String?, str2: String?) = setGradient(j, str, str2)
    override fun restoreShape(shapeSticker: ShapeSticker, i: Int) = drawView.insertItem(shapeSticker, i)
    override fun restoreSticker(stickerView: StickerView, i: Int) = drawView.insertItem(stickerView, i)
    override fun restoreText(textSticker: TextSticker, i: Int) = drawView.insertItem(textSticker, i)
    override fun setAlignment(j: Long, i: Int) = drawView.setAlignment(j, i)
    /**
     * Stored in the template and applied to the background at once.
     */
    override fun setBackgroundBlur(f: Float, i: Int) {
        template.setBlur(f)
        drawView.backgroundSticker?.applyBlur(f.toInt())
        drawView.invalidate()
    }
    /**
     * The 18 values in backgroundEffects order.
     */
    override fun setBackgroundEffects(i: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int, i8: Int, i9: Int, i10: Int, i11: Int, i12: Int, i13: Int, i14: Int, i15: Int, i16: Int, i17: Int, i18: Int) =
        storeBackgroundEffects(listOf(i, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18))
    /** A filter string's values (as the filter cards give them) set the background's adjustments: each progress from its value. */
    override fun setBackgroundFilter(i: Int, str: String?) {
        // Each filter value v becomes the progress (v + 100) / 2, so -40 gives 30; a missing or
        // bad value gives 50 for brightness, contrast, saturation, exposure and hue.
        val p = str.orEmpty().split(",").map { (((it.trim().toFloatOrNull() ?: 0f) + 100) / 2).toInt() }
        template.setFilterPosition(i)
        template.setBrightness(p.getOrElse(0) { 50 }); template.setContrast(p.getOrElse(1) { 50 }); template.setSaturation(p.getOrElse(2) { 50 })
        template.setExposure(p.getOrElse(3) { 50 }); template.setHue(p.getOrElse(9) { 50 })
        applyBackgroundEffects()
    }
    /**
     * A null value restores a black colour background.
     */
    override fun setBackgroundImage(i: Int, str: String?, str2: String?, i2: Int, i3: Int) = setBackground(i, str ?: "#000000")
    override fun setBorderColor(j: Long, str: String?, i: Int) = drawView.setBorderColor(j, str, i)
    override fun setBorderOpacity(j: Long, i: Int) = drawView.setBorderOpacity(j, i)
    override fun setBorderStyle(j: Long, i: Int) = drawView.setBorderStyle(j, i)
    override fun setBorderWidth(j: Long, i: Int) = drawView.setBorderWidth(j, i)
    override fun setCaps(j: Long, i: Int) = drawView.setCaps(j, i)
    override fun setColorValues(j: Long, str: String?, i: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int, i8: Int, i9: Int, i10: Int, i11: Int, i12: Int, i13: Int, i14: Int, i15: Int, i16: Int, i17: Int, i18: Int, i19: Int, i20: Int, i21: Int) {
        // Images get all 21 filter values; texts and shapes only take the colour and the first int
        // as the palette position.
        val item = drawView.findItem(j)
        if (item is StickerView) {
            // A missing colour tints with white.
            applyFilter(item, str?.takeIf { it.isNotEmpty() } ?: "#FFFFFF", intArrayOf(i, i2, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21))
        } else if (item != null) {
            colorItem(item, str, i)
        }
    }

    /** A text's colour or a shape's fill; no colour takes the text's back to its own, the shape's to its last. */
    private fun colorItem(item: Sticker, str: String?, position: Int) {
        // An empty hex counts as no colour.
        val hex = str?.takeIf { it.isNotEmpty() }
        when (item) {
            is TextSticker -> if (hex == null) item.resetColor() else item.setTextStyle(hex, Color.parseColor(hex), position, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            is ShapeSticker -> if (hex == null) item.restoreColor() else item.setTextAndColors(hex, Color.parseColor(hex), position, 0, 50, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        }
        // Redraws after the colour change.
        drawView.invalidate()
    }
    override fun setEraseMask(j: Long, bitmap: Bitmap?, z: Boolean) = drawView.setEraseMask(j, bitmap, z)
    override fun setFont(j: Long, str: String?, i: Int, i2: Int, z: Boolean, str2: String?) = drawView.setFont(j, str, i, i2, z, str2)
    /** A graphic's picture replaced: the folder and file name of the picture to show. */
    override fun setGradient(j: Long, str: String?, str2: String?) {
        // Only a graphic is replaced; other tags are ignored.
        val item = drawView.findItem(j) as? StickerView ?: return
        // The new picture takes the old item's index, type, tag and matrix, so it stays in place
        // and in order.
        val index = drawView.removeItem(j)
        // The file is decoded from the given folder and name.
        drawView.insertItem(StickerView(this, str, str2, BitmapFactory.decodeFile(File(str, str2 ?: "").path)).setType(item.type).setTag(j)
            .also { it.matrix.set(item.matrix) }, index)
    }
    override fun setImageBlur(j: Long, f: Float, i: Int) = drawView.setImageBlur(j, i)
    override fun setImageOverlay(j: Long, i: Int, str: String?, fArr: FloatArray?) = drawView.setImageOverlay(j, i, str, fArr)
    override fun setLetterSpacing(j: Long, i: Int, f: Float) = drawView.setLetterSpacing(j, i, f)
    override fun setLineSpacing(j: Long, i: Int, f: Float) = drawView.setLineSpacing(j, i, f)
    override fun setOpacity(j: Long, i: Int) = drawView.setOpacity(j, i)
    override fun setPaletteName(j: Long, str: String?) = drawView.setColorPalette(j, str)
    override fun setPoints(j: Long, fArr: FloatArray?) = drawView.setPoints(j, fArr)
    override fun setShapeFrame(j: Long, rectF: RectF?) = drawView.setShapeFrame(j, rectF)
    override fun setShapeSizeAngle(j: Long, rectF: RectF?, f: Float) = drawView.setShapeSizeAngle(j, rectF, f)
    override fun setStickerDeleted(stickerView: StickerView) { drawView.removeItem(stickerView.tag) }
    override fun setText(j: Long, str: String?) = drawView.setText(j, str)
    override fun setTextCurve(j: Long, i: Int, f: Float) = drawView.setTextCurve(j, i, f)
    override fun setTextFrameSize(f: Float, j: Long) = drawView.setTextFrameSize(f, j)
    override fun setTextPosition(j: Long, f: Float, f2: Float) = drawView.setTextPosition(j, f, f2)
    override fun setTextRotation(f: Float, j: Long) = drawView.setTextRotation(f, j)
    override fun setTextRotationSize(f: Float, f2: Float, j: Long) = drawView.setTextRotationSize(f, f2, j)
    override fun setTextSize(f: Float, j: Long) = drawView.setTextSize(f, j)
    override fun setWordToWordColor(j: Long, z: Boolean) = drawView.setWordToWordColor(j, z)

    companion object {
        // Border width given by a first border colour.
        private const val BORDER_WIDTH = 8
        // Pixels moved per nudge press.
        private const val NUDGE_STEP = 5f
    }
}
