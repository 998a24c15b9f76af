/*
 * Browses remote photos in two grids, a paged list of recent photos and paged search results, and
 * swaps which grid is visible as the SearchView opens and closes. Pages arrive through
 * NetworkCallManager callbacks, which change the backing lists and notify the adapters; in the
 * recent list, an item with itemType 1 is a footer that shows loading or retry. Tapping a photo
 * resolves a download URL, downloads the file into the cache with FileDownloader while a progress
 * card is shown, then opens the crop screen and returns the cropped URI as this activity's result.
 * The downloadRequest counter and downloadId are shared by the download callbacks and
 * stopDownload, so cancelling drops late results.
 */
package com.tordevik.postro.unsplash

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppBarRecyclerBinding
import app.binding.ProgressCardBinding
import app.editor.EdgeToEdgeUtils
import app.editor.buildDisplayOptions
import app.editor.getColumnCount
import app.editor.getScreenSize
import app.editor.isNetworkAvailable
import app.editor.isTablet
import app.editor.showActivityMessage
import app.editor.showErrorDialog
import app.res.ColorIds
import app.res.MenuIds
import app.res.StringIds
import app.res.ViewIds
import downloader.FileDownloader
import downloader.DownloadListener as DownloadCallback
import com.tordevik.postro.network.NetworkCallManager
import com.tordevik.postro.unsplash.download.DownloadBean
import com.tordevik.postro.unsplash.download.DownloadListener
import com.tordevik.postro.unsplash.recent.RecentQueryResponse
import com.tordevik.postro.unsplash.recent.UnsplashRecentPhotoAdapter
import com.tordevik.postro.unsplash.recent.UnsplashRecentPhotoInterface
import com.tordevik.postro.unsplash.search.SearchQueryBean
import com.tordevik.postro.unsplash.search.SearchQueryResponse
import com.tordevik.postro.unsplash.search.UnSplashSearchPhotoAdapter
import com.tordevik.postro.unsplash.search.UnsplashSearchPhotoInterface
import com.tordevik.postro.utils.BackHandlingActivity
import com.lanrator.lib.constant.app.StorageManager
import com.lanrator.lib.constant.app.Typefaces
import com.lanrator.lib.constant.layoutmanager.MyLayoutManager
import com.yalantis.ucrop.UCrop
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ui.crop.createIntentInCache

