/*
 * Shows a staggered grid of backgrounds read from a bundled JSON resource and returns the cropped
 * image the user picks. A tapped free item is downloaded into the background directory unless it
 * is already there, then sent to UCrop, and the crop output URI goes back to the caller through
 * setResult and finish. A paid item opens the paywall instead. The progress card overlay and
 * downloadState (-1 idle, 1 downloading) are shared by the loading, download, crop and back-press
 * paths. onCreate must run setupToolbar, setupData and initViews in that order, since the adapter
 * and paths exist only after setupData.
 */
package com.tordevik.postro.background

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ui.adapters.BackgroundAdapter
import com.tordevik.postro.R
import com.tordevik.postro.room.BackgroundPackage
import com.tordevik.postro.room.TemplateDatabase
import com.tordevik.postro.utils.AssetUrls
import com.tordevik.postro.utils.BackHandlingActivity
import com.tordevik.postro.utils.PremiumFacade
import com.tordevik.postro.utils.RawResourceUtils
import com.google.gson.Gson
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import com.yalantis.ucrop.UCrop
import ui.crop.createIntentInDirectory
import app.binding.ProgressCardBinding
import app.binding.ToolbarAdBannerBinding
import downloader.FileDownloader
import app.editor.EdgeToEdgeUtils
import app.editor.dpToPixels
import app.editor.getColumnCount
import app.editor.getScreenSize
import app.editor.isNetworkAvailable
import app.editor.isTablet
import app.editor.showActivityMessage
import app.editor.showErrorDialog
import com.google.android.material.snackbar.Snackbar
import com.lanrator.lib.constant.app.setMyRecyclerConfig
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import downloader.DownloadListener as DownloadCallback
import java.io.File

