/*
 * Lists graphics packages parsed from a bundled JSON raw resource, lets the user open a package to
 * browse its images, mark packages as favorites, and download one image, whose local path is then
 * returned to the caller as the activity result. A single RecyclerView is reused for three
 * adapters (all packages, favorites, and the open package's items), and showContent switches
 * between them using row codes -1, -2 and non-negative positions, saving and restoring a scroll
 * state for each list. Favorites are stored in TemplateDatabase by package id and are read or
 * written in BackgroundTask workers, with the views updated in onPostExecute. One progress card
 * covers loading and downloads, and hiding it also cancels any running download.
 */
package com.tordevik.postro.graphics

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.HomeScreenBinding
import app.binding.ProgressCardBinding
import app.editor.BackgroundTask
import app.editor.EdgeToEdgeUtils
import app.editor.getColumnCount
import app.editor.getScreenSize
import app.editor.hide
import app.editor.isNetworkAvailable
import app.editor.isTablet
import app.editor.pulseAnimate
import app.editor.show
import app.editor.showErrorDialog
import app.graphics.adapter.HeaderPackageAdapter
import app.graphics.adapter.PackageAdapter
import app.graphics.adapter.PackageItemsAdapter
import app.res.BoolIds
import app.res.ColorIds
import app.res.DrawableIds
import app.res.MenuIds
import app.res.StringIds
import app.res.ViewIds
import downloader.FileDownloader
import downloader.DownloadListener
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer as PreviewDisplayer
import com.tordevik.postro.room.GraphicsPackageData
import com.tordevik.postro.room.GraphicsPackageFavoriteData
import com.tordevik.postro.room.JsonGraphicsPackage
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.utils.BackHandlingActivity
import com.tordevik.postro.utils.PremiumFacade
import com.tordevik.postro.utils.RawResourceUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import com.lanrator.lib.constant.app.setMyRecyclerConfig
import com.nostra13.universalimageloader.core.DisplayImageOptions as ImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.File

/**
 * Implements both adapter listener interfaces, so package taps, item taps and header taps all come
 * back into this activity.
 */
