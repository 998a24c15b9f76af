/*
 * Screen for managing installed font groups, browsing a store of downloadable groups and importing
 * font files from device storage, switched by a bottom menu whose three tabs share one progress
 * card. Installed groups come from the Room database through LoadFontsTask into FontManageAdapter;
 * drags, removals, deletions, visibility toggles and imports set isChanged, and on leaving
 * SaveFontsTask writes each group's list position and visibility back before finishWithSelection
 * returns the result. Store categories are read from a bundled JSON resource; tapping a store item
 * checks the database, downloads its zip with FileDownloader, extracts it and passes the font
 * paths through FontFolderImportTask and FontDownloadCallback to ImportFontsTask. Picked files
 * reach the same extraction or import step by their extension. downloadState and storeFontName
 * carry the running download across these callbacks, and hideDownloadDialog resets both.
 */
package com.tordevik.postro.fonts

import app.fonts.ui.FontCategoryAdapter
import app.fonts.ui.FontManageAdapter
import app.fonts.ui.FontStoreAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tordevik.postro.room.FontItems
import com.tordevik.postro.room.FontStoreCategoryData
import com.tordevik.postro.room.FontStoreCategoryItemData
import com.tordevik.postro.room.Fonts
import com.tordevik.postro.room.JsonFontStoreCategory
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.utils.BackHandlingActivity
import com.tordevik.postro.utils.PremiumFacade
import com.tordevik.postro.utils.RawResourceUtils
import com.tordevik.postro.utils.doExtractInternalFontFile
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import app.binding.MainScreenBinding2
import app.binding.ProgressCardBinding
import downloader.FileDownloader
import app.editor.BackgroundTask
import app.editor.EdgeToEdgeUtils
import app.editor.FontMimeTypes
import app.editor.buildDisplayOptions
import app.editor.getColumnCount
import app.editor.getScreenSize
import app.editor.isNetworkAvailable
import app.editor.isTablet
import app.editor.showActivityMessage
import app.editor.showActivityToast
import app.editor.showErrorDialog
import fonts.FontFolderImportTask
import fonts.FontFolderListener
import fonts.copyFontFromUri
import fonts.sanitizeFontName
import io.reactivex.disposables.CompositeDisposable
import downloader.DownloadListener
import app.res.BoolIds
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.touch.DragStartListener
import app.touch.ItemTouchCallback
import java.io.File
import java.util.Locale

