/*
 * Shows a saved image whose file path arrives as an intent extra, and lets the user share it to
 * one of four fixed apps or through a system chooser. Creation reads the path first, then builds
 * the image loader options, then starts loading the image into the view and wires the share
 * buttons. Every share first checks storage permission. Without it, the share records a numeric
 * target in pendingShareTarget and asks for permission, and the requester's grant callback replays
 * that share. On destroy the image is dropped from the loader's caches and the broadcast receiver
 * is unregistered.
 */
package com.tordevik.postro.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.tordevik.postro.R
import com.tordevik.postro.utils.AppHelper
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.telriro.permissions.MultiplePermissionsRequester
import databinding.HeaderBinding
import app.editor.ShareResult
import app.editor.shareFileToPackage
import app.editor.showActivityMessage
import java.io.File

@Suppress("DEPRECATION")
class PreviewActivity : AppCompatActivity() {
    private lateinit var binding: HeaderBinding
    private var imagePath: String? = null
    private lateinit var displayImageOptions: DisplayImageOptions
    private var shareLaunched = false
    /**
     * Which share is waiting for permission: 1 Facebook, 2 WhatsApp, 3 Pinterest, 4 Instagram, 5
     * chooser, and 0 means none. The value is never cleared after a replay; the next share that
     * lacks permission overwrites it.
     */
    private var pendingShareTarget = 0

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives the in-app
     * "happy_moment_action" broadcast while the activity exists.
     */
    private val happyMomentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            shareLaunched = true
        }
    }

    /**
     * On API 33 and later only READ_MEDIA_IMAGES is requested; older versions request both read
     * and write external storage.
     */
    private val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf("android.permission.READ_MEDIA_IMAGES")
    } else {
        arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    // After permission is granted, resume the share that asked for it
    private val permissionsRequester = MultiplePermissionsRequester(this, storagePermissions)
        .onGranted {
            // For example, tapping Instagram without permission stores 4, and on grant
            // shareToInstagram runs again and now passes its permission check. With 0 nothing is
            // shared.
            when (pendingShareTarget) {
                1 -> shareToFacebook()
                2 -> shareToWhatsApp()
                3 -> shareToPinterest()
                4 -> shareToInstagram()
                5 -> shareToGeneric()
            }
        }
        .onRationale(RationaleCallback::showRationale)
        .onPermanentlyDenied(DeniedPermissionCallback::showDeniedDialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation bar colour is set before super.onCreate, ahead of any other setup.
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        super.onCreate(savedInstanceState)
        binding = HeaderBinding.inflate(layoutInflater)
        AppHelper.prepareActivity(this)
        setContentView(binding.root)
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        ContextCompat.registerReceiver(this, happyMomentReceiver, IntentFilter("happy_moment_action"), ContextCompat.RECEIVER_NOT_EXPORTED)
        setupToolbar()
        // Must run before initViews, which builds the image URI from the imagePath read here.
        setupDisplayOptions()
        initViews()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupDisplayOptions() {
        // A missing extra leaves imagePath null, and every share method then returns without doing
        // anything.
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)

        // Fades the bitmap in over 160 ms, caches it in memory and on disk, and decodes with full
        // 32-bit colour.
        displayImageOptions = DisplayImageOptions.Builder()
            .displayer(FadeInBitmapDisplayer(160))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build()
    }

    private fun initViews() {
        val spannableStringBuilder = SpannableStringBuilder(getString(R.string.app_name_handle, "@PixelForge"))
        val indexOfAtSign = spannableStringBuilder.indexOf("@")
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.colorAccent)), indexOfAtSign, indexOfAtSign + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(RelativeSizeSpan(1.1f), indexOfAtSign, indexOfAtSign + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A started load shows the spinner. Completed, failed and cancelled loads all hide
        // it.
        binding.progressBar.visibility = View.GONE

        ImageLoader.getInstance().displayImage(
            PREFIX_PATH + imagePath,
            binding.imageView,
            displayImageOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    binding.progressBar.visibility = View.VISIBLE
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    binding.progressBar.visibility = View.GONE
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    binding.progressBar.visibility = View.GONE
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        )

        binding.buttonInstagram.setOnClickListener {
            shareToInstagram()
        }

        binding.buttonFacebook.setOnClickListener {
            shareToFacebook()
        }

        binding.buttonPinterest.setOnClickListener {
            shareToPinterest()
        }

        binding.buttonWhatsapp.setOnClickListener {
            shareToWhatsApp()
        }

        binding.buttonShare.setOnClickListener {
            shareToGeneric()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_preview, menu)
        return true
    }

    /**
     * android.R.id.home is the toolbar's up arrow, while R.id.home is the app's own menu item.
     * Every item is reported as handled, including unmatched ones.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            R.id.home -> openTemplates()
        }
        return true
    }

    private fun shareToFacebook() {
        // The local copy lets the rest of the method use a non-null path.
        val filePathLocal = imagePath ?: return

        // Asking for permission ends this call; if the user grants it, the requester's callback
        // re-enters this method using pendingShareTarget.
        if (!permissionsRequester.hasPermissions()) {
            pendingShareTarget = 1
            permissionsRequester.request()
            return
        }

        val result = filePathLocal.let {
            val file = File(it)
            // The target package name selects which installed app receives the file.
            file.shareFileToPackage(this, "com.facebook.katana")
        }

        // A share that did not start is reported as the target app not being installed.
        if (result != ShareResult.SUCCESS) {
            val message = getString(R.string.app_not_installed, "Facebook")
            showActivityMessage(message)
        } else {
            // Only a successful launch is flagged and reported to AppHelper.onImageShared.
            shareLaunched = true
            AppHelper.onImageShared()
        }
    }

    /**
     * Same flow as the Facebook share, with target code 3 and the Pinterest package.
     */
    private fun shareToPinterest() {
        val filePathLocal = imagePath ?: return

        if (!permissionsRequester.hasPermissions()) {
            pendingShareTarget = 3
            permissionsRequester.request()
            return
        }

        val result = filePathLocal.let {
            val file = File(it)
            file.shareFileToPackage(this, "com.pinterest")
        }

        if (result != ShareResult.SUCCESS) {
            val message = getString(R.string.app_not_installed, "Pinterest")
            showActivityMessage(message)
        } else {
            shareLaunched = true
            AppHelper.onImageShared()
        }
    }

    /**
     * Same flow as the Facebook share, with target code 2 and the WhatsApp package.
     */
    private fun shareToWhatsApp() {
        val filePathLocal = imagePath ?: return

        if (!permissionsRequester.hasPermissions()) {
            pendingShareTarget = 2
            permissionsRequester.request()
            return
        }

        val result = filePathLocal.let {
            val file = File(it)
            file.shareFileToPackage(this, "com.whatsapp")
        }

        if (result != ShareResult.SUCCESS) {
            val message = getString(R.string.app_not_installed, "WhatsApp")
            showActivityMessage(message)
        } else {
            shareLaunched = true
            AppHelper.onImageShared()
        }
    }

    /**
     * Same flow as the Facebook share, with target code 4 and the Instagram package.
     */
    private fun shareToInstagram() {
        val filePathLocal = imagePath ?: return

        if (!permissionsRequester.hasPermissions()) {
            pendingShareTarget = 4
            permissionsRequester.request()
            return
        }

        val result = filePathLocal.let {
            val file = File(it)
            file.shareFileToPackage(this, "com.instagram.android")
        }

        if (result != ShareResult.SUCCESS) {
            val message = getString(R.string.app_not_installed, "Instagram")
            showActivityMessage(message)
        } else {
            shareLaunched = true
            AppHelper.onImageShared()
        }
    }

    /**
     * Uses the same permission gate with code 5, but hands the file to any app through a chooser.
     * Unlike the app-specific shares, it does not set shareLaunched or call
     * AppHelper.onImageShared.
     */
    private fun shareToGeneric() {
        val localPath = imagePath
        if (localPath == null) return

        if (!permissionsRequester.hasPermissions()) {
            pendingShareTarget = 5
            permissionsRequester.request()
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        val file = File(localPath)
        // The package name is the FileProvider authority, so a provider with that exact authority
        // must cover this file's directory; otherwise getUriForFile throws
        // IllegalArgumentException.
        val contentUri = FileProvider.getUriForFile(
            this, packageName, file)
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        AppHelper.startChooser(this, shareIntent, R.string.share_via)
    }

    private object RationaleCallback {
        /**
         * The denied permissions are ignored; the same storage rationale is shown whichever ones
         * were refused.
         */
        fun showRationale(multipleRequester: MultiplePermissionsRequester, deniedPermissions: List<String>) {
            multipleRequester.showRationale(R.string.allow_permission, R.string.rationale_storage, R.string.ok)
        }
    }

    private object DeniedPermissionCallback {
        fun showDeniedDialog(multipleRequester: MultiplePermissionsRequester, deniedPermissions: Map<String, Boolean>, permanentlyDenied: Boolean) {
            // Only a permanent denial gets a dialog pointing to system settings; an ordinary
            // denial shows nothing and the pending share is not run.
            if (permanentlyDenied) {
                multipleRequester.showOpenSettingsDialog(
                    R.string.allow_permission, R.string.rationale_storage, R.string.go_to_settings, R.string.later
                )
            }
        }
    }

    private fun openTemplates() {
        // The target is named by string, so renaming or moving that activity is not caught at
        // compile time.
        val intent = Intent().setClassName(this, "com.tordevik.postro.home.TemplateActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // finishAffinity closes this activity and the ones below it in the same affinity, leaving
        // the templates screen on top.
        finishAffinity()
    }

    override fun onDestroy() {
        // The same URI as in initViews, so a later preview of a file at this path decodes it again
        // rather than reusing the cached bitmap.
        val uri = PREFIX_PATH + this.imagePath
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().memoryCache)
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().diskCache)
        binding.container.removeAllViews()
        System.gc()
        // Pairs with the registration in onCreate; it must happen before super.onDestroy
        // completes.
        unregisterReceiver(happyMomentReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag that a successful share or the broadcast set, once the user is back on
        // this screen.
        if (shareLaunched) {
            shareLaunched = false
        }
    }

    companion object {
        /**
         * Key under which callers pass the image's file-system path.
         */
        const val EXTRA_IMAGE_PATH = "image_path"
        const val PREFIX_PATH = "file://"
        const val SHARE_REQUEST_CODE = 10016
    }
}
