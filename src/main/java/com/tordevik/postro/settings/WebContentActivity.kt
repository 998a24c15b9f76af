/*
 * Shows one web page in a WebView under a toolbar whose title comes from the launching intent.
 * onCreate colors the navigation bar before calling super.onCreate, reads the title and URL
 * extras, sets up the toolbar and starts the load. The WebView stays invisible behind a loading
 * text and a progress bar until one second after a page finishes loading.
 */
package com.tordevik.postro.settings

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.tordevik.postro.R

class WebContentActivity : AppCompatActivity() {

    private var pageTitle: String? = null
    private var pageUrl: String? = null
    private val webView by lazy { findViewById<WebView>(R.id.webView) }
    private val text_view_loading by lazy { findViewById<TextView>(R.id.text_view_loading) }
    private val progress_bar_loading by lazy { findViewById<ProgressBar>(R.id.progress_bar_loading) }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        // On API 26 and above it also sets the light navigation bar flag, which asks for dark
        // navigation icons.
        if (Build.VERSION.SDK_INT >= 26) {
            window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_content)
        readIntentExtras()
        setupToolbar()
        initViews()
    }

    private fun readIntentExtras() {
        val intent = intent
        pageTitle = intent.getStringExtra("param_title")
        // pageUrl is used as a suffix of the web_home string in initViews.
        pageUrl = intent.getStringExtra("param_url")
        intent.getIntExtra("param_type", 0)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            val ab = supportActionBar!!
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
            // The title is set on both the toolbar and the action bar; a null title shows as
            // blank.
            toolbar.title = pageTitle
            ab.title = pageTitle
            toolbar.navigationIcon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_back_white)
        }
        // This listener is set outside the null check, so the navigation icon always finishes the
        // activity.
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initViews() {
        text_view_loading!!.text = getString(R.string.txt_loading)
        webView.visibility = View.INVISIBLE
        // The address is the web_home string followed by pageUrl.
        webView.loadUrl(getString(R.string.web_home) + pageUrl)
        webView.webViewClient = object : WebViewClient() {
            // onPageFinished can fire more than once, and each call posts its own delayed reveal
            // that sets the same visibilities.
            override fun onPageFinished(view: WebView, url: String) {
                // The 1000 ms delay keeps the loading views on screen for one second after the
                // page reports finished.
                Handler().postDelayed({
                    webView.visibility = View.VISIBLE
                    text_view_loading.visibility = View.GONE
                    progress_bar_loading.visibility = View.GONE
                }, 1000)
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, handled or not.
        return true
    }
}
