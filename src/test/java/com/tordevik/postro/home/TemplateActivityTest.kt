/*
 * Runs the home screen's jobs end to end in Robolectric against a ContentServer on port 18735 that
 * serves stubs/content. The template table is emptied before each test. start builds the screen,
 * binds its root layout, and waits until the package grid has items. Grid clicks force a 1080 x
 * 1920 layout first so that view holders exist. Room work goes through io, and waitFor alternates
 * looper idling with short sleeps, failing with its label after 15 seconds. The editor, crop and
 * size screens are checked through the intents the home screen starts, and their results are fed
 * back with receiveResult.
 */
package com.tordevik.postro.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.core.graphics.ColorUtils
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoordinatorBottomBarBinding
import app.binding.KeypadBinding
import app.template2.PackageGridAdapter
import app.template2.TemplateAdapter
import app.template2.TemplateAdapter2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrator.lib.constant.app.StorageManager
import com.tordevik.postro.main.MainActivity
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.room.TemplateItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.ContentServer
import java.io.File

/** The home screen's jobs J02-J07, run as the app runs them, against the local content stand-in. */
@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {
    /**
     * This is a lateinit var because j03_failedDownloadLeavesNoZipAndNoTemplate replaces it after
     * stopping it.
     */
    private lateinit var server: ContentServer
    /**
     * The context, the creations directory and the dao are getters, so each use looks them up
     * again rather than holding values from construction.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val creations get() = File(StorageManager.getMyCreationDirectory(context)!!)
    private val dao get() = TemplateDatabase.getDatabase(context)!!.templateItemDao

    /** Room refuses the main thread, as on a device. */
    private fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

    @Before fun startServer() {
        // The port must match the URL in ph.base_url.
        server = ContentServer(18735, File("stubs/content"))
        System.setProperty("ph.base_url", "http://127.0.0.1:18735/")
        // The database instance outlives each test's files in this process.
        io { dao.deleteAll() }
    }

    @After fun stopServer() {
        server.stop()
        System.clearProperty("ph.base_url")
    }

    /**
     * The deadline is checked before each idle. A condition that is already true returns at once
     * without idling the looper.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * The content view's first child is bound as the bottom-bar layout. A non-empty grid means the
     * packages have arrived from the server.
     */
    private fun start(): Pair<TemplateActivity, CoordinatorBottomBarBinding> {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val binding = CoordinatorBottomBarBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        waitFor("packages") { (binding.gridView.adapter?.itemCount ?: 0) > 0 }
        return activity to binding
    }

    /**
     * The measure and layout at 1080 x 1920 bind the rows that fit on screen.
     * findViewHolderForAdapterPosition can then find them without waiting for a frame.
     */
    private fun RecyclerView.layoutNow() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * view picks the child to click inside the row, and defaults to the row itself. optionsSheet
     * uses it to click the card's extra image.
     */
    private fun RecyclerView.clickItem(position: Int, view: (View) -> View = { it }) {
        layoutNow()
        view(findViewHolderForAdapterPosition(position)!!.itemView).performClick()
    }

    private fun RecyclerView.titleAt(position: Int): String {
        layoutNow()
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(app.res.ViewIds.cardTitle).text.toString()
    }

    /**
     * Peeking leaves the intent queued, so the next call takes it. The started screen must be the
     * editor.
     */
    private fun editorIntent(activity: Activity): Intent {
        waitFor("the editor") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return intent
    }

    /**
     * Inserts a 100 x 100 row with the given order, optionally creating its folder under
     * creations. For example, order 2 gives folder Template_2 and thumbnail th_2.png. The returned
     * item carries the id that insert gave it.
     */
    private fun userTemplate(title: String, order: Long, withFolder: Boolean = true): TemplateItem {
        val folder = "Template_$order"
        if (withFolder) File(creations, folder).mkdirs()
        val item = TemplateItem(title, "th_$order.png", folder)
        item.itemOrder = order
        item.width = 100
        item.height = 100
        item.templateItemId = io { dao.insert(item) }
        return item
    }

    @Test fun j02_packagesAndCategoriesFromRawData() {
        val (activity, binding) = start()
        // Two categories are listed alongside the packages.
        waitFor("categories") { binding.listView.adapter!!.itemCount == 2 }
        assertTrue(binding.gridView.adapter is TemplateAdapter)
        // A layout pass runs the paging check; the three raw packages are one short page, not appended again.
        binding.gridView.layoutNow()
        ShadowLooper.idleMainLooper()
        assertEquals(3, binding.gridView.adapter!!.itemCount)
        val card = binding.gridView.findViewHolderForAdapterPosition(0)!!.itemView
        // A card's third image must have exactly the card's own width and height.
        assertEquals(card.width to card.height, card.findViewById<View>(app.res.ViewIds.cardThirdImage).let { it.width to it.height })

        // Tapping the first category swaps in the package grid with two entries and sets the
        // toolbar title. Back must restore TemplateAdapter.
        binding.listView.clickItem(0)
        ShadowLooper.idleMainLooper()
        assertTrue(binding.gridView.adapter is PackageGridAdapter)
        assertEquals(2, binding.gridView.adapter!!.itemCount)
        assertEquals("Business", binding.toolbar.title)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(binding.gridView.adapter is TemplateAdapter)
    }

    @Test fun j03_freePackageDownloadedExtractedAndOpened_paidStaysLocked() {
        val (activity, binding) = start()
        // Position 2 is a paid package. After the tap nothing may be extracted into grand_opening.
        binding.gridView.clickItem(2)
        ShadowLooper.idleMainLooper()
        assertFalse(File(StorageManager.getServerTemplateDirectory(context), "grand_opening").exists())

        // Position 0 is free. It must be downloaded, unzipped into the server template directory
        // and copied to creations under the item's zipUrl, and the zip must be removed.
        binding.gridView.clickItem(0)
        val intent = editorIntent(activity)
        assertEquals(0, intent.getIntExtra("col", -1))
        val item = intent.getParcelableExtra<TemplateItem>("template_ITEM")!!
        assertEquals("Summer Sale", item.title)
        assertEquals(1080, item.width)
        // zipUrl is joined to logo.json without a separator, so for this check to pass it must
        // already end in a slash.
        assertTrue(File(creations, item.zipUrl!! + "logo.json").exists())
        val server = File(StorageManager.getServerTemplateDirectory(context)!!)
        assertTrue(File(server, "summer_sale/logo.json").exists())
        assertFalse(File(server, "summer_sale.zip").exists())
        // The opened template must be the only row in the table.
        assertEquals(listOf(item.title), io { dao.getTemplatesInDescendingOrder() }.map { it.title })
    }

    @Test fun j03_failedDownloadLeavesNoZipAndNoTemplate() {
        val (activity, binding) = start()
        // Stopping the server before the tap makes the download fail. The test then waits for the
        // failure toast and checks that the loading card is hidden.
        server.stop()
        binding.gridView.clickItem(1)
        waitFor("the failure") { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        val loading = activity.findViewById<View>(app.res.ViewIds.progress_card_content)
        assertEquals(View.GONE, loading.visibility)
        assertFalse(File(StorageManager.getServerTemplateDirectory(context), "birthday_party.zip").exists())
        assertTrue(io { dao.getTemplatesInDescendingOrder() }.isEmpty())
        // The stopped server is replaced so that the @After step has a new instance to stop.
        server = ContentServer(18735, File("stubs/content"))
    }

    /**
     * Native graphics mode gives real bitmap pixels, which the thumbnail checks and the red-pixel
     * check below depend on.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun j04_userTemplatesNewestFirst_openAndEditorResult() {
        // Three rows are inserted with orders 1, 3 and 2, but Gone has no folder. So the list must
        // show two rows, with New, the highest order among rows with folders, at position 0.
        userTemplate("Old", 1)
        userTemplate("Gone", 3, withFolder = false)
        val newest = userTemplate("New", 2)
        // A 4 x 4 PNG is written under the thumbnail's name, so the card has an image to load.
        File(creations, newest.zipUrl + "/" + newest.thumbimage).outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val (activity, binding) = start()
        // The secondary button switches the grid to the user's own templates.
        binding.secondaryButton.performClick()
        waitFor("user templates") { binding.gridView.adapter is TemplateAdapter2 && binding.gridView.adapter!!.itemCount > 0 }
        assertEquals(2, binding.gridView.adapter!!.itemCount)
        // The thumbnail loaded: the adapter swaps the row tint for the loaded-image background.
        waitFor("the thumbnail") { binding.gridView.layoutNow(); (binding.gridView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(app.res.ViewIds.cardThirdImage).background as android.graphics.drawable.ColorDrawable).color == context.getColor(app.res.ColorIds.loadedImageBackground) }

        // The thumbnail fills its card, in the template's shape.
        val thumb = binding.gridView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(app.res.ViewIds.cardThirdImage)
        // The thumbnail spans its parent's width and is square, matching the template's 100 x 100
        // size.
        assertEquals((thumb.parent as View).width, thumb.width)
        assertEquals(thumb.width, thumb.height)

        // Edited and left under the same thumbnail name: the card shows the new picture at once.
        File(creations, newest.zipUrl + "/logo.json").writeText("""{"background_type":3,"background_image":"#FF0000","thumb":"${newest.thumbimage}"}""")
        binding.gridView.clickItem(0)
        val intent = editorIntent(activity)
        // An existing template also opens with col 0, and it carries the same database id as the
        // clicked row.
        assertEquals(0, intent.getIntExtra("col", -1))
        assertEquals(newest.templateItemId, intent.getParcelableExtra<TemplateItem>("template_ITEM")!!.templateItemId)
        // The editor is built from the exact intent the home screen started. Clicking imageOne
        // makes it finish, and its result is passed back to the home screen.
        val editor = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        editor.bindingEditing.imageOne.performClick()
        waitFor("the editor to leave") { editor.isFinishing }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        // This passes only once the card shows a bitmap whose corner pixel is red, the colour
        // written into logo.json. So the thumbnail must be redrawn even though its file name has
        // not changed.
        waitFor("the new thumbnail") {
            binding.gridView.layoutNow()
            val shown = binding.gridView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.ImageView>(app.res.ViewIds.cardThirdImage).drawable
            (shown as? android.graphics.drawable.BitmapDrawable)?.bitmap?.getPixel(0, 0) == android.graphics.Color.RED
        }
    }

    @Test fun j04_noUserTemplatesShowsTheEmptyView() {
        val (_, binding) = start()
        binding.secondaryButton.performClick()
        // The empty view is found by its tag, and the grid must be hidden while it shows.
        waitFor("the empty view") { binding.contentLayout.findViewWithTag<View>("home_no_user_data") != null }
        assertEquals(View.GONE, binding.gridView.visibility)
        // Its words are readable on the page's colour.
        val words = binding.contentLayout.findViewWithTag<ViewGroup>("home_no_user_data").getChildAt(0) as TextView
        val page = RuntimeEnvironment.getApplication().getColor(app.res.ColorIds.window_background)
        // calculateContrast returns a ratio from 1 to 21. The text colour must reach at least 4.5
        // against the window background.
        assertTrue(ColorUtils.calculateContrast(words.currentTextColor, page) >= 4.5)
    }

    /**
     * Clicks the first card's extra image to open the options bottom sheet, then binds the sheet's
     * content view.
     */
    private fun optionsSheet(binding: CoordinatorBottomBarBinding): KeypadBinding {
        binding.gridView.clickItem(0) { it.findViewById(app.res.ViewIds.cardExtraImage) }
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        return KeypadBinding.bind(dialog.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0))
    }

    /** Renames the first template from its options sheet, as the list and the database then show. */
    private fun renameFirst(binding: CoordinatorBottomBarBinding) {
        val sheet = optionsSheet(binding)
        // fourthButton reveals the name field, and displayText confirms the new name.
        sheet.fourthButton.performClick()
        sheet.editTextTemplateName.setText("Renamed")
        sheet.displayText.performClick()
        waitFor("rename") { binding.gridView.titleAt(0) == "Renamed" }
        // single also requires that the table holds exactly one template at this point.
        assertEquals("Renamed", io { dao.getTemplatesInDescendingOrder() }.single().title)
    }

    @Test fun j05_renameDuplicateDelete() {
        val item = userTemplate("Poster", 1)
        val (activity, binding) = start()
        binding.secondaryButton.performClick()
        waitFor("user templates") { binding.gridView.adapter is TemplateAdapter2 && binding.gridView.adapter!!.itemCount == 1 }

        renameFirst(binding)
        // After a rename the toolbar title is back to the app name.
        assertEquals(activity.getString(app.res.StringIds.app_name), binding.toolbar.title)

        var sheet = optionsSheet(binding)
        // firstButton duplicates the template. The copy keeps the renamed title and gets its own
        // folder under creations.
        sheet.firstButton.performClick()
        waitFor("duplicate") { binding.gridView.adapter!!.itemCount == 2 }
        val copy = io { dao.getTemplatesInDescendingOrder() }.single { it.templateItemId != item.templateItemId }
        assertEquals("Renamed", copy.title)
        assertTrue(File(creations, copy.zipUrl!!).isDirectory)

        sheet = optionsSheet(binding)
        // The first displayText click turns the sheet into a delete confirmation, as the
        // inputField text shows. The second click deletes the original, its row and its folder.
        sheet.displayText.performClick()
        assertEquals(activity.getString(app.res.StringIds.delete_template), sheet.inputField.text)
        sheet.displayText.performClick()
        waitFor("delete") { binding.gridView.adapter!!.itemCount == 1 }
        assertEquals(listOf(copy.templateItemId), io { dao.getTemplatesInDescendingOrder() }.map { it.templateItemId })
        assertFalse(File(creations, item.zipUrl!!).exists())
    }

    /**
     * Walks the view tree to collect every Compose root, then flattens each root's unmerged
     * semantics tree. This lets labels inside clickable parents be found on their own.
     */
    private fun composeNodes(root: View): List<SemanticsNode> {
        val owners = mutableListOf<RootForTest>()
        fun find(v: View) {
            if (v is RootForTest) owners += v
            if (v is ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(root)
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return owners.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun clickText(text: String) {
        val nodes = composeNodes(ShadowDialog.getLatestDialog().window!!.decorView)
        // This picks the first node whose text equals the label. first throws if no node matches.
        val label = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node: SemanticsNode? = label
        // A label is often not clickable itself, so the loop climbs to the nearest ancestor with
        // an OnClick action. Reaching the root without one fails the !! below.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun openSizeSheet(binding: CoordinatorBottomBarBinding) {
        // actionButton opens a sheet, and that sheet's firstButton opens the size sheet whose
        // options are Compose nodes.
        binding.actionButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        KeypadBinding.bind(dialog.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0)).firstButton.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test fun j06_presetGivesABlankTemplateOfItsSize_renamedRightAfterTheEditor() {
        val (activity, binding) = start()
        binding.secondaryButton.performClick()
        waitFor("the empty view") { binding.contentLayout.findViewWithTag<View>("home_no_user_data") != null }
        openSizeSheet(binding)
        // The 1:1 preset must give a blank 2048 x 2048 template. Its logo.json holds background
        // type 3 with colour #000000, and a thumbnail file is written beside it.
        clickText("1:1")
        val intent = editorIntent(activity)
        val item = intent.getParcelableExtra<TemplateItem>("template_ITEM")!!
        assertEquals(2048 to 2048, item.width to item.height)
        val logo = File(creations, item.zipUrl!! + "/logo.json").readText()
        assertTrue(logo, logo.contains("\"background_type\":3") && logo.contains("\"background_image\":\"#000000\""))
        assertTrue(File(creations, item.zipUrl!! + "/" + item.thumbimage).isFile)

        // A hand-made editor result carries col 0 and the item. renameFirst must then find the
        // item as the only row in the table.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("col", 0).putExtra("template", item))
        renameFirst(binding)
    }

    @Test fun j07_customSizeReturnedAndTurnedIntoATemplate() {
        val (activity, binding) = start()
        openSizeSheet(binding)
        clickText("Custom Size")
        waitFor("the size screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(com.tordevik.postro.background.LayoutSelectSizeActivity::class.java.name, request.component!!.className)

        val size = Robolectric.buildActivity(com.tordevik.postro.background.LayoutSelectSizeActivity::class.java, request).setup().get()
        val form = app.binding.FormScreenBinding.bind(size.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The width field is focused before typing.
        form.editTextWidthIn.requestFocus()
        form.editTextWidthIn.setText("7")
        // A width of 7 keeps the button off, and typing 9000 is clamped to 8000 in the field.
        assertFalse(form.actionButton.isEnabled)
        form.editTextWidthIn.setText("9000")
        assertEquals("8000", form.editTextWidthIn.text.toString())
        form.editTextHeightIn.setText("600")
        assertTrue(form.actionButton.isEnabled)
        form.actionButton.performClick()
        val result = shadowOf(size).resultIntent
        assertEquals("8000" to "600", result.getStringExtra("param_width") to result.getStringExtra("param_height"))

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
        val item = editorIntent(activity).getParcelableExtra<TemplateItem>("template_ITEM")!!
        assertEquals(8000 to 600, item.width to item.height)
        // The home screen, not the size screen, opens the editor, and exactly one template row
        // results.
        assertNull(shadowOf(size).nextStartedActivity)
        assertNotNull(io { dao.getTemplatesInDescendingOrder() }.single())
    }

    @Test fun j09_sharedImageGoesToCropThenATemplate() {
        val shared = File(context.cacheDir, "shared.png")
        shared.outputStream().use { android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The shared image arrives as a file Uri string under image_path, which sends the screen
        // to the crop screen before anything else.
        val launch = Intent(context, TemplateActivity::class.java).putExtra("image_path", android.net.Uri.fromFile(shared).toString())
        val activity = Robolectric.buildActivity(TemplateActivity::class.java, launch).setup().get()
        waitFor("the crop screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(com.tordevik.postro.crop.UcropSizeActivity::class.java.name, crop.component!!.className)

        // The crop screen writes its output where the request says and hands the Uri back.
        val output = crop.getParcelableExtra<android.net.Uri>(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI)!!
        // The test produces the crop output itself by copying the shared file to the output path
        // named in the request.
        shared.copyTo(File(output.path!!), true)
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, output))
        val item = editorIntent(activity).getParcelableExtra<TemplateItem>("template_ITEM")!!
        val folder = File(creations, item.zipUrl!!)
        // The template made from the crop must have background type 13 and exactly one non-empty
        // file whose name starts with B_.
        assertTrue(File(folder, "logo.json").readText().contains("\"background_type\":13"))
        assertEquals(1, folder.listFiles { f -> f.name.startsWith("B_") && f.length() > 0 }!!.size)
    }

    /**
     * With a 1080 x 1920 preset and the lock switched on, the height field shows 1920. A width of
     * 540 keeps the button on, and an eleven-digit width turns it off.
     */
    @Test fun j07_lockKeepsThePresetRatioAndAnOverlongSizeTurnsTheButtonOff() {
        val request = Intent(context, com.tordevik.postro.background.LayoutSelectSizeActivity::class.java)
            .putExtra("param_width", "1080").putExtra("param_height", "1920")
        val size = Robolectric.buildActivity(com.tordevik.postro.background.LayoutSelectSizeActivity::class.java, request).setup().get()
        val form = app.binding.FormScreenBinding.bind(size.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        form.editTextWidthIn.requestFocus()
        form.switchControl.isChecked = true
        assertEquals("1920", form.editTextHeightIn.text.toString())
        form.editTextWidthIn.setText("540")
        assertTrue(form.actionButton.isEnabled)
        form.editTextWidthIn.setText("99999999999")
        assertFalse(form.actionButton.isEnabled)
    }

    @Test fun j07_sizeScreenWithoutAPresetStillTakesASize() {
        // Built with no extras, the size screen still accepts a typed size and returns it under
        // param_width.
        val size = Robolectric.buildActivity(com.tordevik.postro.background.LayoutSelectSizeActivity::class.java).setup().get()
        val form = app.binding.FormScreenBinding.bind(size.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        form.editTextWidthIn.setText("500")
        form.editTextHeightIn.setText("400")
        form.actionButton.performClick()
        assertEquals("500", shadowOf(size).resultIntent.getStringExtra("param_width"))
    }
}