class GraphicsActivity : BackHandlingActivity(),
    PackageAdapter.PackageListener,
    PackageItemsAdapter.PackageItemsListener {

    private lateinit var binding: HomeScreenBinding
    /**
     * Bound to the same root as binding, so the progress card views sit inside the home screen
     * layout and are not a separate dialog.
     */
    private lateinit var bindingDownload: ProgressCardBinding

    private lateinit var graphicsPackageAdapter: PackageAdapter
    private lateinit var graphicsItemAdapter: PackageItemsAdapter
    private lateinit var graphicsFavoriteAdapter: HeaderPackageAdapter

    private lateinit var templateDatabase: TemplateDatabase
    /**
     * Set in readIntent from StorageManager; it is the download target directory and the prefix of
     * the returned image path.
     */
    private var graphicsDirectory: String? = null

    private lateinit var typeface: Typeface
    private lateinit var typefaces: Typefaces
    private lateinit var optionsSquarePreview: ImageOptions

    /**
     * Cached premium state that onResume compares with the current one to detect a change.
     */
    private var isProUser: Boolean = false
    /**
     * Kept so that stopDownload can cancel the running downloader.
     */
    private var downloadTask: FileDownloader? = null

    private var showingPackages: Boolean = true
    /**
     * -1 means all packages, -2 favorites, and any value of 0 or more is the position of an open
     * package; it is seeded from the "row" intent extra and sent back in the result.
     */
    private var selectedRow: Int = -1
    /**
     * 1 once a download has started and -1 otherwise; stopDownload cancels only when the value is
     * not -1 and then resets it, so repeated hide calls cancel at most once.
     */
    private var downloadStatus = -1
    /**
     * Null until onCreateOptionsMenu runs, so every use goes through a safe call.
     */
    private var favoriteMenuItem: MenuItem? = null
    private var selectedPackage: GraphicsPackageData? = null
    /**
     * Records whether the open package was picked from favorites; it decides which scroll slot is
     * saved and which tab back returns to.
     */
    private var fromFavorites: Boolean = false

    /**
     * The scroll state handed in by the caller; loadPackages applies it once, after the packages
     * arrive, and then clears it.
     */
    private var intentScrollState: Parcelable? = null
    /**
     * Slot 0 of saveListState and restoreListState (the all-packages list); slot 1 below holds the
     * favorites list.
     */
    private var graphicsScrollState: Parcelable? = null
    private var favoritesScrollState: Parcelable? = null

    /* ------------------------------------------------------------------------------------------ */
    /* ACIVITY CALLBACKS */
    /* ------------------------------------------------------------------------------------------ */

    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor = ContextCompat.getColor(applicationContext, ColorIds.navigationBar)
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        bindingDownload = ProgressCardBinding.bind(binding.root)
        setContentView(binding.root)

        isProUser = PremiumFacade.isPremium()

        // The order matters: setupAdapters creates the database and adapters that the later steps
        // use, and readIntent must come before loadPackages because the row it reads decides which
        // view opens after loading.
        setupToolbar()
        setupAdapters()
        initViews()
        initLoading()
        readIntent()
        loadPackages(true)

        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.graphics, menu)
        // The favorite action stays hidden until a package is opened; showContent switches its
        // visibility.
        favoriteMenuItem = menu.findItem(ViewIds.actionFavorite)
        favoriteMenuItem?.run {
            setTitle(StringIds.favorite)
            setIcon(DrawableIds.favoriteSelector)
            isVisible = false
        }
        return true
    }

    override fun onDestroy() {
        stopDownload()
        binding.containerLayout.removeAllViews()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow follows the same path as a back press.
            android.R.id.home -> onActivityBackPressed()

            // With no package open this does nothing. Otherwise the favorite row is deleted or
            // inserted off the UI thread, keyed by package id and stamped with the current time,
            // and onPostExecute then updates the icon and the package adapter's flag.
            ViewIds.actionFavorite -> selectedPackage?.let { pkg ->
                object : BackgroundTask<Void, Void, String>() {
                    override fun doInBackground(vararg params: Void?): String {
                        if (pkg.isFavorite) {
                            templateDatabase.graphicsPackageFavoriteData.deleteFavorite(pkg.id)
                        } else {
                            templateDatabase.graphicsPackageFavoriteData.insertFavorite(pkg.id, System.currentTimeMillis())
                        }
                        return ""
                    }

                    override fun onPostExecute(result: String?) {
                        super.onPostExecute(result)
                        // refreshFavoritesList reads the package adapter's flags, so it runs after
                        // updateFavorite, and only when a favorite was removed.
                        val wasFavorite = pkg.isFavorite
                        val isFav = !wasFavorite
                        updateFavoriteIcon(!pkg.isFavorite)
                        graphicsPackageAdapter.updateFavorite(pkg.id, isFav)
                        if (wasFavorite) {
                            refreshFavoritesList()
                        }
                    }
                }.execute()
            }
        }
        // Every menu item is reported as handled, matched or not.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Only warns about a missing connection; nothing on screen is blocked.
        if (!isNetworkAvailable()) {
            Snackbar.make(binding.containerLayout,
                StringIds.noInternetConnection, Snackbar.LENGTH_LONG).show()
        }

        // Premium state may change while the activity is in the background. Gaining it clears the
        // pro flags in place and hides the purchase button; losing it reloads the packages so that
        // loadPackages marks pro packages again.
        val toIsPremium = PremiumFacade.isPremium()
        if (isProUser != toIsPremium) {
            isProUser = toIsPremium
            if (isProUser) {
                graphicsPackageAdapter.clearProFlags()
                binding.buttonPurchase.hide()
            } else {
                loadPackages(true)
            }
        }
    }

    override fun onActivityBackPressed() {
        // Back works in layers: a visible progress card closes first (cancelling any download); an
        // open package returns to the tab it came from; favorites returns to all packages; only
        // the all-packages list passes back to the superclass.
        if (bindingDownload.linearLayout.visibility == View.VISIBLE) {
            hideDownloadDialog()
        } else {
            if (binding.recyclerView.adapter is HeaderPackageAdapter) {
                binding.bottomNavigationView.selectedItemId = ViewIds.navigationGraphics
            } else if (binding.recyclerView.adapter is PackageItemsAdapter) {
                if (fromFavorites) {
                    binding.bottomNavigationView.selectedItemId = ViewIds.navigationFavorites
                } else {
                    binding.bottomNavigationView.selectedItemId = ViewIds.navigationGraphics
                }
            } else {
                super.onActivityBackPressed()
            }
        }
    }

    /**
     * Non-negative positions need a non-null item. Any other mix falls to the else branch. For
     * example, loadPackages calls showContent(3, null) after reading row 3 from the intent, and
     * this ends up as showContent(-1, null).
     */
    private fun showContent(position: Int, item: GraphicsPackageData?) {
        when {
            position == -2 -> {
                // The list being left saves its scroll state before the adapter is swapped, and
                // the favorites slot is restored after the new adapter is set.
                saveCurrentListState()
                selectedPackage = null
                selectedRow = position
                binding.toolbar.title = getString(StringIds.graphics)
                binding.toolbar.subtitle = ""
                binding.bottomNavigationView.visibility = View.VISIBLE
                binding.recyclerView.adapter = graphicsFavoriteAdapter
                // Favorites are rebuilt from the package adapter's current flags each time this
                // tab is shown.
                refreshFavorites()
                restoreListState(1)
                binding.buttonPurchase.hide()
                favoriteMenuItem?.isVisible = false
            }
            position == -1 -> {
                saveCurrentListState()
                selectedPackage = null
                selectedRow = position
                binding.toolbar.title = getString(StringIds.graphics)
                binding.toolbar.subtitle = ""
                binding.bottomNavigationView.visibility = View.VISIBLE
                binding.recyclerView.adapter = graphicsPackageAdapter
                restoreListState(0)
                binding.buttonPurchase.hide()
                showingPackages = false
                favoriteMenuItem?.isVisible = false
            }
            // The scroll state is saved before the adapter swap, while the recycler still shows
            // the list the package came from; fromFavorites picks the slot.
            position >= 0 && item != null -> {
                selectedPackage = item
                binding.bottomNavigationView.visibility = View.GONE
                selectedRow = position
                graphicsItemAdapter.setPackageData(item)
                binding.toolbar.title = item.title
                binding.toolbar.subtitle = getString(StringIds.graphics)
                saveListState(if (fromFavorites) 1 else 0)
                binding.recyclerView.adapter = graphicsItemAdapter
                // isPro is 1 here only for non-premium users, because loadPackages rewrites it to
                // 0 for premium ones.
                if (item.isPro == 1) {
                    binding.buttonPurchase.show()
                } else {
                    binding.buttonPurchase.hide()
                }
                loadPackageItems(item)
                updateFavoriteIcon(item.isFavorite)
                favoriteMenuItem?.isVisible = true
            }
            else -> showContent(-1, null)
        }
    }

    /* ------------------------------------------------------------------------------------------ */
    /* PUBLIC METHODS */
    /* ------------------------------------------------------------------------------------------ */

    override fun onPackageSelected(
        graphicsPackageData: GraphicsPackageData,
        position: Int,
        isFromFavorite: Boolean
    ) {
        // Must be set before showContent, which reads it to pick the scroll slot.
        fromFavorites = isFromFavorite
        PremiumFacade.showInterstitial(this)
        showContent(position, graphicsPackageData)
    }

    override fun onGraphicsItemClick(
        graphicsPackageData: GraphicsPackageData,
        packageIndex: Int,
        imagePath: String
    ) {
        // A pro package only pulses the purchase button. Otherwise a cancelable, determinate
        // progress card is shown and the image is either taken from disk or downloaded.
        if (graphicsPackageData.isPro == 1) {
            binding.buttonPurchase.pulseAnimate()
        } else {
            val downloadQuestion: String = getString(StringIds.loading)
            showDownloadDialog(false, downloadQuestion, true)
            startFileDownloadServiceNew(imagePath)
        }
    }

    override fun showPurchaseButton() {
        binding.buttonPurchase.pulseAnimate()
    }

    /**
     * Only changes the selected tab; the bottom navigation listener then calls showContent(-1,
     * null).
     */
    override fun onHeaderClicked() {
        binding.bottomNavigationView.selectedItemId = ViewIds.navigationGraphics
    }

    /* ------------------------------------------------------------------------------------------ */
    /* PRIVATE METHODS */
    /* ------------------------------------------------------------------------------------------ */

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(StringIds.graphics)
    }

    private fun refreshFavorites() {
        refreshFavoritesList()
    }

    private fun refreshFavoritesList() {
        // Favorites come from the loaded package list, not from the database, so they follow the
        // flags set in loadPackages and updateFavorite.
        val favs = graphicsPackageAdapter.packages.filter { it.isFavorite }.toMutableList()
        // Because of this placeholder, the favorites adapter never receives an empty list.
        if (favs.size == 0) {
            // Placeholder entry shown when there are no favorites
            favs.add(GraphicsPackageData(
                -1, "",
                0, "", 0, true
            )
            )
        }
        graphicsFavoriteAdapter.updatePackages(favs)
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        favoriteMenuItem?.isChecked = isFavorite
        // The selector drawable is put into the checked or the empty state, and its current
        // drawable becomes the icon. For example, isFavorite true gives state_checked and so the
        // checked image.
        val states = AppCompatResources.getDrawable(this, DrawableIds.favoriteSelector) as StateListDrawable
        states.state = intArrayOf(
            if (isFavorite) android.R.attr.state_checked else android.R.attr.state_empty)
        favoriteMenuItem?.icon = states.current
    }

    private fun setupAdapters() {
        // With !!, a null database throws here at startup.
        templateDatabase = TemplateDatabase.getDatabase(applicationContext)!!
        typefaces = Typefaces()

        // Shared preview options: bitmaps fade in over 160 ms and are cached in memory and on
        // disk.
        optionsSquarePreview = ImageOptions.Builder()
            .displayer(PreviewDisplayer(160))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build()

        // Initialize typeface before creating adapters
        val fontPath = "app_font/avenir.otf"
        typeface = typefaces.getFromAssets(applicationContext, fontPath)

        // Initialize adapters
        graphicsPackageAdapter = PackageAdapter(applicationContext, typeface,
            ArrayList(), optionsSquarePreview, this)
        graphicsFavoriteAdapter = HeaderPackageAdapter(applicationContext, typeface,
            ArrayList(), optionsSquarePreview, this)
        // Receives selectedRow when it is created, which is still -1 because readIntent runs
        // later.
        graphicsItemAdapter = PackageItemsAdapter(
            applicationContext, selectedRow,
            ArrayList(), optionsSquarePreview, this)
    }

    private fun initViews() {
        binding.recyclerView.setMyRecyclerConfig()
        binding.buttonPurchase.setOnClickListener {
            PremiumFacade.showPaywall(this, "graphics")
        }
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(
            getColumnCount(), StaggeredGridLayoutManager.VERTICAL)
        // Both selecting and reselecting a tab go to selectNavItem, so tapping the active tab runs
        // showContent again.
        binding.bottomNavigationView.setOnItemSelectedListener { item: MenuItem ->
            selectNavItem(item.itemId)
            true
        }
        binding.bottomNavigationView.setOnItemReselectedListener { item: MenuItem ->
            selectNavItem(item.itemId)
        }
    }

    private fun selectNavItem(itemId: Int) {
        // Any id other than navigationGraphics opens favorites.
        if (itemId == ViewIds.navigationGraphics) {
            // All packages
            showContent(-1, null)
        } else {
            // Favorite packages
            showContent(-2, null)
        }
    }

    private fun initLoading() {
        bindingDownload.linearLayout.visibility = View.GONE
        // The card is 85% of the first getScreenSize() value on tablets and 65% otherwise; for
        // example, 1080 on a phone gives 702.
        bindingDownload.cardView.layoutParams.width =
            if (isTablet()) {
                (getScreenSize()[0] * 0.85f).toInt()
            } else {
                (getScreenSize()[0] * 0.65f).toInt()
            }
        bindingDownload.button.visibility = View.GONE
        bindingDownload.divider.visibility = View.GONE
        bindingDownload.textView.text = getString(StringIds.loading)
        bindingDownload.button.setOnClickListener {
            stopDownload()
        }
    }

    private fun readIntent() {
        val intent = intent
        // A missing extra defaults to -1, which means all packages.
        selectedRow = intent.getIntExtra("row", -1)

        // Store intent scroll state separately
        if (intent.hasExtra("list_parcelable_state")) {
            intentScrollState = intent.getParcelableExtra("list_parcelable_state")
        }

        graphicsDirectory = StorageManager.getGraphicsDirectory(applicationContext)
    }

    /**
     * With no network this returns before anything is shown. Otherwise it parses the JSON, numbers
     * the packages, adjusts their pro flags, then merges the stored favorites on a worker before
     * showing the list.
     */
    private fun loadPackages(force: Boolean = true) {
        if (!isNetworkAvailable()) {
            return
        }

        val downloadQuestion: String = getString(StringIds.loading)
        showDownloadDialog(true, downloadQuestion, false)

        val jsonOptions: String = RawResourceUtils.readRawText(
            this,
            BoolIds.graphicsPackages)

        val jsonGraphicsPackage = Gson()
            .fromJson(jsonOptions, JsonGraphicsPackage::class.java)

        // For example, for a premium user isFree is 0, so a package with isPro 1 becomes 0 and is
        // treated as free.
        val isFree = if (PremiumFacade.isPremium()) 0 else 1

        jsonGraphicsPackage.data!!.forEachIndexed { index, item ->
            item.orderBy = index
            if (item.isPro == 1) {
                item.isPro = isFree
            }
        }

        // Favourites are kept in the database by package id.
        object : BackgroundTask<Void, Void, List<GraphicsPackageFavoriteData>>() {
            override fun doInBackground(vararg params: Void?): List<GraphicsPackageFavoriteData> =
                templateDatabase.graphicsPackageFavoriteData.getAll()

            override fun onPostExecute(result: List<GraphicsPackageFavoriteData>) {
                // A package is a favorite if any stored row's categoryId matches its id.
                jsonGraphicsPackage.data!!.forEach { item -> item.isFavorite = result.any { it.categoryId == item.id } }
                // The intent row picks the opening view; because no item is passed, a non-negative
                // row falls back to all packages.
                showContent(selectedRow, null)
                graphicsPackageAdapter.updatePackages(jsonGraphicsPackage.data!!)
                // Applied after updatePackages so that the restored position has items to land on.
                intentScrollState?.let {
                    binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
                }
                intentScrollState = null

                // This also calls stopDownload, which does nothing while no download is running.
                hideDownloadDialog()
            }
        }.execute()
    }

    /**
     * The items come from the package's own data list and are numbered and tagged with the parent
     * id before they reach the adapter. With no network this returns first, so the adapter keeps
     * its previous items.
     */
    private fun loadPackageItems(graphicsPackageData: GraphicsPackageData) {
        if (!isNetworkAvailable()) {
            return
        }

        val loadingText: String = getString(StringIds.loading)
        showDownloadDialog(true, loadingText, false)

        val items = graphicsPackageData.data!!
        items.forEachIndexed { index, item ->
            item.orderBy = index
            item.parentId = graphicsPackageData.id
        }
        graphicsItemAdapter.replaceItems(items)

        hideDownloadDialog()
    }

    private fun startFileDownloadServiceNew(url: String) {
        // The file name is the last path segment of the URL; for example, a URL ending in star.png
        // maps to star.png in graphicsDirectory. A file that already exists is returned at once,
        // without needing the network.
        val destination = File(graphicsDirectory, File(url).name)
        if (destination.exists()) {
            finishWithImagePath(destination.absolutePath)
        } else {
            if (!isNetworkAvailable()) {
                showErrorDialog(Exception(getString(
                    StringIds.noInternetError)))
            } else {
                downloadTask = FileDownloader.Builder(this, url)
                    .directory(graphicsDirectory!!)
                    .listener(object : DownloadListener {
                        override fun onStart() {
                            downloadStatus = 1
                        }

                        // Because downloadStatus is reset first, hideDownloadDialog does not
                        // cancel the finished task.
                        override fun onCompleted(downloadFile: File?) {
                            downloadStatus = -1
                            hideDownloadDialog()
                            finishWithImagePath(graphicsDirectory + downloadFile!!.name)
                        }

                        override fun onCancel() {
                            hideDownloadDialog()
                        }

                        // The downloader's message is wrapped in an Exception for the shared error
                        // dialog.
                        override fun onFailure(errorMessage: String?) {
                            hideDownloadDialog()
                            showErrorDialog(Exception(errorMessage))
                        }

                        override fun onProgressUpdate(
                            progress: Int,
                            downloadedBits: Int,
                            totalBits: Int
                        ) {
                            updateDownloadProgress(progress)
                        }
                    })
                    .build()
                downloadTask?.start()
            }
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. A determinate card starts at
     * progress 1, and the divider and the cancel button, whose click calls stopDownload, appear
     * only when cancelable.
     */
    private fun showDownloadDialog(indeterminate: Boolean, question: String, cancelable: Boolean) {
        runOnUiThread {
            bindingDownload.progressIndicator.visibility = View.GONE
            bindingDownload.progressIndicator.isIndeterminate = indeterminate
            bindingDownload.progressIndicator.visibility = View.VISIBLE
            if (!indeterminate) {
                bindingDownload.progressIndicator.progress = 1
            }
            bindingDownload.textView.text = question
            bindingDownload.linearLayout.visibility = View.VISIBLE
            bindingDownload.divider.visibility = (if (cancelable) View.VISIBLE else View.GONE)
            bindingDownload.button.visibility = (if (cancelable) View.VISIBLE else View.GONE)
        }
    }

    /**
     * "list_parcelable_state" is the same key readIntent reads, so a caller that passes the extra
     * back restores this scroll position.
     */
    private fun finishWithImagePath(imagePath: String) {
        val intent = Intent()
        intent.putExtra("image_path", imagePath)
        intent.putExtra("row", selectedRow)
        if (binding.recyclerView.adapter != null) {
            val layoutManager = binding.recyclerView.layoutManager
            layoutManager?.let {
                // Pass the current list state back so it can be restored later
                intent.putExtra("list_parcelable_state", it.onSaveInstanceState())
            }
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Progress is ignored while the indicator is indeterminate.
     */
    private fun updateDownloadProgress(progress: Int) {
        runOnUiThread {
            if (!bindingDownload.progressIndicator.isIndeterminate) {
                bindingDownload.progressIndicator.progress = progress
            }
        }
    }

    /**
     * Hiding the card always stops any download, so closing it with back cancels the transfer.
     */
    private fun hideDownloadDialog() {
        bindingDownload.linearLayout.visibility = View.GONE
        stopDownload()
    }

    private fun stopDownload() {
        if (downloadStatus != -1) {
            downloadStatus = -1
            downloadTask?.cancel()
        }
    }

    /**
     * Only the two package lists have slots; the items list saves nothing here, and the list
     * before it is saved in showContent.
     */
    private fun saveCurrentListState() {
        when (binding.recyclerView.adapter) {
            graphicsPackageAdapter -> saveListState(0)
            graphicsFavoriteAdapter -> saveListState(1)
        }
    }

    private fun saveListState(stateIndex: Int) {
        if (stateIndex == 0) {
            binding.recyclerView.layoutManager?.let {
                graphicsScrollState = it.onSaveInstanceState()
            }
        } else if (stateIndex == 1) {
            binding.recyclerView.layoutManager?.let {
                favoritesScrollState = it.onSaveInstanceState()
            }
        }
    }

    /**
     * Nothing is restored if the slot has never been filled.
     */
    private fun restoreListState(stateIndex: Int) {
        if (stateIndex == 0) {
            graphicsScrollState?.let {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
            }
        } else if (stateIndex == 1) {
            favoritesScrollState?.let {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
            }
        }
    }
}