class BackgroundPackageActivity : BackHandlingActivity(), BackgroundAdapter.BackgroundClickListener{
    private var adapter: BackgroundAdapter? = null
    private lateinit var optionsSquarePreview: DisplayImageOptions
    private lateinit var database: TemplateDatabase
    private lateinit var logoPath : String
    private lateinit var backgroundPath : String
    private var hasFolderPath : Boolean = false
    lateinit var typeface: Typeface
    private lateinit var binding: ToolbarAdBannerBinding
    private lateinit var  bindingDownload: ProgressCardBinding
    /**
     * Premium state seen at onCreate or at the last onResume that found a change; onResume
     * compares against it to decide whether the list must be updated.
     */
    private var wasPremium = false
    private var downloadTask : FileDownloader? = null
    /**
     * -1 means no download is running; only the downloader's onStart sets 1. stopDownload acts
     * only when this is not -1, and loadBackgrounds toggles the overlay only when it is -1.
     */
    private var downloadState = -1
    private var needsRefresh = true
    /**
     * The picker's result is read the same way as a crop result, through UCrop.getOutput. A non-OK
     * result leaves the screen unchanged.
     */
    private val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            handleCropResult(result.data)
        }
    }
    /**
     * A cancelled or failed crop hides the overlay, so the list is usable again.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            handleCropResult(result.data)
        } else {
            hideDownloadDialog()
        }
    }

    /**
     * A null intent or one without a UCrop output URI counts as failure: the overlay is hidden and
     * an error message is shown instead of finishing.
     */
    private fun handleCropResult(data: Intent?) {
        val resultUri = data?.let { UCrop.getOutput(it) }
        if (resultUri != null) {
            submitResult(resultUri)
        } else {
            hideDownloadDialog()
            val message = getString(R.string.error_crop_result)
            showActivityMessage(message)
        }
    }

    /**
     * Hides the overlay first; stopDownload then cancels a running download only if downloadState
     * is not -1.
     */
    private fun hideDownloadDialog() {
        bindingDownload.linearLayout.visibility = View.GONE
        stopDownload()
    }

    /**
     * Shows the overlay for the initial load with the cancel button and divider hidden. The
     * listener set here is used later, when showDownloadDialog makes the button visible.
     */
    private fun initLoading() {
        bindingDownload.linearLayout.visibility = View.VISIBLE
        val params = bindingDownload.cardView.layoutParams
        // The card takes 85% of the first screen-size value on tablets and 65% otherwise, e.g.
        // 1080 gives 702 px on a phone.
        params.width =
            (getScreenSize()[0] * if (isTablet()) .85f else .65f).toInt()
        bindingDownload.button.visibility = View.GONE
        bindingDownload.divider.visibility = View.GONE
        bindingDownload.textView.text = getString(R.string.loading_backgrounds)
        bindingDownload.button.setOnClickListener {
            hideDownloadDialog()
        }
    }

    private fun initViews(){
        val recyclerView = binding.recyclerView
        recyclerView.setMyRecyclerConfig()
        val padding= 8.dpToPixels()
        binding.recyclerView.setPadding(padding, padding, padding, padding)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(getColumnCount(), StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        initLoading()
        loadBackgrounds(true)
    }

    /**
     * Evicts each item's thumbnail from the image loader's memory cache, keyed by the package base
     * URL plus thumbImage, and then empties the adapter's own list.
     */
    private fun clearThumbnails(){
        val memoryCache = ImageLoader.getInstance().memoryCache
        adapter?.items?.let {
            for (item in it){
                val url = AssetUrls.getBackgroundPackageUrl() + item.thumbImage
                MemoryCacheUtils.removeFromCache(url, memoryCache)
            }
            it.clear()
        }
    }

    /**
     * Parses the whole list from the raw resource on the calling thread, so the overlay shown here
     * is hidden again before the call returns. It is only touched while no download owns it.
     */
    private fun loadBackgrounds(isRefresh: Boolean) {
        if (isRefresh && downloadState == -1) {
            bindingDownload.linearLayout.visibility = View.VISIBLE
        }
        val json = RawResourceUtils.readRawText(this, R.raw.backgrounds)
        val jsonResponse: BackgroundPackage = Gson().fromJson(json, BackgroundPackage::class.java)
        // Premium users see every item as free; a later non-premium reload restores the isPaid
        // values from the resource.
        if (PremiumFacade.isPremium()) {
            val data = jsonResponse.data
            if (data != null) {
                for (item in data) {
                    item.isPaid = 0 // treat as free
                }
            }
        }
        // The resource must contain a data array; a null one throws here.
        adapter?.updateItems(jsonResponse.data!!)
        if (downloadState == -1) {
            bindingDownload.linearLayout.visibility = View.GONE
        }
    }

    private fun setupData(){
        // The background directory is required. Downloads are saved there and looked up there
        // before any new download.
        backgroundPath = StorageManager.getBackgroundDirectory(applicationContext)!!
        // logoPath is the output directory handed to both the picker and the crop screen; it comes
        // from the folder_path extra when given, else falls back to backgroundPath.
        if (intent.hasExtra("folder_path")){
            hasFolderPath = true
            logoPath = if(intent.hasExtra("folder_path")){
                intent.getStringExtra("folder_path")!!
            }
            else{
                backgroundPath
            }
        }else{
            logoPath = backgroundPath
        }
        database = TemplateDatabase.getDatabase(applicationContext)!!
        typeface = Typefaces().getFromAssets(applicationContext, "app_font/avenir.otf")
        // Previews are cached on disk only, fade in over 160 ms, and use the default drawable
        // while loading, for empty URIs and on failure.
        optionsSquarePreview = DisplayImageOptions.Builder()
            .displayer(FadeInBitmapDisplayer(160))
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_default)
            .showImageForEmptyUri(R.drawable.ic_default)
            .showImageOnFail(R.drawable.ic_default)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(
            Bitmap.Config.ARGB_8888).build()
        // Starts empty; loadBackgrounds fills it through updateItems.
        adapter = BackgroundAdapter(applicationContext, ArrayList(), optionsSquarePreview, this)
    }

    private fun setupToolbar(){
        binding.toolbar.title = getString(R.string.title_backgrounds)
        setSupportActionBar(binding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the navigation bar colour matches the screen background
        // from the first frame.
        window.setNavigationBarColor(ContextCompat.getColor(applicationContext, R.color.screen_background))
        super.onCreate(savedInstanceState)
        binding = ToolbarAdBannerBinding.inflate(this.layoutInflater)
        // Binds the progress card views found inside the same root as the toolbar layout, so both
        // bindings share one view tree.
        bindingDownload = ProgressCardBinding.bind(binding.root)
        val view = binding.root
        setContentView(view)
        binding.mainContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_background))
        wasPremium = PremiumFacade.isPremium()
        needsRefresh = true
        bindingDownload.linearLayout.visibility = View.GONE
        setupToolbar()
        setupData()
        initViews()

        EdgeToEdgeUtils.applyEdgeToEdge(view)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_background_package , menu)
        val addFileItem = menu.findItem(R.id.action_gallery)
        if (addFileItem != null) {
            addFileItem.setTitle(R.string.gallery)
            addFileItem.setIcon(R.drawable.ic_menu_add)
        }
        return true
    }

    /**
     * Resets the state before cancelling, so that callbacks from the cancelled task do not see a
     * running download. Thumbnails and views are then released.
     */
    override fun onDestroy() {
        downloadState = -1
        downloadTask?.cancel()
        downloadTask = null
        clearThumbnails()
        binding.mainContainer.removeAllViews()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The picker writes into logoPath; its result arrives in pickerLauncher.
            R.id.action_gallery -> {
                val openGalleryIntent = Intent(this@BackgroundPackageActivity, BackgroundPhotoPickerActivity::class.java)
                    .putExtra("com.tordevik.postro.crop.OutputDirectory", logoPath)
                pickerLauncher.launch(openGalleryIntent)
            }
            // The toolbar's up arrow follows the same rules as the back button.
            android.R.id.home -> {
                onActivityBackPressed()
            }
            else -> {}
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        needsRefresh = true
    }

    /**
     * Warns when offline but keeps the list usable, since it is read locally and previously
     * downloaded files need no network.
     */
    override fun onResume() {
        super.onResume()
        needsRefresh = true
        if (!isNetworkAvailable()) {
            Snackbar.make(binding.mainContainer, R.string.no_network_message, Snackbar.LENGTH_LONG).show()
        }
        val isPremiumNow = PremiumFacade.isPremium()
        if (wasPremium != isPremiumNow) {
            wasPremium = isPremiumNow
            // Upgrading clears paid flags in place; downgrading reloads the resource so paid items
            // are locked again.
            if (isPremiumNow) {
                adapter?.clearPaidFlags()
            } else {
                loadBackgrounds(true) // re-apply paid flags when non-premium
            }
        }
    }

    /**
     * Makes the cancel button and divider visible, which initLoading had hidden, and shows an
     * indeterminate progress bar.
     */
    private fun showDownloadDialog(message: String?) {
        bindingDownload.progressIndicator.isIndeterminate = true
        bindingDownload.textView.text = message
        bindingDownload.button.visibility = View.VISIBLE
        bindingDownload.divider.visibility = View.VISIBLE
        bindingDownload.linearLayout.visibility = View.VISIBLE
    }

    /**
     * The file name is the last path segment of the URL, e.g. a URL ending in bg/sea.jpg maps to
     * sea.jpg inside backgroundPath. When no network is available, the overlay is closed and an
     * error dialog is shown.
     */
    private fun startFileDownloadServiceNew(urlBase: String) {
        if (!isNetworkAvailable()) {
            val message: String = getString(R.string.error_no_network)
            showErrorDialog(Exception(message))
            hideDownloadDialog()
            return
        }
        val fileName = File(urlBase).name
        val destinationFile = File(backgroundPath, fileName)

        Log.d("_TAG_", "BackgroundPackageActivity: 229 : ${destinationFile.absolutePath} ${destinationFile.exists()}")

        // An already downloaded file goes straight to the crop screen without a network transfer.
        if (destinationFile.exists()) {
            downloadState = -1
            bindingDownload.textView.text = getString(R.string.opening_crop)
            val destUri = destinationFile.toUri()
            if (destUri != null) {
                cropLauncher.launch(createIntentInDirectory(destUri, logoPath, false, prefix = "Backgrounds_"))
            }
        }else{
            val downloader = FileDownloader.Builder(this@BackgroundPackageActivity, urlBase)
                .setDirectory(backgroundPath)
                .setFileName(destinationFile.nameWithoutExtension,  destinationFile.extension)
                .setCallback(object : DownloadCallback {
                    override fun onStart() {
                        // Marks the download as running, so a back press or cancel will cancel the
                        // task.
                        downloadState = 1
                        bindingDownload.textView.text = getString(R.string.downloading)
                    }

                    // Progress is ignored; the indicator stays indeterminate.
                    override fun onProgressUpdate(percent: Int, downloadedSize: Int, totalSize: Int) {}

                    override fun onCompleted(file: File) {
                        // Reset before launching the crop, so a crop cancel only hides the overlay
                        // and does not cancel the finished task.
                        downloadState = -1
                        bindingDownload.textView.text = getString(R.string.opening_crop)
                        val destUri = file.toUri()
                        if (destUri != null) {
                            cropLauncher.launch(createIntentInDirectory(destUri, logoPath, false, prefix = "Backgrounds_"))
                        }else{
                            val message: String = getString(R.string.download_failed)
                            showActivityMessage(message)
                            hideDownloadDialog()
                        }
                    }

                    override fun onFailure(reason: String) {
                        val message: String = getString(R.string.download_failed)
                        showActivityMessage(message)
                        hideDownloadDialog()
                    }

                    override fun onCancel() {
                        hideDownloadDialog()
                    }
                })
                .build()
            // Kept so stopDownload and onDestroy can cancel it.
            downloadTask = downloader
            downloader?.start()
        }
    }

    /**
     * downloadState is reset before cancel(), so if cancelling leads to onCancel and
     * hideDownloadDialog, the nested stopDownload does nothing more.
     */
    private fun stopDownload() {
        if (downloadState != -1) {
            downloadState = -1
            downloadTask?.cancel()
            bindingDownload.linearLayout.visibility = View.GONE
        }
    }

    /**
     * Returns the cropped image under UCrop's output extra key, so the caller can read it the same
     * way as a direct UCrop result.
     */
    private fun submitResult(resultUri: Uri) {
        val intent = Intent()
        intent.putExtra("com.yalantis.ucrop.OutputUri", resultUri)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Paid items open the paywall tagged with the selection source and start no download.
     */
    override fun onBackgroundClick(originalImageUrl: String, paid: Boolean) {
        if (paid) {
            PremiumFacade.showPaywall(this@BackgroundPackageActivity, "on_background_selected")
            return
        }
        val message = getString(R.string.preparing_background)
        showDownloadDialog(message)
        startFileDownloadServiceNew(originalImageUrl)
    }

    /**
     * While the overlay is visible, back dismisses it and stops any download instead of leaving
     * the screen.
     */
    override fun onActivityBackPressed() {
        if (!isFinishing) {
            if (bindingDownload.linearLayout.visibility == View.VISIBLE) {
                hideDownloadDialog()
                return
            }
        }
        super.onActivityBackPressed()
    }
}
