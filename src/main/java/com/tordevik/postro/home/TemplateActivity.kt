/*
 * Runs the home screen, which lists template packages read from a raw resource, the user's own
 * templates kept in a database and in folders, and the packages of a chosen category, all in one
 * grid RecyclerView whose adapter is swapped. onCreate sets up bindings, paths and adapters, then
 * posts initViewsDeferred, which builds the views and calls loadTab(0, true). Tapping a package
 * downloads its zip into the server directory, extracts it, copies it into the creation directory
 * and opens it through LoadUserTemplateTask. New templates come from an image (picker, then crop,
 * then CreateTemplateFromImageTask) or from a size and color (CreatePresetTemplateTask); both end
 * in openTemplate. The fields tabMode, isLoadingShown, isNoUserDataShown and downloadState are
 * shared by these paths and decide what the grid, the state views and the cancel button do.
 */
package com.tordevik.postro.home

import app.template2.CategoryAdapter
import app.template2.PackageGridAdapter
import app.template2.TemplateAdapter
import app.template2.TemplateAdapter2
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordevik.postro.background.BackgroundPackageActivity
import com.tordevik.postro.background.BackgroundPhotoPickerActivity
import com.tordevik.postro.background.LayoutSelectSizeActivity
import com.tordevik.postro.main.MainActivity
import com.tordevik.postro.room.JsonTemplate
import com.tordevik.postro.room.JsonTemplateCategory
import com.tordevik.postro.room.TemplateCategoryData
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.room.TemplateItem
import com.tordevik.postro.room.TemplatePackageData
import com.tordevik.postro.settings.SettingsActivity
import com.tordevik.postro.unsplash.UnsplashActivity
import com.tordevik.postro.utils.AssetUrls
import com.tordevik.postro.utils.BackHandlingActivity
import com.tordevik.postro.utils.PremiumFacade
import com.tordevik.postro.utils.RawResourceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import com.lanrator.lib.constant.layoutmanager.MyLayoutManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.FileUtils
import app.editor.AspectRatioItem
import app.editor.BackgroundTask
import app.editor.LayoutManagerFactory
import app.editor.applyInsetsPadding
import app.editor.applyKeyboardInsets
import app.editor.buildDisplayOptions
import app.editor.copyFile
import app.editor.copyRecursively
import app.editor.createColorImage
import app.editor.createColorImageFromHex
import app.editor.dpToPixels
import app.editor.fitAspectRatio
import app.editor.formatDate
import app.editor.getCallTimestamp
import app.editor.getColumnCount
import app.editor.getScreenSize
import app.editor.isCallOverdue
import app.editor.isNetworkAvailable
import app.editor.isTablet
import app.editor.moveCursorToEnd
import app.editor.recordCall
import app.editor.setDialogWidth
import app.editor.showActivityMessage
import app.editor.showErrorDialog
import app.editor.thumbnailFileName
import app.editor.writeTextFile
import com.lanrator.lib.constant.app.getRandomString
import androidx.core.view.WindowInsetsCompat
import ui.crop.createIntentInCache as createCropIntent
import app.binding.CoordinatorBottomBarBinding
import databinding.DownloadDialogBinding
import databinding.TemplateOptionsSheetBinding
import downloader.FileDownloader
import com.nostra13.universalimageloader.core.ImageLoader as ImageCacheManager
import kotlinx.coroutines.flow.MutableStateFlow
import app.layoutsize.LayoutSizeBottomSheet
import downloader.DownloadListener
import app.template.Template
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.MenuIds
import res.RawIds
import app.res.StringIds
import app.res.ViewIds
import retrofit2.Call
import onboarding.PosterOnboardingTheme as AppTheme
import fonts.FontSaveCallback
import com.tordevik.postro.utils.doExtractTemplateZip
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale

/**
 * Acts as the click listener for all three adapters. binding.gridView holds one of packageAdapter,
 * userAdapter or categoryWiseAdapter at a time, and most branches below check which one is
 * attached to decide what to do.
 */