class UnsplashActivity : BackHandlingActivity(), UnsplashRecentPhotoAdapter.OnUnsplashItemListener,
    UnSplashSearchPhotoAdapter.OnUnSplashSearchItemListener {

    /**
     * -1 means no file download is running; onStart sets it to 1, and stopDownload calls cancel on
     * the downloader only while it is not -1.
     */
    private var downloadId: Int = -1
    private var downloader: FileDownloader? = null
    /**
     * Request token: each photo tap takes the next value, and stopDownload also increments it, so
     * URL callbacks holding an older value are ignored.
     */
    private var downloadRequest = 0
    /*
    * Recycler view
    * */
    private var recentPhotoList: MutableList<RecentQueryResponse>? = null
    /**
     * Same list object the search adapter was built with; the adapter's add and clear calls are
     * seen here through the size checks.
     */
    private var searchPhotoList: MutableList<SearchQueryResponse>? = null
    private var recentPhotoAdapter: UnsplashRecentPhotoAdapter? = null
    private var searchPhotoAdapter: UnSplashSearchPhotoAdapter? = null
    /**
     * Next search page to request; a page that returns results advances it, and opening search
     * over existing results resets it to 1.
     */
    private var searchPhotoListPage = 1
    private var recentPhotoListPage = 1
    /**
     * Page count reported by the last search response; more pages are requested only while it is
     * at least searchPhotoListPage.
     */
    private var totalSearchPages = 1
    /**
     * True once a page has arrived, meaning the next page may be requested; the scroll listener
     * and the retry handler set it back to false before loading again.
     */
    internal var recentPhotoLoading: Boolean = false
    internal var searchPhotoLoading: Boolean = false
    private var isSearchVisible: Boolean = false
    private var searchQuery: String = ""
    /**
     * Scratch index used while looking for the footer item in recentPhotoList.
     */
    private var recentFooterPosition = 0

    /*
    *
    * Network call manager
    * */
    private var networkCallManager: NetworkCallManager? = null
    private var imagePath: String? = null
    private var searchView: SearchView? = null
    private var recentTotalItemCount: Int = 0
    private var recentVisibleItemCount: Int = 0
    private var recentPastVisibleItems: Int = 0
    private var searchTotalItemCount: Int = 0
    private var searchVisibleItemCount: Int = 0
    private var searchPastVisibleItems: Int = 0
    private lateinit var typeface: Typeface
    private lateinit var binding: AppBarRecyclerBinding
    private lateinit var bindingDownload: ProgressCardBinding

    /**
     * Sets the navigation bar color, builds both adapters over fresh lists, sets up the grids and
     * the progress card, then posts the first recent-photo load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the color is in place when the window is set up.
        window.setNavigationBarColor(ContextCompat.getColor(applicationContext, ColorIds.NAVIGATION_BAR))
        super.onCreate(savedInstanceState)
        this.binding = AppBarRecyclerBinding.inflate(layoutInflater)
        // The progress card is bound from the same root view, so it is a part of this layout, not
        // a separate dialog.
        bindingDownload = ProgressCardBinding.bind(binding.root)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        networkCallManager = NetworkCallManager()
        this.recentPhotoList = ArrayList()
        this.searchPhotoList = ArrayList()
        this.recentPhotoAdapter = UnsplashRecentPhotoAdapter(
            this@UnsplashActivity.applicationContext,
            buildDisplayOptions(),
            this.recentPhotoList!!,
            0,
            this
        )
        this.searchPhotoAdapter = UnSplashSearchPhotoAdapter(
            this@UnsplashActivity.applicationContext,
            buildDisplayOptions(),
            this.searchPhotoList!!,
            this
        )
        // Scroll listeners and adapters must be attached before the first page is requested, and the list to
        // the window: the list's posted notifications wait for that, and must not come after the page's data.
        initViews()
        initLoading()
        /* load recent photos */
        setRecyclerViewRecent(false)
        // Posted to the list's queue, so the first request starts only after the views set up
        // above have been attached.
        binding.firstList.post { onLoad() }

        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
    }

    /**
     * Sets up the SearchView: typing stores the trimmed query, submitting shows the search grid
     * and starts page one, and closing returns to the recent grid.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.MAIN, menu)
        this.searchView = menu.findItem(ViewIds.SEARCH).actionView as SearchView
        searchView?.apply {
            setIconifiedByDefault(true)
            queryHint = getString(StringIds.SEARCH_HINT)
            inputType = InputType.TYPE_CLASS_TEXT
            setPadding(0, 0, 0, 0)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(text: String): Boolean {
                    // Keeps the trimmed text for the scroll listener, which requests later pages
                    // with searchQuery rather than the submitted string.
                    searchQuery = if (!TextUtils.isEmpty(text)) text.trim { it <= ' ' } else ""
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Clears earlier results and resets the page counters to 1, so the page check
                    // below passes (1 >= 1) for a new query.
                    setRecyclerViewRecent(true)
                    if (totalSearchPages >= searchPhotoListPage) {
                        onSearch(query)
                    }
                    // Returning false leaves SearchView's default submit handling in place.
                    return false
                }

            })
            setOnSearchClickListener {
                isSearchVisible = true
            }
            setOnCloseListener {
                searchView?.onActionViewCollapsed()
                setRecyclerViewRecent(false)
                // Returning true tells SearchView the close was handled here.
                true
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                onActivityBackPressed()
            }
        }
        // Returns true for every item, handled or not.
        return true
    }

    /**
     * Requests the page recentPhotoListPage of recent photos, passing 80 (5 * 16) as the count
     * argument. The callbacks keep the trailing footer in step with the request: loading while it
     * runs, retry after a failure or an empty answer. Nothing happens without a network.
     */
    private fun onLoad() {
        if(!isNetworkAvailable()) return
        val accessKey = getString(StringIds.UNSPLASH_ACCESS_KEY)
        networkCallManager!!.getRecentPhotos(
            getString(StringIds.UNSPLASH_BASE_URL), accessKey, recentPhotoListPage, 5 * 16, object : UnsplashRecentPhotoInterface {

                override fun onFetchingData() {
                    // Only when no page is pending: the scroll and retry paths clear the flag
                    // before calling onLoad.
                    if (!recentPhotoLoading) {
                        recentFooterPosition = 0
                        // Reuse an existing footer item if there is one
                        for (item in this@UnsplashActivity.recentPhotoList!!) {
                            if (item.itemType == 1) {
                                val recentQueryResponse = RecentQueryResponse()
                                recentQueryResponse.itemType = 1
                                recentQueryResponse.retry = false
                                // Changes are posted to the list so they run on its thread after
                                // work already queued there.
                                binding.firstList.post {
                                    this@UnsplashActivity.recentPhotoList!![recentFooterPosition] = recentQueryResponse
                                    recentPhotoAdapter!!.notifyItemChanged(recentFooterPosition)
                                }
                                return
                            }
                            recentFooterPosition++
                        }
                        val recentQueryResponse = RecentQueryResponse()
                        recentQueryResponse.itemType = 1
                        recentQueryResponse.retry = false
                        binding.firstList.post {
                            this@UnsplashActivity.recentPhotoList!!.add(recentQueryResponse)
                            recentPhotoAdapter!!.notifyItemInserted(this@UnsplashActivity.recentPhotoList!!.size - 1)
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    // Any error switches an existing footer to retry, so paging can be restarted.
                    val footerPosition = this@UnsplashActivity.recentPhotoList!!.indexOfFirst { it.itemType == 1 }
                    if (footerPosition != -1) {
                        val recentQueryResponse = RecentQueryResponse()
                        recentQueryResponse.itemType = 1
                        recentQueryResponse.retry = true
                        this@UnsplashActivity.recentPhotoList!![footerPosition] = recentQueryResponse
                        recentPhotoAdapter!!.notifyItemChanged(footerPosition)
                    }
                    t.printStackTrace()
                }

                // Removes a trailing loading footer, then either appends the page and advances the
                // page counter or, on a null page, leaves a retry footer in place. In every case
                // it sets the flag that lets scrolling ask for the next page.
                override fun getRecentPhotoList(recentPhotoList: List<RecentQueryResponse>?) {
                    //Remove paging indicator: Loading footer
                    if (this@UnsplashActivity.recentPhotoList!!.size > 0) {
                        // Checks the view type the adapter reports for the last position, not
                        // itemType directly.
                        if (this@UnsplashActivity.recentPhotoAdapter!!.getItemViewType(this@UnsplashActivity.recentPhotoList!!.size - 1) == 1) {
                            val position = this@UnsplashActivity.recentPhotoList!!.size - 1
                            this@UnsplashActivity.recentPhotoList!!.removeAt(position)
                            recentPhotoAdapter!!.notifyItemRemoved(position)
                        }
                    }
                    if (recentPhotoList != null) {
                        // Example: with 80 photos shown and 80 received, startFrom is 80 and the
                        // range insert covers positions 80 to 159.
                        val startFrom = this@UnsplashActivity.recentPhotoList!!.size
                        this@UnsplashActivity.recentPhotoList!!.addAll(recentPhotoList)
                        recentPhotoAdapter!!.notifyItemRangeInserted(
                            startFrom,
                            this@UnsplashActivity.recentPhotoList!!.size - startFrom
                        )
                        recentPhotoListPage++
                    } else if (this@UnsplashActivity.recentPhotoList!!.size > 0) {
                        recentFooterPosition = 0
                        var isExist = false
                        for (recentQueryResponse in this@UnsplashActivity.recentPhotoList!!) {
                            if (recentQueryResponse.itemType == 1) {
                                isExist = true
                            }
                            recentFooterPosition++
                        }
                        if (!isExist) {
                            val recentQueryResponse = RecentQueryResponse()
                            recentQueryResponse.itemType = 1
                            recentQueryResponse.retry = true
                            this@UnsplashActivity.recentPhotoList!!.add(recentQueryResponse)
                            recentPhotoAdapter!!.notifyItemInserted(this@UnsplashActivity.recentPhotoList!!.size - 1)
                        } else {
                            val recentQueryResponse = RecentQueryResponse()
                            recentQueryResponse.itemType = 1
                            recentQueryResponse.retry = true
                            this@UnsplashActivity.recentPhotoList!![recentFooterPosition] = recentQueryResponse
                            recentPhotoAdapter!!.notifyItemChanged(recentFooterPosition)
                        }
                    } else {
                        // The list was empty, as on a failed first load, so the retry footer
                        // becomes its only item.
                        val recentQueryResponse = RecentQueryResponse()
                        recentQueryResponse.itemType = 1
                        recentQueryResponse.retry = true
                        this@UnsplashActivity.recentPhotoList!!.add(recentQueryResponse)
                        recentPhotoAdapter!!.notifyItemInserted(this@UnsplashActivity.recentPhotoList!!.size - 1)
                    }
                    this@UnsplashActivity.recentPhotoLoading = true
                }
            })
    }

    /**
     * Requests the page searchPhotoListPage of results for query. The footer and error rows are
     * handled by the search adapter, and a response with zero pages shows the no-result message
     * without advancing the page.
     */
    private fun onSearch(query: String) {
        if(!isNetworkAvailable()) return
        val accessKey = getString(StringIds.UNSPLASH_ACCESS_KEY)
        networkCallManager!!.getSearchPhotos(
            getString(StringIds.UNSPLASH_BASE_URL), accessKey, query, searchPhotoListPage, 5 * 16, object : UnsplashSearchPhotoInterface {

                override fun onFetchingData() {
                    //Show progress footer
                    binding.secondList.post {
                        // Posted so the footer is added after any list changes already queued on
                        // the search grid.
                        searchPhotoAdapter!!.addFooter()
                    }
                }

                override fun onError(t: Throwable) {
                    t.printStackTrace()
                    searchPhotoAdapter!!.removeFooter()
                    // Only unknown-host and timeout errors show a message row; other errors just
                    // remove the footer.
                    if (t is UnknownHostException) {
                        searchPhotoAdapter!!.showErrorResultItem("No internet connection!")
                    } else if (t is SocketTimeoutException) {
                        searchPhotoAdapter!!.showErrorResultItem("Query time out, please try again!")
                    }
                }

                override fun getRecentPhotoList(searchQueryBean: SearchQueryBean?) {

                    searchPhotoAdapter!!.removeFooter()
                    if (searchQueryBean != null) {
                        totalSearchPages = searchQueryBean.total_pages
                        // Returns before the page counter moves, so no further paging is attempted
                        // for this query.
                        if (totalSearchPages == 0) {
                            searchPhotoAdapter!!.setNoResultFound("No data found for : $query")
                            return
                        }
                        val searchList = searchQueryBean.searchList
                        // An empty or null list leaves searchPhotoLoading false, so scrolling asks
                        // for no more pages.
                        if (searchList != null && searchList.isNotEmpty()) {
                            searchPhotoAdapter!!.addListToAdapter(searchList)
                            searchPhotoListPage++
                            searchPhotoLoading = true
                        }
                    }
                }
            })
    }

    /**
     * Shows the search grid when true and the recent grid when false. Opening search over existing
     * results clears them and resets paging; the recent list is never cleared here, so returning
     * to it keeps its pages.
     */
    fun setRecyclerViewRecent(isSearchVisible: Boolean) {
        this.isSearchVisible = isSearchVisible
        when (isSearchVisible) {
            true -> {
                binding.firstList.visibility = View.GONE
                binding.secondList.visibility = View.VISIBLE
                if (this.searchPhotoList!!.size > 0) {
                    searchPhotoAdapter!!.clearData()
                    searchPhotoListPage = 1
                    totalSearchPages = 1
                    searchPhotoLoading = false
                    searchPhotoAdapter?.notifyDataSetChanged()
                }
            }
            false -> {
                binding.firstList.visibility = View.VISIBLE
                binding.secondList.visibility = View.GONE
            }
        }
    }

    /**
     * Called from the retry footer. It clears the loading flag so onFetchingData shows a loading
     * footer again, then reloads the same page, since a failed or empty page did not advance
     * recentPhotoListPage.
     */
    override fun onUnsplashRecentRetry() {
        recentPhotoLoading = false
        if (!isSearchVisible) {
            // A list of size 1 holds only the footer from a failed first load; it is switched from
            // retry to loading at once.
            if (this@UnsplashActivity.recentPhotoList!!.size == 1) {
                val recentQueryResponse = RecentQueryResponse()
                recentQueryResponse.itemType = 1
                recentQueryResponse.retry = false
                this@UnsplashActivity.recentPhotoList!![0] = recentQueryResponse
                recentPhotoAdapter!!.notifyItemChanged(0)
            }
        }
        onLoad()
    }

    override fun onUnsplashRecentItemClicked(downloadUrl: String?) {
        downloadImageFromUnsplash(downloadUrl)
    }

    override fun onUnSplashSearchItemClicked(downloadUrl: String?) {
        downloadImageFromUnsplash(downloadUrl)
    }

    /**
     * Starts a photo download: shows the progress card, takes a new request token, and asks
     * NetworkCallManager for the real file URL. Example: a tap takes token 1; if back is pressed,
     * stopDownload raises the counter to 2, so a URL that arrives for token 1 is dropped.
     */
    private fun downloadImageFromUnsplash(downloadUrl: String?) {
        if(!isNetworkAvailable()){
            showErrorDialog(Exception(getString(StringIds.NO_INTERNET_ERROR)))
            return
        }
        showDownloadDialog()
        val request = ++downloadRequest
        networkCallManager?.getDownloadVolleyPath(this.applicationContext, downloadUrl!!,
            object : DownloadListener {
                override fun onError(t: Throwable) {
                    if (request != downloadRequest) return
                    hideDownloadDialog()
                    val message = getString(StringIds.DOWNLOAD_URL_ERROR)
                    showActivityMessage(message)
                }

                override fun getDownloadUrl(downloadBean: DownloadBean) {
                    if (request != downloadRequest) return
                    if (downloadBean != null && downloadBean.url != null) {
                        val downloadUrl = downloadBean.url
                        // Hands the resolved URL to the file downloader; the progress card stays
                        // up until that download finishes, fails or is cancelled.
                        startFileDownloadServiceNew(downloadUrl!!)
                    }
                }
                override fun onFetchingData() {

                }

            })
    }

    /**
     * Downloads the file into the app cache directory. Progress is shown on the card, and a
     * finished file is sent to the crop screen. Failure and cancel hide the card, and failure also
     * shows a message.
     */
    private fun startFileDownloadServiceNew(downloadUrl: String) {
        if(!isNetworkAvailable()){
            showErrorDialog(Exception(getString(StringIds.NO_INTERNET_ERROR)))
            return
        }
        val cacheDirectory = StorageManager.getMyCacheDirectory(applicationContext)
        downloader = FileDownloader.Builder(this, downloadUrl)
            .setCacheDirectory(cacheDirectory!!)
            .setListener(object : DownloadCallback {
                override fun onFailure(reason: String) {
                    hideDownloadDialog()
                    val message = getString(StringIds.DOWNLOAD_FAILED)
                    showActivityMessage(message)
                }
                override fun onStart() {
                    // Marks the download as active so stopDownload will cancel it.
                    downloadId = 1
                }
                override fun onCancel() {
                    hideDownloadDialog()
                }
                override fun onProgressUpdate(percent: Int, downloadedSize: Int, totalSize: Int) {
                    updateDownloadProgress(percent)
                }
                override fun onCompleted(file: File) {
                    // Reset before hideDownloadDialog, so stopDownload does not cancel a download
                    // that has already finished.
                    downloadId = -1
                    hideDownloadDialog()
                    val sourceUri = Uri.fromFile(file)
                    if(sourceUri != null) {
                        // The crop result comes back through startUcropActivity.
                        startUcropActivity.launch(createIntentInCache(sourceUri, true, prefix = "Unsplash_"))
                    }
                }
            })
            .build()
        downloader?.start()
    }


    /**
     * Loads the font, shows the recent grid, gives each grid its own layout manager with the same
     * column count, and adds scroll listeners that request the next page near the end of each
     * list.
     */
    private fun initViews() {
        this.typeface = Typefaces().getFromAssets(this.applicationContext, "app_font/avenir.otf")
        binding.firstList.visibility = View.VISIBLE
        binding.secondList.visibility = View.GONE
        val recentLayoutManager = MyLayoutManager(getColumnCount(), RecyclerView.VERTICAL)
        binding.firstList.layoutManager = recentLayoutManager
        val searchLayoutManager = MyLayoutManager(getColumnCount(), RecyclerView.VERTICAL)
        binding.secondList.layoutManager = searchLayoutManager

        // Load the next page of recent photos once the end of the list is reached
        binding.firstList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(binding.firstList, dx, dy)
                // Skipped while the list holds at most one item, such as a lone footer.
                if (this@UnsplashActivity.recentPhotoList!!.size > 1) {
                    this@UnsplashActivity.recentVisibleItemCount = recentLayoutManager.childCount
                    this@UnsplashActivity.recentTotalItemCount = recentLayoutManager.itemCount
                    val visibleItems: IntArray? = recentLayoutManager.findFirstVisibleItemPositions(null)
                    if (visibleItems != null && visibleItems.isNotEmpty()) {
                        this@UnsplashActivity.recentPastVisibleItems = visibleItems[0]
                    }
                    // Example: 10 children on screen, first visible position 70, 80 items in all
                    // gives 70 + 10 >= 80, so the next page is requested once, as the flag is
                    // cleared first.
                    if (recentPhotoLoading
                        && recentVisibleItemCount + recentPastVisibleItems >= recentTotalItemCount) {
                        recentPhotoLoading = false
                        onLoad()
                    }
                }
            }
        })

        // Load the next page of search results once the end of the list is reached
        binding.secondList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(binding.firstList, dx, dy)
                // Only pages while search is shown, since the hidden grid can still report
                // scrolls.
                if (isSearchVisible) {
                    if (this@UnsplashActivity.searchPhotoList!!.size > 1) {
                        this@UnsplashActivity.searchVisibleItemCount = searchLayoutManager.childCount
                        this@UnsplashActivity.searchTotalItemCount = searchLayoutManager.itemCount
                        val visibleItems: IntArray? = searchLayoutManager.findFirstVisibleItemPositions(null)
                        if (visibleItems != null && visibleItems.isNotEmpty()) {
                            this@UnsplashActivity.searchPastVisibleItems = visibleItems[0]
                        }
                        if (searchPhotoLoading
                            && searchVisibleItemCount + searchPastVisibleItems >= searchTotalItemCount) {
                            searchPhotoLoading = false
                            // Example: with 3 total pages, after page 3 arrives the counter is 4
                            // and 3 >= 4 fails, so paging stops.
                            if (totalSearchPages >= searchPhotoListPage) {
                                onSearch(searchQuery)
                            }
                        }
                    }
                }
            }
        })
        binding.firstList.adapter = recentPhotoAdapter
        binding.secondList.adapter = searchPhotoAdapter
    }

    /**
     * Hides the progress card, sizes it to 65% of the screen width on phones or 85% on tablets
     * (1080 px gives 702 px on a phone), and wires its button to cancel the download.
     */
    private fun initLoading() {
        bindingDownload.linearLayout.visibility = View.GONE
        val width = getScreenSize()[0]
        val layoutParams = bindingDownload.cardView.layoutParams
        layoutParams.width = (width.toFloat() * (if(isTablet()) 0.85f else 0.65f)).toInt()
        bindingDownload.button.visibility = View.GONE
        bindingDownload.divider.visibility = View.GONE
        bindingDownload.textView.text = getString(StringIds.LOADING)

        bindingDownload.button.setOnClickListener {
            stopDownload()
        }
    }

    /**
     * Shows the progress card on the UI thread, since it can be called from callbacks. In
     * determinate mode the bar starts at 1, and the cancel button and divider are shown only when
     * isCancellable is true.
     */
    private fun showDownloadDialog(indeterminate: Boolean = false, message: String = getString(StringIds.LOADING), isCancellable: Boolean = true) {
        this@UnsplashActivity.runOnUiThread(java.lang.Runnable {
            // The bar is hidden while its indeterminate mode is changed, then shown again.
            bindingDownload.progressIndicator.visibility = View.GONE
            bindingDownload.progressIndicator.isIndeterminate = indeterminate
            bindingDownload.progressIndicator.visibility = View.VISIBLE
            if (!indeterminate) {
                bindingDownload.progressIndicator.progress = 1
            }
            bindingDownload.textView.text = message
            bindingDownload.linearLayout.visibility = View.VISIBLE
            bindingDownload.divider.visibility = if (isCancellable) View.VISIBLE else View.GONE
            bindingDownload.button.visibility = if (isCancellable) View.VISIBLE else View.GONE
        })
    }

    /**
     * Hiding the card always goes through stopDownload, which also makes pending URL callbacks
     * stale and cancels an active file download.
     */
    private fun hideDownloadDialog() {
        stopDownload()
    }

    /**
     * Posts to the UI thread; updates are ignored while the bar is indeterminate.
     */
    private fun updateDownloadProgress(progress: Int) {
        this@UnsplashActivity.runOnUiThread(java.lang.Runnable {
            if (!bindingDownload.progressIndicator.isIndeterminate) {
                bindingDownload.progressIndicator.progress = progress
            }
        })
    }

    /**
     * Back is handled in order: first it closes the progress card and stops the download, then it
     * leaves search for the recent grid, and only then does the default back action run.
     */
    override fun onActivityBackPressed() {
        when{
            bindingDownload.linearLayout.visibility == View.VISIBLE -> {
                hideDownloadDialog()
            }
            isSearchVisible -> {
                searchView?.onActionViewCollapsed()
                setRecyclerViewRecent(false)
            }
            else -> {
                super.onActivityBackPressed()
            }
        }
    }

    /**
     * Stops any download, then removes every listed thumbnail from the image loader's disk and
     * memory caches and empties both lists. Items without a thumb URL are skipped by continue.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            stopDownload()
            /* Clean all cached image */

            if(recentPhotoList!!.size > 0){
                for(i in 0 until recentPhotoList!!.size){
                    imagePath = recentPhotoList!![i].urlsBean?.thumb ?: continue
                    DiskCacheUtils.removeFromCache(imagePath, ImageLoader.getInstance().diskCache)
                    MemoryCacheUtils.removeFromCache(imagePath, ImageLoader.getInstance().memoryCache)
                }
                recentPhotoList!!.clear()
            }
            if(searchPhotoList!!.size > 0){
                for(i in 0 until searchPhotoList!!.size){
                    imagePath = searchPhotoList!!.get(i).urlsBean?.thumb ?: continue
                    DiskCacheUtils.removeFromCache(imagePath, ImageLoader.getInstance().diskCache)
                    MemoryCacheUtils.removeFromCache(imagePath, ImageLoader.getInstance().memoryCache)
                }
                searchPhotoList!!.clear()
            }
            binding.contentLayout.removeAllViews()
            System.gc()
        }catch (e: Exception){
        }
    }

    /**
     * Always bumps the request token and hides the card, but cancels the downloader only while
     * downloadId marks a running download.
     */
    private fun stopDownload(){
        downloadRequest++
        bindingDownload.linearLayout.visibility = View.GONE
        if(downloadId != -1) {
            downloadId = -1
            downloader?.cancel()
        }

    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * created, before it starts, as the activity result API requires.
     */
    private val startUcropActivity =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when(result.resultCode){
                // Only RESULT_OK is handled; any other result leaves this activity open.
                RESULT_OK -> {
                    handleCropResult(result.data)
                }
            }
        }

    /**
     * Reads the cropped image URI with UCrop.getOutput and passes it on only when both the intent
     * and the URI are present.
     */
    private fun handleCropResult(result: Intent?) {
        if(result != null) {
            val resultUri: Uri? = UCrop.getOutput(result)
            if(resultUri != null){
                submitResult(resultUri)
            }
        }
    }

    /**
     * Returns the cropped URI under UCrop.EXTRA_OUTPUT_URI with RESULT_OK and closes this
     * activity.
     */
    private fun submitResult(editedSourceUri: Uri){
        val result = Intent()
        result.putExtra(UCrop.EXTRA_OUTPUT_URI, editedSourceUri)
        setResult(RESULT_OK, result)
        finish()
    }
}