class FontManageActivity : BackHandlingActivity(),
    FontManageAdapter.FontManageListener,
    FontCategoryAdapter.CategoryClickListener,
    FontStoreAdapter.CategoryClickListener {
    private lateinit var templateDatabase: TemplateDatabase
    private lateinit var fontManageAdapter: FontManageAdapter
    private lateinit var fontStoreAdapter: FontCategoryAdapter
    private lateinit var fontStoreItemAdapter: FontStoreAdapter
    private lateinit var viewPool: RecyclerView.RecycledViewPool
    private lateinit var mLayerItemTouchHelper: ItemTouchHelper
    private var externalDirectory: File? = null
    private lateinit var fontDirectory: String
    /**
     * Once true it stays true for the life of the screen; it makes back and font selection run
     * SaveFontsTask first and adds is_changed to the result.
     */
    private var isChanged = false
    private lateinit var installedFonts: MutableList<String>
    private lateinit var optionsSquarePreview: com.nostra13.universalimageloader.core.DisplayImageOptions
    private lateinit var binding: MainScreenBinding2
    private lateinit var bindingLoading: ProgressCardBinding

    /**
     * Read in onCreate and refreshed in onResume; onItemClick uses it to send paid store items to
     * the paywall.
     */
    private var isPremium = false
    /**
     * Becomes true once the category adapter holds at least one category, so later visits to the
     * store tab skip reloading the JSON.
     */
    private var hasStoreCategories = false
    private var fontsLoaded = false

    private var fileDownloader: FileDownloader? = null

    private val disposables = CompositeDisposable()

    /**
     * Handles the document picker result; a cancelled pick does nothing. The picked file is copied
     * into app storage first, and the returned path's suffix decides what happens next.
     */
    private val fontPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data
                val pathEx = uri?.copyFontFromUri(applicationContext)
                if (pathEx != null) {

                    showDownloadDialog(true, getString(StringIds.pleaseWait), false)
                    Log.d("_TAG_", "FontManageActivity: 244 : $pathEx")

                    // The suffix is compared in lower case, so "FONT.ZIP" and "Font.TTF" match
                    // like their lower-case forms; a zip is extracted, while a single .otf or .ttf
                    // is imported directly as a one-item group.
                    if (pathEx.lowercase(Locale.ROOT).endsWith(".zip")) {
                        extractFontZip(File(pathEx))
                    } else if (pathEx.lowercase(Locale.ROOT).endsWith(".otf") || pathEx.lowercase(Locale.ROOT).endsWith(".ttf")) {
                        ImportFontsTask().execute(arrayListOf<String>(pathEx))
                    } else if (pathEx.lowercase(Locale.ROOT).endsWith(".exist")) {
                        hideDownloadDialog()
                        val displayName = pathEx.replace(".exist", "").sanitizeFontName()
                        showActivityMessage(getString(StringIds.fontAlreadyExists, displayName)
                        )
                    } else {
                        hideDownloadDialog()
                        showActivityToast(StringIds.invalidFontFile)
                    }
                } else {
                    // No progress card was shown on this path, so only the toast is needed.
                    showActivityToast(StringIds.invalidFontFile)
                }
            }
        }

    /**
     * Unpacks the zip in lifecycleScope, then imports the resulting folder; FontDownloadCallback
     * hands the found font paths on to ImportFontsTask, or closes the card on error. Used by both
     * the store download and the file picker.
     */
    private fun extractFontZip(zipFile: File) {
        zipFile.doExtractInternalFontFile(
            lifecycleScope,
            applicationContext,
            object : FontFolderListener {
                override fun onFolderReady(fontFolder: String) {
                    FontFolderImportTask(applicationContext, FontDownloadCallback(this@FontManageActivity)).execute(
                        fontFolder
                    )
                }

                override fun onError(e: Exception) {
                    e.printStackTrace()
                    hideDownloadDialog()
                }
            })
    }

    private fun refreshFontStore() {
        loadFontStore(true)
    }

    private fun showCategoryItems(item: FontStoreCategoryData) {
        applyCategoryItems(item)
    }

    /**
     * Throws if getDatabase returns null; every DAO call below relies on this field being set.
     */
    private fun initDatabaseAndOptions() {
        setSupportActionBar(binding.toolbar)
        templateDatabase = TemplateDatabase.getDatabase(applicationContext)!!

        // The same display options are shared by both store adapters for their preview images.
        optionsSquarePreview = buildDisplayOptions()

    }

    /**
     * Maps tab index 0, 1 or 2 to its layout; reached through the bottom menu listeners, including
     * when updateToolbar sets selectedItemId. Always returns true.
     */
    private fun showBottomTab(menuItemId: Int): Boolean {
        when (menuItemId) {
            0 -> {
                // Fonts load from the database only when the list is empty, so returning to this
                // tab keeps unsaved reordering.
                if (fontManageAdapter.itemCount == 0) {
                    showDownloadDialog(true, getString(StringIds.pleaseWait), false)
                    LoadFontsTask().execute()
                }
                showTab(binding.recyclerView.id)
            }

            1 -> {
                // The store grid may still show a category's items; this restores the category
                // list before the tab is shown.
                if (binding.recyclerViewFontStore.adapter !is FontCategoryAdapter) {
                    binding.recyclerViewFontStore.adapter = fontStoreAdapter
                }
                if (!hasStoreCategories) refreshFontStore()
                showTab(binding.recyclerViewFontStore.id)
            }

            2 -> {
                showTab(binding.layoutLocalFont.id)
                updatePermissionLabels()
            }
        }
        return true
    }

    private fun handleBottomMenuItem(itemId: Int) {
        when (itemId) {
            ViewIds.navMyFonts -> showBottomTab(0)
            ViewIds.navFontStore -> showBottomTab(1)
            ViewIds.navLocalFont -> showBottomTab(2)
        }
    }

    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, FontMimeTypes.getMimeTypes())
        fontPickerLauncher.launch(intent)
    }

    /**
     * Always finishes with RESULT_OK; the font extras are added only when a font was chosen, and
     * is_changed only when isChanged is set.
     */
    private fun finishWithSelection(
        isFontSelected: Boolean = false,
        fontName: String? = null,
        fontPath: String? = null,
        isCustom: Boolean = false
    ) {
        val resultIntent = Intent()
        if (isChanged) resultIntent.putExtra("is_changed", true)
        if (isFontSelected) {
            resultIntent.putExtra("param_font_name", fontName)
            resultIntent.putExtra("param_font_path", fontPath)
            resultIntent.putExtra("param_font_custom", isCustom)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Reconfigures the shared progress card: the indicator is hidden while its mode switches
     * between indeterminate and determinate, then shown again.
     */
    private fun updateDownloadDialog(isProgress: Boolean, text: String, showCancel: Boolean) {
        bindingLoading.progressIndicator.visibility = View.GONE
        bindingLoading.progressIndicator.isIndeterminate = isProgress
        bindingLoading.progressIndicator.visibility = View.VISIBLE
        // A determinate bar starts at 1 so it looks started before the first progress update
        // arrives.
        if (!isProgress) {
            bindingLoading.progressIndicator.progress = 1
        }
        bindingLoading.textView.text = text
        bindingLoading.linearLayout.visibility = View.VISIBLE
        bindingLoading.divider.visibility = if (showCancel) View.VISIBLE else View.GONE
        bindingLoading.button.visibility = if (showCancel) View.VISIBLE else View.GONE
    }


    /**
     * Updates are ignored while the indicator is indeterminate, so progress reported during a
     * spinner-style wait has no effect.
     */
    private fun updateLoadingProgress(progress: Int) {
        if (!bindingLoading.progressIndicator.isIndeterminate) {
            bindingLoading.progressIndicator.progress = progress
        }
    }

    private fun setLoadingText(text: String) {
        bindingLoading.textView.text = text
    }

    /**
     * Fills the store grid with one category's items, numbering each by position and linking it to
     * the category id (0 when the id is null). Throws if the category has no item list.
     */
    private fun applyCategoryItems(item: FontStoreCategoryData) {
        if (!isNetworkAvailable()) {
            hideDownloadDialog()
            return
        }
        showDownloadDialog(true, getString(StringIds.loading), false)
        val items = item.data!!
        val hasAccess = PremiumFacade.isPremium()
        for (i in items.indices) {
            items[i].orderBy = i
            items[i].parentId = item.id ?: 0
            // Only items marked paid are touched: with premium access isPaid becomes 0, otherwise
            // it stays 1; items with null or 0 keep their value. Example: isPaid values [0, 1,
            // null] become [0, 0, null] for a premium user.
            if (items[i].isPaid != null && items[i].isPaid == 1) {
                items[i].isPaid = if (hasAccess) 0 else 1
            }
        }
        fontStoreItemAdapter.updateList(items)
        hideDownloadDialog()
    }

    /**
     * Returns early without a network even though the JSON is read from a raw resource. The
     * category adapter is filled only when isShowLoading is true, which is the case for
     * refreshFontStore.
     */
    private fun loadFontStore(isShowLoading: Boolean) {
        if (!isNetworkAvailable()) return

        if (isShowLoading) {
            showDownloadDialog(true, getString(StringIds.loading), false)
        }

        val json = RawResourceUtils.readRawText(this, BoolIds.fontStoreCategories)

        val items = Gson().fromJson(json, JsonFontStoreCategory::class.java)

        if (isShowLoading) {
            fontStoreAdapter.setCategories(items.data!!)
            hasStoreCategories = fontStoreAdapter.getItemCount() > 0
        }

        // Each category's orderBy becomes its index in the JSON list, e.g. the third category gets
        // 2.
        for (i in items.data!!.indices) {
            items.data!![i].orderBy = i
        }

        if (isShowLoading) hideDownloadDialog()
    }

    /**
     * An interstitial is requested only when switching to a layout that is currently INVISIBLE, so
     * reselecting the visible tab shows none.
     */
    private fun showTab(layoutId: Int) {
        if (layoutId == binding.recyclerView.id && binding.recyclerView.visibility == View.INVISIBLE) {
            PremiumFacade.showInterstitial(this)
        } else if (layoutId == binding.recyclerViewFontStore.id && binding.recyclerViewFontStore.visibility == View.INVISIBLE) {
            PremiumFacade.showInterstitial(this)
        } else if (layoutId == binding.layoutLocalFont.id && binding.layoutLocalFont.visibility == View.INVISIBLE) {
            PremiumFacade.showInterstitial(this)
        }
        // Exactly one of the three layouts is left VISIBLE; the others are INVISIBLE, which is
        // what the checks above test for.
        binding.recyclerView.visibility =
            if (layoutId != binding.recyclerView.id) View.INVISIBLE else View.VISIBLE
        binding.recyclerViewFontStore.visibility =
            if (layoutId != binding.recyclerViewFontStore.id) View.INVISIBLE else View.VISIBLE
        binding.layoutLocalFont.visibility =
            if (layoutId == binding.layoutLocalFont.id) View.VISIBLE else View.INVISIBLE
    }

    private fun updatePermissionLabels() {
        // On API levels above 28 the picker labels are shown without a permission check; on 28 and
        // below they need READ_EXTERNAL_STORAGE, otherwise the permission texts are shown.
        if (Build.VERSION.SDK_INT > 28 || PremiumFacade.hasPermissions(
                this,
                arrayOf<String>("android.permission.READ_EXTERNAL_STORAGE")
            )
        ) {
            binding.subtitleText.text = getString(StringIds.localFontSubtitle)
            binding.titleText.text = getString(StringIds.localFontTitle)
            binding.firstButton.text = getString(StringIds.chooseFontFile)
        } else {
            binding.subtitleText.text = getString(StringIds.permissionRequired)
            binding.titleText.text = getString(StringIds.permissionMessage)
            binding.firstButton.text = getString(StringIds.permissionRequired)
        }
    }

    /**
     * A menuItemId of -1 hides the bottom menu and leaves the selection alone, used while a
     * category's items are shown.
     */
    private fun updateToolbar(title: String, subTitle: String, menuItemId: Int) {
        if (menuItemId != -1) {
            // Setting selectedItemId fires the bottom menu listeners, so this also switches to
            // that tab through showBottomTab.
            binding.bottomFontMenu.selectedItemId = menuItemId
        }
        binding.toolbar.title = title
        binding.toolbar.subtitle = subTitle
        binding.bottomFontMenu.visibility = if (menuItemId == -1) View.GONE else View.VISIBLE
    }

    /**
     * Closing the card also cancels any running download and clears storeFontName, so
     * ImportFontsTask must read storeFontName before this runs.
     */
    internal fun hideDownloadDialog() {
        bindingLoading.linearLayout.visibility = View.GONE
        storeFontName = null
        stopDownload()
    }

    private fun initLoading() {
        bindingLoading.linearLayout.visibility = View.GONE
        // The card width is a fraction of the first value from getScreenSize: for 1080 that is
        // 0.65 × 1080 = 702 on a phone, 0.85 × 1080 = 918 on a tablet.
        bindingLoading.cardView.layoutParams.width =
            ((if (isTablet()) 0.85f else 0.65f) * getScreenSize()[0]).toInt()
        bindingLoading.button.visibility = View.GONE
        bindingLoading.divider.visibility = View.GONE
        bindingLoading.textView.text = getString(StringIds.loadingMessage)
        // The card's cancel button only stops the download; onCancel from the downloader then
        // closes the card.
        bindingLoading.button.setOnClickListener({ v: View? -> stopDownload() })
    }

    /**
     * The defaults give a determinate bar with the downloading text and a visible cancel button,
     * as used for store downloads. Work is posted to the UI thread so download callbacks can call
     * it.
     */
    private fun showDownloadDialog(
        isProgress: Boolean = false,
        text: String = getString(StringIds.downloading),
        showCancel: Boolean = true
    ) {
        runOnUiThread {
            updateDownloadDialog(isProgress, text, showCancel)
        }
    }

    /**
     * Downloads the store zip into the font cache directory; throws if that directory is null.
     * Completion extracts and imports the zip, while cancel and failure close the card.
     */
    private fun startFileDownloadServiceNew(fontUrl: String) {
        if (!isNetworkAvailable()) {
            showErrorDialog(Exception(getString(StringIds.noInternetConnection))
            )
            return
        }


        fileDownloader = FileDownloader.Builder(this, fontUrl)
            .setDownloadDirectory(StorageManager.getFontCacheDirectory(applicationContext)!!)
            .setListener(object : DownloadListener {
                override fun onStart() {
                    // Marks the download as running so stopDownload will cancel it.
                    downloadState = 1
                }

                override fun onProgressUpdate(
                    progress: Int,
                    downloadedSize: Int,
                    totalSize: Int
                ) {
                    updateDownloadProgress(progress)
                }

                override fun onCompleted(file: File?) {
                    // Reset before extraction so a later hideDownloadDialog does not cancel the
                    // finished downloader.
                    downloadState = -1
                    setLoadingText(getString(StringIds.installingFont))
                    if (file != null) {
                        extractFontZip(file)
                    }
                }

                override fun onCancel() {
                    hideDownloadDialog()
                }

                override fun onFailure(exception: String?) {
                    hideDownloadDialog()
                    showActivityMessage(getString(StringIds.downloadFailed))
                }
            })
            .build()

        fileDownloader?.start()
    }



    /**
     * 1 while a download is running, -1 otherwise; only stopDownload and the download listener
     * change it.
     */
    private var downloadState = -1

    /** The store font being installed; stored as the group's package name, which isFontExist checks. */
    private var storeFontName: String? = null
    /**
     * Cancels only a running download and resets the state first, so the cancel triggered by
     * hideDownloadDialog from onCancel does not cancel again.
     */
    private fun stopDownload() {
        if (downloadState != -1) {
            downloadState = -1
            fileDownloader?.cancel()
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        runOnUiThread {
            updateLoadingProgress(progress)
        }
    }

    /**
     * With unsaved changes the card is shown and SaveFontsTask runs 400 ms later on the main
     * looper, carrying the selection so it finishes after saving; otherwise the screen finishes at
     * once.
     */
    override fun onFontSelected(fontName: String?, fontPath: String?, isCustom: Boolean) {
        if (isChanged) {
            bindingLoading.textView.text = getString(StringIds.savingChanges)
            showDownloadDialog(true, getString(StringIds.pleaseWait), false)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    SaveFontsTask(
                        true,
                        fontName,
                        fontPath,
                        isCustom
                    ).execute()
                }, 400)
        } else {
            finishWithSelection(true, fontName, fontPath, isCustom)
        }
    }

    /**
     * Paid items need premium; free items, or any item for a premium user, go on to a database
     * check of whether a group with this name already exists.
     */
    override fun onItemClick(name: String, isPaid: Int, zipUrl: String) {
        if (!isPremium && isPaid != 0) {
            PremiumFacade.showPaywall(this, "on_font_store_category_selected")
            return
        }

        object : BackgroundTask<String?, Void?, Int?>() {
            override fun doInBackground(vararg params: String?): Int {
                val fontName = params[0]
                return if (fontName != null)
                    // A null name is treated as not installed.
                    templateDatabase.getFontDao().isFontExist(fontName)
                else 0
            }

            override fun onPostExecute(result: Int?) {
                super.onPostExecute(result)
                if (result != null) {
                    if (result > 0) {
                        // A count above 0 means the group is installed, so no download starts; a
                        // null result does nothing.
                        showActivityMessage(getString(StringIds.fontAlreadyExists, name)
                        )
                    } else {
                        showDownloadDialog()
                        // Set before the download so ImportFontsTask stores this name as the new
                        // group's package name.
                        storeFontName = name
                        startFileDownloadServiceNew(zipUrl)
                    }
                }
            }
        }.execute(name)
    }

    /**
     * Deletes the group row by id, then each of its font files from the font directory by
     * fontName; a null item list deletes only the row.
     */
    override fun onFontDeleted(position: Int, id: Int, items: List<FontItems>?) {
        isChanged = true
        object : BackgroundTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg params: Void?): Int {
                templateDatabase.getFontDao().deleteById(id)
                if (items != null) {
                    for (i in items) {
                        File(fontDirectory, i.fontName).delete()
                    }
                }
                return -1
            }
        }.execute()
    }

    /**
     * Writes the new visibility (1 or 0) at once; SaveFontsTask writes it again with the order on
     * exit.
     */
    override fun onFontVisibilityChanged(position: Int, isChecked: Boolean, id: Int) {
        isChanged = true
        object : BackgroundTask<Void?, Void?, Int?>() {
            override fun doInBackground(vararg params: Void?): Int {
                templateDatabase.getFontDao().updateFontVisibility(if (isChecked) 1 else 0, id)
                return -1
            }
        }.execute()
    }

    /**
     * Back closes the progress card first, then leaves a category's items for the category list,
     * and only then saves pending changes or finishes.
     */
    override fun onActivityBackPressed() {
        if (bindingLoading.linearLayout.visibility == View.VISIBLE) {
            hideDownloadDialog()
            return
        }
        if (binding.recyclerViewFontStore.adapter is FontStoreAdapter) {
            // Selecting the store tab runs showBottomTab(1), which puts the category adapter back,
            // so the next back press moves past this check.
            updateToolbar(getString(StringIds.fontsTitle), "", ViewIds.navFontStore)
            return
        }
        if (isChanged) {
            bindingLoading.textView.text = getString(StringIds.savingChanges)
            showDownloadDialog(true, getString(StringIds.pleaseWait), false)
            // The delay matches onFontSelected; SaveFontsTask finishes the screen when it
            // completes.
            Handler(Looper.getMainLooper()).postDelayed({ SaveFontsTask().execute() }, 400)
        } else {
            finishWithSelection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor = ContextCompat.getColor(applicationContext, ColorIds.navigationBar)
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding2.inflate(layoutInflater)
        // The progress card's views are bound from the same root view, so it is part of the main
        // layout.
        bindingLoading = ProgressCardBinding.bind(binding.root)
        setContentView(binding.root)

        isPremium = PremiumFacade.isPremium()
        initDatabaseAndOptions()

        // -0x1 is the ARGB value 0xFFFFFFFF, opaque white, for both title and subtitle.
        binding.toolbar.setTitleTextColor(-0x1)
        binding.toolbar.setSubtitleTextColor(-0x1)

        initLoading()

        viewPool = RecyclerView.RecycledViewPool()
        fontManageAdapter =
            FontManageAdapter(
                this,
                Typefaces(),
                ArrayList(),
                viewPool,
                ItemTouchCallbackListener(),
                this
            )
        fontStoreAdapter =
            FontCategoryAdapter(
                this,
                ArrayList<FontStoreCategoryData>(),
                optionsSquarePreview,
                this
            )
        fontStoreItemAdapter =
            FontStoreAdapter(
                this,
                ArrayList<FontStoreCategoryItemData>(),
                optionsSquarePreview,
                this
            )

        // Attaches drag and swipe handling to the installed-font list; ItemTouchCallbackListener
        // starts drags through this helper.
        mLayerItemTouchHelper =
            ItemTouchHelper(ItemTouchCallback(fontManageAdapter))
        mLayerItemTouchHelper.attachToRecyclerView(binding.recyclerView)
        externalDirectory = StorageManager.getExternalStorageDirectory()
        fontDirectory = StorageManager.getFontDirectory(applicationContext)!!
        installedFonts = ArrayList<String>()

        binding.recyclerView.layoutManager =
            LinearLayoutManager(applicationContext)
        binding.recyclerView.adapter = fontManageAdapter

        val columns = getColumnCount()
        binding.recyclerViewFontStore.layoutManager =
            StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerViewFontStore.adapter = fontStoreAdapter


        binding.bottomFontMenu.setOnItemSelectedListener { item: MenuItem ->
            handleBottomMenuItem(item.itemId)
            true
        }

        // Reselection is routed the same way, so selecting navMyFonts below shows and loads tab 0
        // even if it is already the selected item.
        binding.bottomFontMenu.setOnItemReselectedListener { item: MenuItem ->
            handleBottomMenuItem(item.itemId)
        }

        // Posted so the first tab is selected after onCreate returns; this triggers the first
        // LoadFontsTask.
        Handler(Looper.getMainLooper()).post {
            binding.bottomFontMenu.selectedItemId = ViewIds.navMyFonts
        }

        binding.firstButton.setOnClickListener {
            openFilePicker()
        }

        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
    }

    /**
     * Stops any running download when the screen is destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        stopDownload()
        super.onDestroy()
    }

    /**
     * The home button goes through the same back handling; every menu item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onActivityBackPressed()
        }
        return true
    }

    /**
     * When premium status changed while away, all three adapters are redrawn; paid flags already
     * stored in store items are not recomputed.
     */
    override fun onResume() {
        super.onResume()
        val currentPremium = PremiumFacade.isPremium()
        if (isPremium != currentPremium) {
            isPremium = currentPremium
            fontManageAdapter.notifyDataSetChanged()
            fontStoreAdapter.notifyDataSetChanged()
            fontStoreItemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Switches the store grid to the item adapter, clears it, and fills it from the tapped
     * category; throws if name or item is null. Passing -1 hides the bottom menu while items are
     * shown.
     */
    override fun onCategoryClick(name: String?, item: FontStoreCategoryData?) {
        binding.recyclerViewFontStore.adapter = fontStoreItemAdapter
        fontStoreItemAdapter.updateList(ArrayList())
        showDownloadDialog(true, getString(StringIds.loading), false)
        showCategoryItems(item!!)
        updateToolbar(name!!, getString(StringIds.fontStoreSubtitle), -1)
    }

    /**
     * Both a swipe removal and a started drag count as changes to be saved on exit.
     */
    private inner class ItemTouchCallbackListener : DragStartListener {
        override fun onItemRemoved(position: Int) {
            isChanged = true
        }

        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
            isChanged = true
            mLayerItemTouchHelper.startDrag(viewHolder)
        }
    }

    /**
     * Inserts one new group holding every given font path, then puts it at the top of the
     * installed list. A null list inserts nothing, but the card is still closed and the list
     * shown.
     */
    inner class ImportFontsTask : BackgroundTask<ArrayList<String>?, Void?, String?>() {
        private var hasImported = false
        private var importedFonts: Fonts? = null
        override fun doInBackground(vararg params: ArrayList<String>?): String? {
            if (params[0] != null) {
                val fonts = Fonts(
                    true,
                    templateDatabase.getFontDao().getMinOrderIndex() - 1,
                    true,
                    false
                )
                val list = ArrayList<FontItems>()
                for (i in params[0]!!) {
                    val fontName = java.io.File(i).name
                    // The display name is the part between the first and second underscore of the
                    // file name: "12_Roboto.ttf" gives "Roboto.ttf", "a_b_c.ttf" gives "b", and a
                    // name with no underscore is used whole, then sanitized.
                    val displayName = if (fontName.contains("_")) fontName.split("_")[1] else fontName
                    list.add(FontItems(displayName.sanitizeFontName(), fontName))
                }
                fonts.items = list
                // Null for picker imports because hideDownloadDialog cleared it; for store
                // downloads it is the store item's name, later matched by isFontExist.
                fonts.packageName = storeFontName
                fonts.id = templateDatabase.getFontDao().insert(fonts).toInt()
                importedFonts = fonts
                hasImported = true
            }
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            isChanged = true
            // Runs after doInBackground read storeFontName, since hiding clears it.
            hideDownloadDialog()
            if (hasImported) {
                importedFonts?.let { fontManageAdapter.addFont(0, it) }
                fontManageAdapter.notifyDataSetChanged()
                showActivityMessage(getString(StringIds.fontImported))
            }
            if (installedFonts.isNotEmpty()) installedFonts.clear()
            // Posted so the scroll runs after the list has laid out the new first row.
            binding.recyclerView.post {
                binding.recyclerView.smoothScrollToPosition(0)
            }
            // Selecting the installed-fonts tab also brings the bottom menu back and, through the
            // menu listener, shows that list.
            updateToolbar(getString(StringIds.fontsTitle), "", ViewIds.navMyFonts)
        }
    }

    /**
     * Reads all groups from the database and replaces the adapter's list with them.
     */
    inner class LoadFontsTask : BackgroundTask<Void?, Void?, String?>() {
        private val fonts: ArrayList<Fonts> = ArrayList<Fonts>()

        override fun doInBackground(vararg params: Void?): String? {
            fonts.addAll(templateDatabase.getFontDao().getAll())
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            fontManageAdapter.replaceFonts(fonts)
            // Only the card is hidden here, not through hideDownloadDialog, so a running download
            // and storeFontName are left as they are.
            bindingLoading.linearLayout.visibility = View.GONE
            if (!fontsLoaded) {
                fontsLoaded = true
            }
        }
    }

    /**
     * Saves the list's order and visibility, then finishes with the optional selection given by
     * onFontSelected.
     */
    inner class SaveFontsTask(
        private val isFontSelected: Boolean = false,
        private val fontName: String? = null,
        private val fontPath: String? = null,
        private val isCustom: Boolean = false
    ) : BackgroundTask<Void?, Void?, String?>() {
        override fun doInBackground(vararg params: Void?): String {
            val fonts = fontManageAdapter.fonts
            // Each group's order becomes its list position: groups shown as [C, A, B] are saved
            // with orders 0, 1 and 2.
            for ((i, font) in fonts.withIndex()) {
                templateDatabase.getFontDao()
                    .updateItemByID(i, if (font.visible) 1 else 0, font.id)
            }
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            hideDownloadDialog()
            // The card is closed first, then the result is set and the screen finishes.
            finishWithSelection(isFontSelected, fontName, fontPath, isCustom)
        }
    }
}