class TemplateActivity :
    BackHandlingActivity(),
    TemplateAdapter.OnPackageClickListener,
    TemplateAdapter2.OnTemplateUserListener,
    CategoryAdapter.OnCategoryClickListener
{

    private lateinit var binding: CoordinatorBottomBarBinding
    // Bound to the same root as binding, so the download dialog is part of the main layout and is
    // shown or hidden by toggling bindingDownload.loading.
    private lateinit var bindingDownload: DownloadDialogBinding

    // Set only in onCreateOptionsMenu, which can run after clicks arrive, so callers check
    // ::menuItem.isInitialized before using it.
    private lateinit var menuItem: MenuItem

    private lateinit var database: TemplateDatabase

    private lateinit var packageAdapter: TemplateAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var categoryWiseAdapter: PackageGridAdapter
    private lateinit var userAdapter: TemplateAdapter2

    // Creation directory path. Paths are built both with File(templateParent, name) and by plain
    // string concatenation of templateParent and a folder name; the second form only lands inside
    // the directory if the stored string ends with a separator.
    private lateinit var templateParent: String
    // Directory where package zips are downloaded and extracted before being copied into
    // templateParent.
    private lateinit var serverTemplateParent: String
    private lateinit var jsonPath: String

    // Cancelled by loadTab whenever the tab is rebuilt.
    private var templateCall: Call<JsonTemplate>? = null
    private var categoryCall: Call<JsonTemplateCategory>? = null

    // Seeded with the current time in onCreate and incremented for each package stored by
    // InsertPackageDataTask. If it held 1000, a list of three packages would get primary indexes
    // 1001, 1002 and 1003.
    private var lastPrimaryIndex: Long = 1

    // 0 while the packages tab is active, 1 for the user's templates. It keeps its value while a
    // category grid is shown, so leaving the category reloads the tab the user came from.
    private var tabMode: Int = 0

    // Both flags stop a second copy of a state view from being added; the grid is made visible
    // again only when neither is set.
    private var isNoUserDataShown: Boolean = false
    private var isLoadingShown: Boolean = false

    // Paging state for the package grid, updated by the scroll listener in initViews.
    // packageCanLoadMore is cleared when the scroll threshold is reached and set again when a load
    // finishes.
    private var packageFirstVisible: Int = 0
    private var packageVisibleCount: Int = 0
    private var packageTotalCount: Int = 0
    private var packageCanLoadMore: Boolean = true

    // The same paging state for the category grid.
    private var categoryFirstVisible: Int = 0
    private var categoryVisibleCount: Int = 0
    private var categoryTotalCount: Int = 0
    private var categoryCanLoadMore: Boolean = true

    // -1 when no download is running, 1 from the downloader's onStart until completion.
    // stopDownload reads it to choose between cancelling the download and cancelling the extract
    // task.
    private var downloadState: Int = -1
    // Receives each category list that is submitted to categoryAdapter.
    private val templateCategoryStateFlow: MutableStateFlow<List<TemplateCategoryData>> = MutableStateFlow(emptyList())

    // Loaded from assets in setupPaths and applied to every child of the options bottom sheets.
    private lateinit var typeface: Typeface
    // Kept so stopDownload can cancel it; replaced on each package download.
    private var downloadTask: FileDownloader? = null
    private var extractTask: ExtractZipTask? = null
    private var userTemplatesTask: LoadUserTemplatesTask? = null
    // Target zip of the current download; stopDownload deletes it when a running download is
    // cancelled.
    private var outputFile: File? = null

    // Whether the layout size bottom sheet is shown
    private val showLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Scroll positions saved when the grid switches adapters, and restored when the same adapter
    // comes back.
    private var packageRecyclerState: Parcelable? = null
    private var userRecyclerState: Parcelable? = null

    // Set just before a picker activity is launched and read by onPickerResult to choose the crop
    // prefix and PNG flag; cleared after every picker or crop result.
    private var pendingSource: ImageSource? = null

    // ── Launchers ─────────────────────────────────────────────────────────────

    private val presetLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPresetResult(result)
        }

    // Receives the crop screen's result; onCropResult turns a successful crop into a new template.
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCropResult(result)
        }

    // Used by the three picker activities and also by handleSharedImage's crop intent, so its
    // result can already hold a crop output; onPickerResult checks for that before starting a
    // crop.
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickerResult(result)
        }

    // Starts MainActivity; the result may carry "col" and "template" extras that onEditorResult
    // uses to update or add a list item.
    private val templateEditorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditorResult(result)
        }

    // Built with a null list, so if it ran its onPostExecute would store nothing; onDestroy
    // cancels it.
    private var packageDeleteTask: DeletePackageDataTask? = DeletePackageDataTask(null)

    // Replaced by DeletePackageDataTask after the previous one is cancelled, and cancelled in
    // onDestroy.
    var categoryWiseTask: InsertPackageDataTask? = InsertPackageDataTask()

    // Where a picked image came from; decides the crop file prefix and whether the crop is saved
    // as PNG.
    private enum class ImageSource { GALLERY, UNSPLASH, PACKAGES }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorBottomBarBinding.inflate(layoutInflater)
        // Binds the download dialog views found inside the same inflated root.
        bindingDownload = DownloadDialogBinding.bind(binding.root)
        setContentView(binding.root)

        // Pads the bottom bar by the system bar and display cutout insets.
        binding.bottomAppBar.applyInsetsPadding(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

        // Seeds lastPrimaryIndex so indexes assigned in this session start above the current time
        // value.
        lastPrimaryIndex = System.currentTimeMillis()

        setupToolbar()
        // setupPaths must run before initViews because the adapters and paths it fills are
        // lateinit and used there.
        setupPaths()
        initLoading()
        // Defers view setup until the root has been posted to its message queue, after
        // setContentView.
        binding.root.post { initViewsDeferred() }
    }

    /**
     * Finishes the setup once the root view has been posted.
     */
    private fun initViewsDeferred() {
        // The posted runnable can run after the activity started finishing, so setup is skipped
        // then.
        if (!isDestroyed && !isFinishing) {
            setupLayoutSizeBottomSheetHost()
            initViews()
            // Stores the default app data off the main thread; the window background is set when
            // it finishes.
            InsertDefaultDataTask().execute()
            // Runs last, after the launchers and views exist, because it may launch the crop
            // screen.
            handleSharedImage()
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Initialization
    // ──────────────────────────────────────────────────────────────────────────

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The navigation icon acts as back inside a category and opens settings otherwise, see
        // onBackClickNav.
        binding.toolbar.setNavigationOnClickListener { onBackClickNav() }
    }

    private fun setupPaths() {
        // The !! turns a null directory into a NullPointerException during onCreate; the later
        // path code assumes a non-null value.
        templateParent       = StorageManager.getMyCreationDirectory(applicationContext)!!
        serverTemplateParent = StorageManager.getServerTemplateDirectory(applicationContext)!!

        database        = TemplateDatabase.getDatabase(applicationContext)!!
        // All adapters get the application context and this activity as their click listener.
        packageAdapter  = TemplateAdapter(applicationContext, buildDisplayOptions(), this)

        // Starts empty; LoadUserTemplatesTask fills it through updateItems when the user tab
        // opens.
        val templateItems: ArrayList<TemplateItem> = ArrayList()
        userAdapter         = TemplateAdapter2(
            applicationContext,
            templateItems,
            buildDisplayOptions(),
            this
        )
        categoryAdapter     = CategoryAdapter(applicationContext, this)
        categoryWiseAdapter = PackageGridAdapter(applicationContext, buildDisplayOptions(), this)

        typeface = Typefaces().getFromAssets(applicationContext, "app_font/avenir.otf")
        // Kept for use by other code; nothing below reads it.
        jsonPath = StorageManager.getJsonPath(applicationContext)!!
    }

    // Hosts the layout size bottom sheet in a ComposeView disposed when the activity lifecycle is
    // destroyed.
    private fun setupLayoutSizeBottomSheetHost() {
        val composeView = binding.composeTop
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle))
        composeView.setContent {
            AppTheme {
                // Recomposes whenever showLoadingState changes, which is how showLayoutSizeSheet
                // opens the sheet.
                val show by showLoadingState.collectAsState()
                // Dismissing sets the state back to false; picking a preset with a color goes
                // straight to startPresetTask; the trailing callback opens
                // LayoutSelectSizeActivity through onPresetChosen.
                LayoutSizeBottomSheet(
                    show,
                    { showLoadingState.value = false },
                    { preset, colorHex -> startPresetTask(preset, colorHex) }
                ) { preset ->
                    onPresetChosen(preset)
                }
            }
        }
    }

    // Prepares the download dialog hidden, with its cancel button wired to stopDownload.
    private fun initLoading() {
        bindingDownload.loading.visibility = View.GONE

        val params = bindingDownload.dialogCard.layoutParams
        val fraction = if (isTablet()) 0.85f else 0.65f
        // Sizes the dialog card from the first value of getScreenSize(): if that value is 1080, a
        // phone gets 702 px and a tablet 918 px.
        params.width = (getScreenSize()[0] * fraction).toInt()

        bindingDownload.cancelDownload.visibility     = View.GONE
        bindingDownload.cancelDownloadLine.visibility  = View.GONE
        bindingDownload.titleText.text                = getString(StringIds.loading)
        bindingDownload.cancelDownload.setOnClickListener { stopDownload() }
    }

    private fun initViews() {
        // Both lists get the factory's setup before their layout managers are assigned.
        LayoutManagerFactory.setup(binding.listView)
        LayoutManagerFactory.setup(binding.gridView)

        binding.listView.layoutManager             = LayoutManagerFactory.horizontal(this)
        binding.listView.adapter                   = categoryAdapter
        // The category strip stays hidden until loadTab or a category load finds categories to
        // show.
        binding.listView.visibility                = View.GONE
        binding.rightPanel.visibility              = View.GONE

        binding.subtitleText.setText(StringIds.templates)
        // Drives paging for the package and category grids and the app bar elevation.
        binding.gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Without network the listener returns early, so neither paging nor the elevation
                // update below runs.
                if (!this@TemplateActivity.isNetworkAvailable()) return

                // Paging is considered only while the package grid is attached and holds more than
                // one item.
                if (recyclerView.adapter is TemplateAdapter &&
                    packageAdapter.itemCount > 1) {
                    packageVisibleCount = recyclerView.layoutManager!!.childCount
                    packageTotalCount   = recyclerView.layoutManager!!.itemCount
                    // Takes the first visible position of the first span from the staggered layout
                    // manager.
                    val lastVisible = (recyclerView.layoutManager as MyLayoutManager)
                        .findFirstVisibleItemPositions(null)
                    if (lastVisible != null && lastVisible.isNotEmpty()) packageFirstVisible = lastVisible[0]
                    // Fires once the visible count plus the first visible position reaches the
                    // total: with 6 visible, first visible 14 and 20 items, 6 + 14 = 20 triggers a
                    // load. The flag is cleared first so later scroll events cannot trigger again.
                    if (packageCanLoadMore &&
                        packageVisibleCount + packageFirstVisible >= packageTotalCount) {
                        packageCanLoadMore = false
                        // If the adapter's page or pageSize checks fail, packageCanLoadMore stays
                        // false, so this grid stops paging until another load sets it true.
                        if (packageAdapter.page > 0 &&
                            packageAdapter.pageSize >= 20) {
                            // Appends the resource list again through
                            // loadPackagesFromAssets(false).
                            loadPackages(false)
                        }
                    }
                } else if (recyclerView.adapter is PackageGridAdapter &&
                    categoryWiseAdapter.itemCount > 1) {
                    // The same threshold logic for the category grid, using its own counters.
                    categoryVisibleCount = recyclerView.layoutManager!!.childCount
                    categoryTotalCount   = recyclerView.layoutManager!!.itemCount
                    val first = (recyclerView.layoutManager as MyLayoutManager)
                        .findFirstVisibleItemPositions(null)
                    if (first != null && first.isNotEmpty()) categoryFirstVisible = first[0]
                    if (categoryCanLoadMore &&
                        categoryVisibleCount + categoryFirstVisible >= categoryTotalCount) {
                        categoryCanLoadMore = false
                        // categoryWiseAdapter.pageSize is set to the category's package count by
                        // loadCategoryPackages, so this passes only when the category has at least
                        // 20 packages.
                        if (categoryWiseAdapter.page > 0 &&
                            categoryWiseAdapter.pageSize >= 20) {
                            loadCategoryPackages(false)
                        }
                    }
                }
                // Raises the app bar to 50 when the grid is scrolled away from its top and
                // flattens it at the top.
                binding.appBar.elevation = if (recyclerView.canScrollVertically(-1)) 50f else 0f
            }
        })

        // Opens the create sheet with the image, background, stock photo and size choices.
        binding.actionButton.setOnClickListener { showCreateSheet() }
        // If a category grid is open, the premium menu item is restored and loadTab is forced to
        // rebuild even when the tab is already the current one.
        binding.primaryButton.setOnClickListener {
            val inCategory = binding.gridView.adapter is PackageGridAdapter
            if (inCategory) updateMenuItem()
            loadTab(0, inCategory)
            // Every tab tap is reported to PremiumFacade as a user navigation.
            PremiumFacade.onUserNavigation(this)
        }
        binding.secondaryButton.setOnClickListener {
            val inCategory = binding.gridView.adapter is PackageGridAdapter
            if (inCategory) updateMenuItem()
            loadTab(1, inCategory)
            PremiumFacade.onUserNavigation(this)
        }

        // refresh is true so the tab is built even though tabMode already starts at 0.
        loadTab(0, true)
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Navigation / tabs
    // ──────────────────────────────────────────────────────────────────────────

    private fun onBackClickNav() {
        // In a category grid the icon acts as back: the loading view is removed and the current
        // tab rebuilt.
        if (binding.gridView.adapter is PackageGridAdapter) {
            hideLoadingView()
            updateMenuItem()
            loadTab(tabMode, true)
        } else {
            // Outside a category the navigation icon is the settings icon set by loadTab.
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    private fun updateMenuItem() {
        // The menu may not have been created yet; then nothing is done and onCreateOptionsMenu
        // updates it later.
        if (!::menuItem.isInitialized) return
        refreshMenuItem()
    }

    private fun refreshMenuItem() {
        // Premium users never see the premium item; others see it with the premium icon.
        if (PremiumFacade.isPremium()) {
            menuItem.isVisible = false
            return
        }
        menuItem.isVisible = true
        menuItem.icon = AppCompatResources.getDrawable(this, DrawableIds.ic_premium)
    }

    // Rebuilds the grid for tab 0 (packages) or any other value (user templates). The toolbar is
    // reset to the settings icon and app name on every call, but the grid is rebuilt only when
    // refresh is set or the tab changes.
    private fun loadTab(tab: Int, refresh: Boolean = false) {
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(applicationContext, DrawableIds.ic_settings)
        binding.toolbar.title          = getString(StringIds.app_name)

        if (refresh || tabMode != tab) {
            // Pending loads for the old view are cancelled so their results cannot land in the new
            // adapter.
            templateCall?.cancel()
            categoryCall?.cancel()
            userTemplatesTask?.cancel(true)

            if (tab != 0) {
                // Saves the package grid's scroll state only when the package adapter, not a
                // category grid, is attached.
                if (binding.gridView.layoutManager != null && binding.gridView.adapter is TemplateAdapter) {
                    packageRecyclerState = binding.gridView.layoutManager!!.onSaveInstanceState()!!
                }

                // A new layout manager is created on each switch; the saved state is then restored
                // into it.
                binding.gridView.layoutManager = MyLayoutManager(getColumnCount(), 1)
                binding.gridView.adapter       = userAdapter
                if (binding.gridView.layoutManager != null && userRecyclerState != null) {
                    binding.gridView.layoutManager?.onRestoreInstanceState(userRecyclerState)
                }
                tabMode = 1
                binding.subtitleText.setText(StringIds.my_templates)
                binding.subtitleText.visibility            = View.VISIBLE
                binding.listView.visibility                = View.GONE
                binding.rightPanel.visibility              = View.GONE

                // The first two children of leftPanel act as the tab indicators.
                binding.leftPanel.getChildAt(0).isSelected = false
                binding.leftPanel.getChildAt(1).isSelected = true

                // The user tab always reloads from the database, so edits made elsewhere show up.
                userTemplatesTask = LoadUserTemplatesTask()
                userTemplatesTask!!.execute()
                // The package tab setup below is skipped for the user tab.
                return
            }

            // Removes any user tab state views before the package grid is shown.
            hideNoUserData()
            hideLoadingView()

            if (binding.gridView.layoutManager != null && binding.gridView.adapter is TemplateAdapter2) {
                // The !! makes a null saved state throw here.
                userRecyclerState = binding.gridView.layoutManager?.onSaveInstanceState()!!
            }

            binding.gridView.layoutManager = MyLayoutManager(getColumnCount(), 1)
            binding.gridView.adapter       = packageAdapter
            if (binding.gridView.layoutManager != null && packageRecyclerState != null) {
                binding.gridView.layoutManager?.onRestoreInstanceState(packageRecyclerState)
            }
            tabMode = 0
            binding.subtitleText.setText(StringIds.templates)
            binding.subtitleText.visibility = View.VISIBLE

            // The category strip is shown only when categories are already loaded.
            if (categoryAdapter.itemCount > 0) {
                binding.listView.visibility                = View.VISIBLE
                binding.rightPanel.visibility              = View.VISIBLE
            } else {
                binding.listView.visibility                = View.GONE
                binding.rightPanel.visibility              = View.GONE
            }

            binding.leftPanel.getChildAt(0).isSelected = true
            binding.leftPanel.getChildAt(1).isSelected = false

            // Loads only what is still empty, so returning to the tab keeps lists already filled.
            if (categoryAdapter.itemCount == 0) fetchCategories()
            if (packageAdapter.itemCount == 0)  loadPackages()
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Data loading
    // ──────────────────────────────────────────────────────────────────────────

    private fun loadPackages(isFirstTime: Boolean = true) {
        // On the first load, stored packages are read from the database with getAll(0) and added,
        // then loadPackagesFromAssets runs with its default isFirstTime true and passes the raw
        // resource list to setPackages.
        if (isFirstTime) {
            // Blocks scroll paging while the first load is running.
            packageCanLoadMore = false
            object : BackgroundTask<Void?, Void?, List<TemplatePackageData>?>() {
                override fun doInBackground(vararg params: Void?): List<TemplatePackageData>? =
                    database.templatePackageDataDao.getAll(0)

                override fun onPostExecute(result: List<TemplatePackageData>?) {
                    super.onPostExecute(result)
                    if (result != null) {
                        packageAdapter.addPackages(result)
                        packageCanLoadMore = true
                    }
                    loadPackagesFromAssets()
                }
            }.execute()
            return
        }
        // Later loads pass the resource list to addPackages instead of setPackages.
        loadPackagesFromAssets(false)
    }

    private fun loadPackagesFromAssets(isFirstTime: Boolean = true) {
        // Returns without a change if another adapter was attached while the load was pending.
        if (binding.gridView.adapter !is TemplateAdapter) return
        if (isFirstTime) packageCanLoadMore = false

        // Parses the bundled templates JSON; a null data list throws at the !! below.
        val json = RawResourceUtils.readRawText(this, RawIds.templates)
        val template = Gson().fromJson(json, JsonTemplate::class.java)
        // Paid packages are unlocked for premium users
        val paidValue = if (!PremiumFacade.isPremium()) 1 else 0
        // Each item's orderBy becomes its list index. Only items with isPaid 1 change: they stay 1
        // for non-premium users and become 0 for premium users; other values are left as they are.
        template.data!!.forEachIndexed { index, item ->
            item.orderBy = index
            if (item.isPaid == 1) item.isPaid = paidValue
        }
        if (isFirstTime) {
            packageAdapter.setPackages(template.data!!)
        } else {
            packageAdapter.addPackages(template.data!!)
        }
        // Paging is allowed again once the list has been handed to the adapter.
        packageCanLoadMore = true
    }

    // Fills the category grid from the category set by onCategoryClick; all its packages are shown
    // at once.
    private fun loadCategoryPackages(isNewCategory: Boolean) {
        if (isNewCategory) categoryCanLoadMore = false
        showLoadingView()
        // If the category grid is no longer attached, nothing is loaded.
        if (binding.gridView.adapter !is PackageGridAdapter) return

        // Both the category and its data must be non-null or the !! throws.
        val packages = categoryWiseAdapter.category!!.data!!
        // Overwrites the 20 set by onCategoryClick with the real count, which the scroll listener
        // compares against 20.
        categoryWiseAdapter.pageSize = packages.size
        // Paid packages are unlocked for premium users
        val paidValue = if (!PremiumFacade.isPremium()) 1 else 0
        packages.forEachIndexed { index, item ->
            item.orderBy = index
            // Tags each package with its category id, or 0 when the category is null.
            item.categoryId = categoryWiseAdapter.category?.id ?: 0
            if (item.isPaid == 1) item.isPaid = paidValue
        }
        categoryWiseAdapter.setPackages(packages)
        // Both flags are reset so either grid can page again.
        packageCanLoadMore = true
        categoryCanLoadMore = true
        hideLoadingView()
    }

    // Builds the category list in a background task; when its list holds categories they are shown
    // directly and loadCategories(false) runs afterwards, otherwise loadCategories runs with
    // isRefresh true.
    private fun fetchCategories() {
        object : BackgroundTask<Void?, Void?, String?>() {
            private val categories = ArrayList<TemplateCategoryData>()

            override fun doInBackground(vararg params: Void?): String? = ""

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                // The strip is made visible only while the packages tab is active.
                if (categories.isNotEmpty()) {
                    if (tabMode == 0) {
                        binding.listView.visibility                = View.VISIBLE
                        binding.rightPanel.visibility              = View.VISIBLE
                    }
                    categoryAdapter.submitList(categories)
                    templateCategoryStateFlow.value = categories
                    loadCategories(false)
                    return
                }
                loadCategories()
            }
        }.execute()
    }

    // Reads the bundled category JSON, numbers each entry by its index and submits it. With
    // isRefresh the strip is hidden first and shown again only if tabMode is still 0.
    private fun loadCategories(isRefresh: Boolean = true) {
        if (isRefresh) {
            binding.listView.visibility                = View.GONE
            binding.rightPanel.visibility              = View.GONE
        }
        val json = RawResourceUtils.readRawText(this, RawIds.template_category)
        // A null data list throws at the !! below.
        val categoryDataModels = Gson().fromJson(json, JsonTemplateCategory::class.java)
        if (tabMode == 0) {
            binding.listView.visibility                = View.VISIBLE
            binding.rightPanel.visibility              = View.VISIBLE
        }
        categoryDataModels.data!!.forEachIndexed { index, item -> item.orderBy = index }

        categoryAdapter.submitList(categoryDataModels.data!!)
        templateCategoryStateFlow.value = categoryDataModels.data!!
    }

    @SuppressLint("InflateParams")
    private fun showLoadingView() {
        // Guards against adding a second loading view.
        if (isLoadingShown) return
        val view = LayoutInflater.from(applicationContext)
            .inflate(LayoutIds.layout_home_loading, binding.contentLayout, false)
        val indeterminateDrawable = view.findViewById<ProgressBar>(ViewIds.progress_loading).indeterminateDrawable
        // Tints the spinner with the progress color using SRC_IN.
        indeterminateDrawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(applicationContext, ColorIds.progress_tint),
            PorterDuff.Mode.SRC_IN
        )
        addStateView(view, "home_loading")
        isLoadingShown = true
    }

    @SuppressLint("InflateParams")
    private fun showNoUserData() {
        if (isNoUserDataShown) return
        val view = LayoutInflater.from(applicationContext)
            .inflate(LayoutIds.layout_home_no_user_data, binding.contentLayout, false)
        addStateView(view, "home_no_user_data")
        isNoUserDataShown = true
    }

    /**
     * Puts [view] in place of the template list, with the list's padding and layout params.
     */
    private fun addStateView(view: View, tag: String) {
        // The state view takes the grid's padding so its content lines up with the grid.
        view.setPadding(
            binding.gridView.paddingLeft,
            binding.gridView.paddingTop,
            binding.gridView.paddingRight,
            binding.gridView.paddingBottom
        )
        // Copies the grid's LinearLayout params when it has them; otherwise the view fills the
        // parent with weight 1.
        val params = binding.gridView.layoutParams as? LinearLayout.LayoutParams
        view.layoutParams = if (params != null) {
            LinearLayout.LayoutParams(params)
        } else {
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply { weight = 1.0f }
        }
        // The tag is what hideLoadingView and hideNoUserData search for to remove it.
        view.tag = tag
        val indexOfChild = binding.contentLayout.indexOfChild(binding.gridView)
        // Inserted at the grid's index, so it sits where the grid was while the grid is gone.
        binding.contentLayout.addView(view, indexOfChild)
        binding.gridView.visibility = View.GONE
    }

    private fun hideLoadingView() {
        // Removes the loading view by tag and shows the grid again unless the empty-state view is
        // still up.
        if (isLoadingShown) {
            val view = binding.contentLayout.findViewWithTag<View>("home_loading")
            if (view != null) binding.contentLayout.removeView(view)
            isLoadingShown = false
            if (!isNoUserDataShown) binding.gridView.visibility = View.VISIBLE
        }
    }

    private fun hideNoUserData() {
        // Removes the empty-state view by tag and shows the grid again unless the loading view is
        // still up.
        if (isNoUserDataShown) {
            isNoUserDataShown = false
            val view = binding.contentLayout.findViewWithTag<View>("home_no_user_data")
            if (view != null) binding.contentLayout.removeView(view)
            if (!isLoadingShown) binding.gridView.visibility = View.VISIBLE
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Callbacks from adapters / buttons
    // ──────────────────────────────────────────────────────────────────────────

    override fun onPackageClick(templatePackageData: TemplatePackageData) {
        // A null or nonzero isPaid sends the user to the premium screen with the
        // "on_template_selected" source instead of opening the package.
        val paid = templatePackageData.isPaid
        if (paid == null || paid != 0) {
            PremiumFacade.openPremium(this, "on_template_selected")
            return
        }
        // A package without a zip path does nothing.
        val zipPath: String? = templatePackageData.zipUrl
        if (zipPath != null) {
            val zipUrl      = "${AssetUrls.baseUrl()}$zipPath"
            // Takes the last path segment: for a path ending in "pack_01.zip" the name is
            // "pack_01.zip" and the prefix "pack_01". replace removes every ".zip" in the name.
            val zipName     = File(zipUrl).name
            val prefixName  = zipName.replace(".zip", "")

            // An already extracted folder skips the download and goes straight to copying.
            if (File(serverTemplateParent, prefixName).exists()) {
                startExtract(prefixName)
                return
            }
            // Without network an error dialog is shown and nothing is downloaded.
            if (!this.isNetworkAvailable()) {
                val t: String = getString(StringIds.no_internet)
                showErrorDialog(Exception(t))
                return
            }
            showDownloadDialog()

            // stopDownload deletes this file when a running download is cancelled. The downloader
            // writes into serverTemplateParent, and the `output` file is deleted on failure.
            outputFile = File(serverTemplateParent, "$prefixName.zip")
            // The output path passed here is the same as outputFile and is deleted by the failure
            // callback.
            downloadPackage(
                zipUrl,
                File(serverTemplateParent, "$prefixName.zip")
            )
        }
    }

    // Opens the template after a 320 ms delay posted on the main looper.
    fun openTemplate(activity: AppCompatActivity, bean: TemplateItem, col: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            onTemplateClick(activity, bean, col)
        }, 320L)
    }

    @SuppressLint("InflateParams")
    override fun onEditTemplate(col: Int, templateItem: TemplateItem) {
        val bindingSheet = TemplateOptionsSheetBinding.inflate(layoutInflater)
        val dialog       = BottomSheetDialog(this)
        dialog.setContentView(bindingSheet.root)
        dialog.show()

        dialog.applyKeyboardInsets(bindingSheet.root)
        dialog.setDialogWidth()

        // Every child of contentLayout is cast to TextView, so a child of another type would throw
        // ClassCastException.
        val childCount = bindingSheet.contentLayout.childCount
        for (i in 0 until childCount) {
            (bindingSheet.contentLayout.getChildAt(i) as TextView).typeface = typeface
        }

        bindingSheet.inputField.text     = getString(StringIds.template_options)
        bindingSheet.displayText.text    = getString(StringIds.delete)
        bindingSheet.firstButton.text    = getString(StringIds.duplicate)
        bindingSheet.fourthButton.text   = getString(StringIds.rename)

        // In options mode this closes the sheet; in rename or delete mode it returns to options
        // mode, hides the name field and keyboard, and shows duplicate and rename again.
        bindingSheet.thirdButton.setOnClickListener {
            if (bindingSheet.inputField.text == getString(StringIds.template_options)) {
                dialog.dismiss()
                return@setOnClickListener
            }
            bindingSheet.inputField.text  = getString(StringIds.template_options)
            bindingSheet.displayText.text = getString(StringIds.delete)
            bindingSheet.thirdButton.text = getString(StringIds.close)
            (bindingSheet.displayText.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                0.dpToPixels()
            // The keyboard is hidden only when the name field was visible.
            if (bindingSheet.editTextTemplateName.visibility == View.VISIBLE) {
                bindingSheet.editTextTemplateName.visibility = View.GONE
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(bindingSheet.editTextTemplateName.windowToken, 0)
            }
            bindingSheet.fourthButton.visibility = View.VISIBLE
            bindingSheet.firstButton.visibility  = View.VISIBLE
        }

        bindingSheet.displayText.setOnClickListener {
            when {
                bindingSheet.inputField.text == getString(StringIds.rename_template) -> {
                    // An empty name is ignored and the sheet stays open.
                    if (bindingSheet.editTextTemplateName.text!!.isNotEmpty()) {
                        if (bindingSheet.editTextTemplateName.visibility == View.VISIBLE) {
                            bindingSheet.editTextTemplateName.visibility = View.GONE
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(bindingSheet.editTextTemplateName.windowToken, 0)
                        }
                        dialog.dismiss()
                        // The rename runs after the dialog is dismissed, with the text read at
                        // that point.
                        RenameTemplateTask(col, bindingSheet.editTextTemplateName.text.toString())
                            .execute(templateItem)
                    }
                }
                // The first press in options mode asks for delete confirmation and hides the other
                // actions.
                bindingSheet.inputField.text == getString(StringIds.template_options) -> {
                    bindingSheet.inputField.text  = getString(StringIds.delete_template)
                    bindingSheet.displayText.text = getString(StringIds.delete_confirm)
                    bindingSheet.thirdButton.text = getString(StringIds.cancel)
                    (bindingSheet.displayText.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                        16.dpToPixels()
                    if (bindingSheet.editTextTemplateName.visibility == View.VISIBLE) {
                        bindingSheet.editTextTemplateName.visibility = View.GONE
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(bindingSheet.editTextTemplateName.windowToken, 0)
                    }
                    bindingSheet.fourthButton.visibility = View.GONE
                    bindingSheet.firstButton.visibility  = View.GONE
                }
                // The second press, in delete mode, removes the template.
                bindingSheet.inputField.text == getString(StringIds.delete_template) -> {
                    dialog.dismiss()
                    DeleteUserTemplateTask(col).execute(templateItem)
                }
            }
        }

        // Switches to rename mode with the current title filled in, the cursor at its end and the
        // keyboard requested.
        bindingSheet.fourthButton.setOnClickListener {
            bindingSheet.inputField.text  = getString(StringIds.rename_template)
            bindingSheet.displayText.text = getString(StringIds.save)
            bindingSheet.thirdButton.text = getString(StringIds.cancel)
            (bindingSheet.displayText.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                16.dpToPixels()
            bindingSheet.editTextTemplateName.visibility = View.VISIBLE
            bindingSheet.editTextTemplateName.setText(templateItem.title)
            bindingSheet.editTextTemplateName.requestFocus()
            bindingSheet.editTextTemplateName.moveCursorToEnd()
            bindingSheet.fourthButton.visibility = View.GONE
            bindingSheet.firstButton.visibility  = View.GONE
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(bindingSheet.editTextTemplateName, InputMethodManager.SHOW_IMPLICIT)
            // Expands the sheet fully.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Duplicates the template; the copy is inserted just after position col.
        bindingSheet.firstButton.setOnClickListener {
            dialog.dismiss()
            CopyTemplateTask(col).execute(templateItem)
        }
    }

    // Shows a wait dialog without a cancel button, then opens the template; isPaid is not used
    // here.
    override fun onClickTemplate(col: Int, templateItem: TemplateItem, isPaid: Int) {
        showDownloadDialog(true, getString(StringIds.please_wait), false)
        openTemplate(this, templateItem, col)
    }

    // Shows the packages of one category in the grid. The current tab's scroll state is saved
    // first, so leaving the category can restore it.
    override fun onCategoryClick(position: Int, categoryData: TemplateCategoryData) {
        PremiumFacade.onUserNavigation(this)
        binding.listView.smoothScrollToPosition(position)

        if (binding.gridView.layoutManager != null) {
            if (tabMode == 0) {
                packageRecyclerState = binding.gridView.layoutManager!!.onSaveInstanceState()
            } else {
                userRecyclerState = binding.gridView.layoutManager!!.onSaveInstanceState()
            }
        }

        val mLayoutManager = MyLayoutManager(getColumnCount(), 1)
        binding.gridView.layoutManager = mLayoutManager
        binding.gridView.adapter = categoryWiseAdapter
        // The app bar is expanded so the category title is in view.
        binding.appBar.setExpanded(true)

        // The premium item is hidden while a category is shown; updateMenuItem restores it on the
        // way back.
        if (::menuItem.isInitialized) menuItem.isVisible = false
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(applicationContext, DrawableIds.ic_back)
        binding.toolbar.title          = categoryData.name
        binding.listView.visibility                = View.GONE
        binding.rightPanel.visibility              = View.GONE
        binding.subtitleText.visibility             = View.GONE

        // Paging starts at page 0 with 20, but loadCategoryPackages replaces pageSize with the
        // category's package count.
        categoryWiseAdapter.page = 0
        categoryWiseAdapter.pageSize = 20
        categoryWiseAdapter.category = categoryData
        loadCategoryPackages(true)
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Template click handling
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Opens the template in MainActivity.
     */
    private fun onTemplateClick(
        activity: AppCompatActivity,
        templateItem: TemplateItem,
        col: Int
    ) {
        // hideDownloadDialog also calls stopDownload; downloadState is already -1 after a
        // completed download, so it cancels the extract task instead of deleting the zip.
        hideDownloadDialog()
        // The position col is sent as "col" and comes back in the editor result for
        // onEditorResult.
        val intent = Intent(activity, MainActivity::class.java)
            .putExtra("template_ITEM", templateItem)
            .putExtra("col", col)
        templateEditorLauncher.launch(intent)
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Create sheet
    // ──────────────────────────────────────────────────────────────────────────

    @SuppressLint("InflateParams")
    private fun showCreateSheet() {
        val bindingSheet = TemplateOptionsSheetBinding.inflate(layoutInflater)
        val dialog       = BottomSheetDialog(this)
        dialog.setContentView(bindingSheet.root)
        dialog.show()
        dialog.setDialogWidth()

        val childCount = bindingSheet.contentLayout.childCount
        for (i in 0 until childCount) {
            (bindingSheet.contentLayout.getChildAt(i) as TextView).typeface = typeface
        }

        // thirdButton only closes the sheet here.
        bindingSheet.thirdButton.setOnClickListener { dialog.dismiss() }
        bindingSheet.fourthButton.visibility = View.VISIBLE
        bindingSheet.fifthButton.visibility  = View.VISIBLE
        bindingSheet.fifthButton.setOnClickListener {
            pendingSource = ImageSource.PACKAGES
            pickImageLauncher.launch(Intent(this, BackgroundPackageActivity::class.java))
            dialog.dismiss()
        }
        bindingSheet.fourthButton.setOnClickListener {
            pendingSource = ImageSource.UNSPLASH
            pickImageLauncher.launch(Intent(this, UnsplashActivity::class.java))
            dialog.dismiss()
        }
        bindingSheet.firstButton.setOnClickListener {
            dialog.dismiss()
            // Opens the Compose size sheet by setting showLoadingState.
            showLayoutSizeSheet()
        }
        bindingSheet.displayText.setOnClickListener {
            pendingSource = ImageSource.GALLERY
            pickImageLauncher.launch(Intent(this, BackgroundPhotoPickerActivity::class.java))
            dialog.dismiss()
        }
    }

    private fun showLayoutSizeSheet() {
        showLoadingState.value = true
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Download progress dialog
    // ──────────────────────────────────────────────────────────────────────────

    private fun showDownloadDialog(
        isProgress: Boolean = false,
        text: String = getString(StringIds.downloading),
        showCancel: Boolean = true
    ) {
        runOnUiThread {
            bindingDownload.progressBar.visibility      = View.GONE
            bindingDownload.progressBar.isIndeterminate = isProgress
            bindingDownload.progressBar.visibility      = View.VISIBLE
            // A determinate bar starts at 1 until the first progress update.
            if (!isProgress) bindingDownload.progressBar.progress = 1
            bindingDownload.titleText.text               = text
            bindingDownload.loading.visibility           = View.VISIBLE
            bindingDownload.cancelDownloadLine.visibility = if (showCancel) View.VISIBLE else View.GONE
            bindingDownload.cancelDownload.visibility     = if (showCancel) View.VISIBLE else View.GONE
        }
    }

    // Hides the dialog and stops any running download or extract.
    private fun hideDownloadDialog() = runOnUiThread {
        bindingDownload.loading.visibility = View.GONE
        stopDownload()
    }

    private fun stopDownload() {
        bindingDownload.loading.visibility = View.GONE
        // A download that has started and not completed is cancelled and its partial file deleted;
        // otherwise the extract task, if any, is cancelled.
        if (downloadState != -1) {
            downloadState = -1
            downloadTask?.cancel()
            outputFile?.delete()
        } else {
            extractTask?.cancel(true)
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        runOnUiThread {
            // Progress is ignored while the bar is indeterminate.
            if (!bindingDownload.progressBar.isIndeterminate) {
                bindingDownload.progressBar.progress = progress
            }
        }
    }

    private fun showDownloadText(text: String) {
        runOnUiThread { bindingDownload.titleText.text = text }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // File operations
    // ──────────────────────────────────────────────────────────────────────────

    private fun downloadPackage(source: String, output: File) {
        downloadTask = FileDownloader.Builder(this, source)
            .setDestination(serverTemplateParent)
            .setListener(object : DownloadListener {
                override fun onCancel() {
                    hideDownloadDialog()
                }
                override fun onCompleted(file: File?) {
                    // Reset before extraction, so a later stopDownload cancels the extract task
                    // and leaves the finished file alone.
                    downloadState = -1
                    if (file != null) onDownloadedFile(file)
                }
                override fun onFailure(reason: String?) {
                    Log.d("_TAG_", "TemplateActivity: 1751 : $reason")
                    // Removes the partial zip before reporting the failure; a null reason falls
                    // back to the generic download failed message.
                    output.delete()
                    hideDownloadDialog()
                    showActivityMessage(reason ?: getString(StringIds.download_failed)
                    )
                }
                override fun onProgressUpdate(percent: Int, downloadedSize: Int, totalSize: Int) {
                    // Receives the percent only; the byte counts are not shown.
                    updateDownloadProgress(percent)
                }
                override fun onStart() {
                    updateDownloadProgress(0)
                    // From here on stopDownload treats the work as a running download.
                    downloadState = 1
                }
            })
            .build()
        downloadTask?.start()
    }

    // Unpacks the downloaded zip. On success the zip next to the extracted folder is deleted and
    // the folder name goes to startExtract; on error the message is shown and the dialog hidden.
    private fun onDownloadedFile(downloadedFile: File) {
        showDownloadText(getString(StringIds.extracting))
        doExtractTemplateZip(downloadedFile, object : FontSaveCallback {
            override fun onFontFileSaved(folderPath: String, fileName: String) {
                File("$folderPath.zip").delete()
                startExtract(fileName)
            }
            override fun onFontSaveError(throwable: Throwable) {
                throwable.printStackTrace()
                showActivityMessage(getString(StringIds.download_failed)
                )
                hideDownloadDialog()
            }
        })
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Results
    // ──────────────────────────────────────────────────────────────────────────

    private fun onPresetResult(result: ActivityResult) {
        // Builds a custom size template from the size screen's result. Both extras are trimmed and
        // parsed, so " 1080 " gives 1080; a missing or non-numeric value drops the result.
        if (result.resultCode != RESULT_OK) return
        val intent = result.data ?: return
        val width = intent.getStringExtra("param_width")?.trim()?.toIntOrNull() ?: return
        val height = intent.getStringExtra("param_height")?.trim()?.toIntOrNull() ?: return
        // A custom preset always gets a black background.
        startPresetTask(
            AspectRatioItem(width, height, getString(StringIds.custom_size), "custom", isCustom = true),
            "#000000"
        )
    }

    // Any successful crop output becomes a new template; pendingSource is cleared whatever the
    // result.
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val output = UCrop.getOutput(intent)
                if (output != null) onImageCropped(output)
            }
        }
        pendingSource = null
    }

    // Handles the picker result in order: a failed result clears pendingSource; a crop output is
    // used directly; otherwise the image comes from the intent's data or its "image_path" extra
    // and is sent to the crop screen.
    private fun onPickerResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) {
            pendingSource = null
            return
        }
        val intent = result.data
        val output = if (intent != null) UCrop.getOutput(intent) else null
        if (output != null) {
            onImageCropped(output)
            pendingSource = null
            return
        }
        // The intent's data URI wins over the "image_path" extra.
        val data = intent?.data ?: intent?.getStringExtra("image_path")?.let { Uri.parse(it) }
        if (data != null) startCrop(data, pendingSource)
        pendingSource = null
    }

    // Applies the editor's result to the user list: a col of 0 or more replaces that item, a
    // negative col adds the item. Exceptions while reading the item are swallowed, and the empty
    // state is removed whenever the result is OK.
    private fun onEditorResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val intent = result.data ?: return
        if (intent.extras != null && intent.hasExtra("col") && intent.hasExtra("template")) {
            val col = intent.extras!!.getInt("col")
            if (col >= 0) {
                try {
                    val item = intent.extras?.getParcelable<TemplateItem>("template")
                    if (item != null) {
                        userAdapter.updateItem(col, item)
                        // Scrolls to the top after the list changes.
                        binding.gridView.scrollToPosition(0)
                    }
                } catch (e: Exception) {
                }
            } else {
                try {
                    val item = intent.extras?.getParcelable<TemplateItem>("template")
                    if (item != null) {
                        userAdapter.addItem(item)
                        binding.gridView.scrollToPosition(0)
                    }
                } catch (e: Exception) {
                }
            }
        }
        hideNoUserData()
    }

    /**
     * Opens the crop screen for an image passed in the image_path extra.
     */
    private fun handleSharedImage() {
        // Handles an image path passed to this activity by opening the crop screen through
        // pickImageLauncher.
        if (!intent.hasExtra("image_path")) return
        val uri: Uri? = Uri.parse(intent.getStringExtra("image_path"))
        // The extra is removed so the same image is not handled again.
        intent.removeExtra("image_path")
        if (uri != null) {
            // This wait dialog has a cancel button, unlike the ones for template creation.
            showDownloadDialog(true, getString(StringIds.please_wait), true)
            pickImageLauncher.launch(createCropIntent(uri, false, prefix = "Shared_Image_"))
        }
    }

    private fun Uri.isPng(): Boolean {
        // Uses the last path segment or the whole URI string and compares ignoring case, so
        // "IMG_1.PNG" counts as PNG.
        val lastPathSegment = lastPathSegment ?: toString()
        return lastPathSegment.lowercase(Locale.ROOT).endsWith(".png")
    }

    private fun startCrop(uri: Uri, source: ImageSource?) {
        // Stock photos are always cropped as PNG; other sources follow their file extension.
        val isPng = if (source == ImageSource.UNSPLASH) true else uri.isPng()
        // The prefix names the cropped file: "Unsplash_", "Backgrounds_", or "Image_" for the
        // gallery and a null source.
        val prefix = when (source) {
            ImageSource.UNSPLASH -> "Unsplash_"
            ImageSource.PACKAGES -> "Backgrounds_"
            else -> "Image_"
        }
        cropLauncher.launch(createCropIntent(uri, isPng, prefix = prefix))
    }

    private fun startPresetTask(item: AspectRatioItem, colorHex: String) {
        showDownloadDialog(true, getString(StringIds.please_wait), false)
        // CreatePresetTemplateTask reads its params in this order: color, width, height, name.
        CreatePresetTemplateTask().execute(colorHex, item.width.toString(), item.height.toString(), item.name)
    }

    private fun onImageCropped(resultUri: Uri) {
        showDownloadDialog(true, getString(StringIds.please_wait), false)
        // The cropped URI is turned into a file path before the task copies it.
        CreateTemplateFromImageTask().execute(FileUtils.getPath(applicationContext, resultUri))
    }

    private fun startExtract(fileName: String) {
        showDownloadDialog(true, getString(StringIds.please_wait), false)
        // Kept in extractTask so stopDownload can cancel it.
        extractTask = ExtractZipTask()
        extractTask!!.execute(fileName)
    }

    private fun onPresetChosen(item: AspectRatioItem?) {
        // Without a preset the size screen opens with no size extras; its result comes back
        // through presetLauncher.
        val activity = Intent(this, LayoutSelectSizeActivity::class.java)
        if (item != null) {
            activity.putExtra("param_width",  item.width.toString())
            activity.putExtra("param_height", item.height.toString())
        }
        presetLauncher.launch(activity)
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Inner tasks
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Deletes the stored packages of a category, then stores the given list.
     */
    inner class DeletePackageDataTask(private val list: ArrayList<TemplatePackageData>?) :
        BackgroundTask<Int?, Void?, Void?>() {

        /**
         * Deletes the stored packages for the id in the first param, which must be non-null.
         */
        override fun doInBackground(vararg params: Int?): Void? {
            if (!isCancelled()) {
                database.templatePackageDataDao.deleteAllData(params[0]!!)
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // When not cancelled and the list is non-empty, any running insert task is cancelled
            // and a new one stores the list.
            if (!isCancelled()) {
                if (list != null && list.size > 0) {
                    categoryWiseTask?.cancel(true)
                    categoryWiseTask = InsertPackageDataTask()
                    categoryWiseTask?.execute(list)
                }
            }
        }
    }

    /**
     * Duplicates a user template into a new folder and database entry.
     */
    inner class CopyTemplateTask(private val col: Int) :
        BackgroundTask<TemplateItem?, Void?, TemplateItem?>() {

        /**
         * Copies the template's folder to a new "Template_" folder named with the current time and
         * stores a new item with the same title, thumbnail, order and size. The new folder path
         * ends with "/". A null item or zipUrl gives null and nothing is shown.
         */
        override fun doInBackground(vararg params: TemplateItem?): TemplateItem? {
            val templateItem = params[0]
            if (templateItem != null) {
                val zipUrl = templateItem.zipUrl
                if (zipUrl != null) {
                    val packageName    = "Template_${System.currentTimeMillis()}"
                    val sourceDir      = File(templateParent, zipUrl)
                    val copyTarget     = File(templateParent, packageName)
                    sourceDir.copyRecursively(copyTarget, true)
                    val newItem = TemplateItem(
                        templateItem.title, templateItem.thumbimage, "$packageName/"
                    )
                    newItem.itemOrder     = templateItem.itemOrder
                    newItem.width         = templateItem.width
                    newItem.height        = templateItem.height
                    // The id returned by the insert becomes the new item's id.
                    newItem.templateItemId = database.templateItemDao.insert(newItem)
                    return newItem
                }
            }
            return null
        }

        override fun onPostExecute(result: TemplateItem?) {
            super.onPostExecute(result)
            if (result != null) {
                // The copy goes right after the original, and the scroll is posted so it runs
                // after the adapter change.
                userAdapter.insertItem(col + 1, result)
                binding.gridView.post {
                    binding.gridView.smoothScrollToPosition(col + 1)
                }
                showActivityMessage(getString(StringIds.template_duplicated)
                )
            }
        }
    }

    /**
     * Copies an extracted package into a new user template folder.
     */
    inner class ExtractZipTask : BackgroundTask<String?, Void?, File?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showDownloadText(getString(StringIds.please_wait))
        }

        /**
         * Deletes the leftover zip, then copies the extracted folder into templateParent under its
         * name plus "_" and the current time, so each open of a package makes a new user template.
         * A copy IOException returns null, which shows the failure message.
         */
        override fun doInBackground(vararg params: String?): File? {
            val fileName = params[0]
            if (fileName != null) {
                File(serverTemplateParent, "$fileName.zip").delete()
                val dirInFolder   = File(serverTemplateParent, fileName)
                val copyDestDir   = File(templateParent, dirInFolder.name + "_" + System.currentTimeMillis())
                if (!copyDestDir.exists()) copyDestDir.mkdirs()
                try {
                    dirInFolder.copyRecursively(copyDestDir)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return null
                }
                return copyDestDir
            }
            return null
        }

        override fun onPostExecute(result: File?) {
            super.onPostExecute(result)
            if (result != null) {
                // The copied folder is then read and stored as a user template.
                LoadUserTemplateTask().execute(result)
            } else {
                showActivityMessage(getString(StringIds.failed_to_load_template)
                )
            }
        }
    }

    /**
     * Loads a user template from a directory and creates its database entry.
     */
    inner class LoadUserTemplateTask : BackgroundTask<File?, Void?, TemplateItem?>() {
        /**
         * Reads logo.json from the given folder and stores a list item for it; a folder without
         * logo.json gives null and the failure message.
         */
        override fun doInBackground(vararg params: File?): TemplateItem? {
            val jsonFile = File(params[0], "logo.json")
            if (jsonFile.exists()) {
                val reader   = BufferedReader(FileReader(jsonFile))
                // use closes the reader after parsing.
                val template = reader.use { Gson().fromJson(it, Template::class.java) }

                template.setTemplateId(-1L)
                template.setServerId(-1L)
                // The folder name is stored with a trailing "/", which becomes the item's zipUrl.
                template.setFolderName(params[0]!!.name + "/")
                // A missing premium flag or category id defaults to 0.
                if (template.getPremium() == null) template.setPremium(0)
                if (template.getCategoryId() == null) template.setCategoryId(0)

                val currentTimeMillis = System.currentTimeMillis()
                val templateItem = TemplateItem()
                templateItem.title        = template.getProjectName()
                // The original size floats are truncated: 1080.7 becomes 1080.
                templateItem.width        = template.getOriginalWidth().toInt()
                templateItem.height       = template.getOriginalHeight().toInt()
                // The current time is used as the item's order.
                templateItem.itemOrder    = currentTimeMillis
                templateItem.zipUrl       = template.getFolderName()
                templateItem.thumbimage   = template.getThumb()
                templateItem.templateItemId = database.templateItemDao.insert(templateItem)
                template.setTemplateId(templateItem.templateItemId)
                return templateItem
            }
            return null
        }

        override fun onPostExecute(result: TemplateItem?) {
            super.onPostExecute(result)
            if (result != null) {
                userAdapter.addItem(result)
                // The new template opens at position 0.
                openTemplate(this@TemplateActivity, result, 0)
            } else {
                showActivityMessage(getString(StringIds.failed_to_load_template)
                )
            }
        }
    }

    /**
     * Deletes a user template from the database and file system.
     */
    inner class DeleteUserTemplateTask(private val col: Int) :
        BackgroundTask<TemplateItem?, Void?, String?>() {

        /**
         * Removes the database rows for the item's id and its folder; "" marks success and null
         * means no item was given.
         */
        override fun doInBackground(vararg params: TemplateItem?): String? {
            val item = params[0]
            return when {
                item != null -> {
                    database.templateItemDao.deleteAllByItemId(item.templateItemId)
                    // The folder path is built by concatenation, so templateParent must end with a
                    // separator for it to point inside that directory.
                    val zipDir = File(templateParent + item.zipUrl)
                    zipDir.deleteRecursively()
                    ""
                }
                else -> null
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result != null) {
                userAdapter.removeItem(col)
                showActivityMessage(getString(StringIds.template_deleted)
                )
                // After removing the item, the empty state is shown when the list becomes empty.
                if (userAdapter.itemCount == 0 && !isNoUserDataShown) {
                    showNoUserData()
                }
            }
        }
    }

    /**
     * Renames a user template in the database.
     */
    inner class RenameTemplateTask(private val col: Int, private val newName: String) :
        BackgroundTask<TemplateItem?, Void?, TemplateItem?>() {

        /**
         * Saves a copy of the item with the new title; id, order and size are set explicitly on
         * the copy. The result is non-null only when update reports exactly one row changed.
         */
        override fun doInBackground(vararg params: TemplateItem?): TemplateItem? {
            var updated: TemplateItem? = null
            val item = params[0]
            if (item != null) {
                val edited = item.copy(title = newName)
                edited.templateItemId = item.templateItemId
                edited.itemOrder      = item.itemOrder
                edited.width          = item.width
                edited.height         = item.height
                if (database.templateItemDao.update(edited) == 1) updated = edited
            }
            return updated
        }

        override fun onPostExecute(result: TemplateItem?) {
            super.onPostExecute(result)
            if (result != null) {
                userAdapter.updateItem(col, result)
                showActivityMessage(getString(StringIds.template_renamed)
                )
            }
        }
    }

    /**
     * Creates a user template with the given image as its background.
     */
    inner class CreateTemplateFromImageTask : BackgroundTask<String?, Void?, String?>() {
        /**
         * Built once per task so onPostExecute can add the same item that doInBackground stored.
         */
        private val pTemplate = Template()
        private val item      = TemplateItem()

        override fun onPreExecute() {
            super.onPreExecute()
            showDownloadText(getString(StringIds.please_wait))
        }

        /**
         * Turns an image file into a template folder holding a copy of the image as background, a
         * thumbnail file and logo.json, plus a database item. A null path returns null and nothing
         * happens afterwards.
         */
        override fun doInBackground(vararg params: String?): String? {
            val filePath = params[0]
            if (filePath != null) {
                val inputFile         = File(filePath)
                val currentTimeMillis = System.currentTimeMillis()
                val dirName           = "Template_$currentTimeMillis"
                // Reads only the image bounds, without decoding its pixels.
                val opts              = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(inputFile.absolutePath, opts)
                // The list item's size is the image size fitted into 400 by 400; the template
                // keeps the full image size.
                val dimens      = doubleArrayOf(opts.outWidth.toDouble(), opts.outHeight.toDouble()).fitAspectRatio(400.0, 400.0)
                val packageDir  = File(templateParent, dirName)
                if (!packageDir.exists()) packageDir.mkdirs()

                pTemplate.setServerId(-1L)
                // Each template gets a random 16-character unique id.
                pTemplate.setUniqueId(getRandomString(16))
                pTemplate.setProjectName(getString(StringIds.untitled_template))
                pTemplate.setFolderName(dirName)
                pTemplate.setCreatedDate(formatDate(currentTimeMillis))
                pTemplate.setPremium(0)
                pTemplate.setCategoryId(0)
                pTemplate.setDataCreated(currentTimeMillis)
                pTemplate.setDataModified(currentTimeMillis)
            pTemplate.setThumb(thumbnailFileName(currentTimeMillis))
                pTemplate.setThumb(thumbnailFileName(currentTimeMillis))
                pTemplate.setBackgroundType(13)
                pTemplate.setBackgroundParent(dirName)
                // The background file is named "B_" plus the time, keeping the source extension.
                pTemplate.setBackgroundImage("B_$currentTimeMillis.${inputFile.extension}")
                pTemplate.setOriginalWidth(opts.outWidth.toFloat())
                pTemplate.setOriginalHeight(opts.outHeight.toFloat())
                pTemplate.setPreviewWidth(opts.outWidth.toFloat())
                pTemplate.setPreviewHeight(opts.outHeight.toFloat())
                pTemplate.setTemplateId(-1L)

                item.title        = pTemplate.getProjectName()
                item.width        = dimens[0].toInt()
                item.height       = dimens[1].toInt()
                item.itemOrder    = currentTimeMillis
                item.zipUrl       = pTemplate.getFolderName()
                item.thumbimage   = pTemplate.getThumb()
                // The database item is inserted before the files are copied, so it exists even
                // when the copy throws; those exceptions are only printed.
                item.templateItemId = database.templateItemDao.insert(item)
                pTemplate.setTemplateId(item.templateItemId)

                try {
                    inputFile.copyFile(File(packageDir, pTemplate.getBackgroundImage()))
                    // Writes the thumbnail as a solid image in the thumbnail background color.
                    createColorImage(
                        "$templateParent${pTemplate.getFolderName()}/${pTemplate.getThumb()}",
                        ContextCompat.getColor(applicationContext, ColorIds.thumbnail_background)
                    )
                } catch (e: IOException) { e.printStackTrace() }
                catch (ex: Exception) { ex.printStackTrace() }

                // logo.json is written last, after the template id has been set.
                writeTextFile(
                    "$templateParent${pTemplate.getFolderName()}/logo.json",
                    pTemplate.toJson()
                )
                // "" marks success for onPostExecute.
                return ""
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result != null) {
                userAdapter.addItem(item)
                hideNoUserData()
                // The new template opens at position 0 once it has been added to the list.
                openTemplate(this@TemplateActivity, item, 0)
            }
        }
    }

    /**
     * Creates a template of the chosen size with a solid color background.
     */
    inner class CreatePresetTemplateTask : BackgroundTask<String?, Void?, String?>() {
        private val pTemplate = Template()
        private val item      = TemplateItem()

        override fun onPreExecute() {
            super.onPreExecute()
            showDownloadText(getString(StringIds.please_wait))
        }

        /**
         * Builds a template folder from the params color, width, height and name: the color string
         * is stored as the background image, and width and height must parse as numbers or the
         * conversions throw.
         */
        override fun doInBackground(vararg params: String?): String? {
            val currentTimeMillis = System.currentTimeMillis()
            val dirName           = "Template_$currentTimeMillis"

            pTemplate.setServerId(-1L)
            pTemplate.setUniqueId(getRandomString(16))
            pTemplate.setProjectName(params[3])
            pTemplate.setFolderName(dirName)
            pTemplate.setCreatedDate(formatDate(currentTimeMillis))
            pTemplate.setPremium(0)
            pTemplate.setCategoryId(0)

            val packageDir = File(templateParent, pTemplate.getFolderName())
            if (!packageDir.exists()) packageDir.mkdirs()

            pTemplate.setDataCreated(currentTimeMillis)
            pTemplate.setDataModified(currentTimeMillis)
            pTemplate.setThumb(thumbnailFileName(currentTimeMillis))
            pTemplate.setBackgroundType(3)
            pTemplate.setBackgroundParent("-")
            pTemplate.setBackgroundImage(params[0])
            pTemplate.setPreviewWidth(params[1]!!.toFloat())
            pTemplate.setPreviewHeight(params[2]!!.toFloat())
            pTemplate.setOriginalWidth(params[1]!!.toFloat())
            pTemplate.setOriginalHeight(params[2]!!.toFloat())

            item.title        = pTemplate.getProjectName()
            item.width        = params[1]!!.toInt()
            item.height       = params[2]!!.toInt()
            item.itemOrder    = currentTimeMillis
            item.zipUrl       = pTemplate.getFolderName()
            item.thumbimage   = pTemplate.getThumb()
            // The returned id is copied into the template before logo.json is written.
            item.templateItemId = database.templateItemDao.insert(item)
            pTemplate.setTemplateId(item.templateItemId)

            // The thumbnail is a solid image of the chosen color.
            createColorImageFromHex(
                "$templateParent${pTemplate.getFolderName()}/${pTemplate.getThumb()}", params[0]!!
            )
            writeTextFile(
                "$templateParent${pTemplate.getFolderName()}/logo.json",
                pTemplate.toJson()
            )
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // Adds and opens the new template without checking the result.
            userAdapter.addItem(item)
            hideNoUserData()
            openTemplate(this@TemplateActivity, item, 0)
        }
    }

    /**
     * Stores packages in the database with increasing primary indexes.
     */
    inner class InsertPackageDataTask : BackgroundTask<ArrayList<TemplatePackageData>?, Void?, Void?>() {
        /**
         * Gives each package the next value of lastPrimaryIndex, then inserts all of them in one
         * call; cancelled tasks and empty or null lists store nothing.
         */
        override fun doInBackground(vararg params: ArrayList<TemplatePackageData>?): Void? {
            if (!isCancelled() && params.isNotEmpty()) {
                val data = params[0]
                if (data != null && data.size > 0) {
                    for (item in params[0]!!) {
                        lastPrimaryIndex += 1L
                        item.primaryIndex = lastPrimaryIndex
                    }
                    database.templatePackageDataDao
                        .insertAll(*params[0]!!.toTypedArray())
                }
            }
            return null
        }
    }

    /**
     * Loads (or refreshes) all user-created templates from DB.
     */
    inner class LoadUserTemplatesTask(
        private val isProgress: Boolean = true
    ) : BackgroundTask<Void?, Void?, String?>() {

        /**
         * Filled in the background and handed to userAdapter in onPostExecute.
         */
        private val items = ArrayList<TemplateItem>()

        override fun onPreExecute() {
            super.onPreExecute()
            // The loading view is shown only when isProgress is set, and removed on the same
            // condition.
            if (isProgress) showLoadingView()
        }

        override fun doInBackground(vararg params: Void?): String? {
            // Reads all items in descending order and keeps the ones whose folder still exists.
            val list = database.templateItemDao.getTemplatesInDescendingOrder()
            for (i in 0 until list.size) {
                val zipUrl = list[i].zipUrl
                // Only templates whose folder still exists are listed
                if (zipUrl != null &&
                    File(templateParent, zipUrl).exists()) {
                    items.add(list[i])
                }
            }
            list.clear()
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // loadTab cancels this task when the tab changes, so a cancelled run leaves the list
            // and views alone.
            if (!isCancelled()) {
                if (isProgress) hideLoadingView()
                userAdapter.updateItems(items)
                // Shows the empty state when no templates remain.
                if (userAdapter.itemCount == 0 && !isNoUserDataShown) {
                    showNoUserData()
                }
            }
        }
    }

    /**
     * Inserts the default app data, then sets the window background.
     */
    private inner class InsertDefaultDataTask : BackgroundTask<Void?, Void?, String?>() {
        /**
         * Stores the default app data, then sets the window background unless cancelled.
         */
        override fun doInBackground(vararg params: Void?): String? {
            database.insertDefaultAppData(applicationContext)
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (!isCancelled()) {
                window.setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(applicationContext, ColorIds.window_background)
                    )
                )
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Menu
    // ──────────────────────────────────────────────────────────────────────────

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_template, menu)
        // Keeps the premium item for updateMenuItem and the click handler.
        menuItem = menu.findItem(ViewIds.action_premium)
        menuItem.setTitle(StringIds.premium)
        updateMenuItem()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the premium screen only for non-premium users; every menu click is reported as
        // handled.
        if (item.itemId == ViewIds.action_premium && !PremiumFacade.isPremium()) {
            PremiumFacade.openPremium(this, "on_open_instagram_page")
        }
        return true
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ──────────────────────────────────────────────────────────────────────────

    override fun onStart() {
        super.onStart()
        // Turns off the transition animation.
        overridePendingTransition(0, 0)
        // Records the cache-clear timestamp the first time, so onDestroy has a time to compare
        // against.
        if (getCallTimestamp("call_clear_cache") == -1L) recordCall("call_clear_cache")
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to the screen removes any leftover dialog and stops its download or extract.
        hideDownloadDialog()
    }

    override fun onResume() {
        super.onResume()
        // Premium users get paid flags reset in both package adapters.
        if (PremiumFacade.isPremium()) {
            packageAdapter.resetPaid()
            categoryWiseAdapter.resetPaid()
        }
        updateMenuItem()
    }

    override fun onDestroy() {
        // Clears the image loader's memory and disk caches when isCallOverdue reports it is due,
        // recording the new time first.
        if (isCallOverdue("call_clear_cache")) {
            recordCall("call_clear_cache")
            ImageCacheManager.getInstance().clearMemoryCache()
            ImageCacheManager.getInstance().clearDiskCache()
        }
        try {
            // Cancels the package tasks; exceptions are printed.
            packageDeleteTask?.cancel(true)
            categoryWiseTask?.cancel(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stops any running download or extract; exceptions are ignored so super.onDestroy still
        // runs.
        try { stopDownload() } catch (_: Exception) {}
        super.onDestroy()
    }

    override fun onActivityBackPressed() {
        // Back goes step by step: an open dialog is hidden first, then a category grid returns to
        // its tab, then the user tab returns to packages, and only then the task is finished.
        if (bindingDownload.loading.visibility == View.VISIBLE) {
            hideDownloadDialog()
        } else if (binding.gridView.adapter is PackageGridAdapter) {
            PremiumFacade.onUserNavigation(this)
            // Rebuilds the current tab, restores the menu item and toolbar, and removes the
            // category's loading view.
            loadTab(tabMode, true)
            updateMenuItem()
            binding.toolbar.navigationIcon = ContextCompat.getDrawable(applicationContext, DrawableIds.ic_settings)
            binding.toolbar.title          = getString(StringIds.app_name)
            hideLoadingView()
        } else if (tabMode == 1) {
            PremiumFacade.onUserNavigation(this)
            loadTab(0)
        } else {
            // finishAffinity closes this activity and the ones below it in the task.
            finishAffinity()
        }
    }
}
