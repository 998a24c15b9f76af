/*
 * Top-level Android helpers used across the app's screens: conversions between dp, sp and pixels,
 * system bar and screen measurements, view visibility and animation shortcuts, RecyclerView and
 * snapping layout manager setup, file copy, delete, read and write, bitmap thumbnails, zip
 * extraction on an RxJava io thread, and share or view intents. The functions keep no shared
 * mutable state, and DENSITY_DPI is the only top-level value stored once. Several helpers build on
 * each other: clearCache empties folders through deleteFolderWithItems, the thumbnail builders
 * write through saveImageToGallery, and both zip extractors run checkZipEntriesWithin before
 * ZipFile.extractAll.
 */
package com.lanrator.lib.constant.app

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.textfield.TextInputEditText
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nshmura.snappysmoothscroller.SnapType
import com.nshmura.snappysmoothscroller.SnappyGridLayoutManager
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager

import com.lanrator.lib.constant.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import net.lingala.zip4j.ZipFile

import app.editor.getCallTimestamp
import fonts.FontSaveCallback

import pub.devrel.easypermissions.EasyPermissions

/**
 * Read once, when this file's class is first loaded, from the system-wide display metrics rather
 * than any activity's resources, so later display changes are not reflected here.
 */
val DENSITY_DPI: Int = Resources.getSystem().displayMetrics.densityDpi

/**
 * EasyPermissions shows the rationale string if needed and then asks for both storage permissions
 * together; the answer comes back through the activity's permission callback tagged with
 * requestCode.
 */
fun AppCompatActivity.askStoragePermission(requestCode: Int) {
    EasyPermissions.requestPermissions(
        this, getString(R.string.rationale_storage), requestCode,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * Avoids a long smooth scroll by first jumping to within 10 items of the target and then smoothly
 * covering only the last stretch.
 */
fun RecyclerView.betterSmoothScrollToPosition(targetItem: Int) {
    layoutManager?.let { manager ->
        if (manager is LinearLayoutManager) {
            val firstItem = manager.findFirstVisibleItemPosition()
            val visibleRange = 10
            // Example: first visible 50, target 5 gives a difference of 45, which is more than 10,
            // so it jumps to 15 and then smooth-scrolls 15 to 5. Within 10 items in either
            // direction scrollTo stays equal to firstItem and no jump is made.
            val scrollTo =
                if (firstItem - targetItem > visibleRange) targetItem + visibleRange else if (firstItem - targetItem < -visibleRange) targetItem - visibleRange else firstItem
            if (scrollTo != firstItem) {
                manager.scrollToPosition(scrollTo)
            }
            // Posted so the smooth scroll starts after the jump above has been laid out; started
            // right away, it would measure from the old position.
            post { smoothScrollToPosition(targetItem) }
        } else {
            // For any other layout manager the jump goes straight to the target, so the posted
            // smooth scroll has little or nothing left to move.
            manager.scrollToPosition(targetItem)
            post { smoothScrollToPosition(targetItem) }
        }
    }
}

/**
 * Slides the view up from 160 dp below its resting place to 0 over 300 ms, slowing near the end;
 * the holder named alpha animates translation, not opacity.
 */
fun View.bottomInAnimation() {
    val scaleAnimation = AnimatorSet()
    val alpha = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 160.toPx().toFloat(), 0F)
    val holder = ObjectAnimator.ofPropertyValuesHolder(this, alpha)
    holder.interpolator = DecelerateInterpolator()
    holder.duration = 300
    scaleAnimation.play(holder)
    scaleAnimation.start()
}

/**
 * Drops the view by its own height and brings it back over 440 ms while it fades out and in over
 * 320 ms, so it is opaque again before it has returned. If height is still 0 because the view has
 * not been laid out, only the fade is visible.
 */
fun View.bottomOutInAnimation() {
    val anim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0F, height.toFloat(), 0F)
        .setDuration(440)
    val alpha = ObjectAnimator.ofFloat(this, View.ALPHA, 1F, 0F, 1F)
        .setDuration(320)

    val scaleDown = AnimatorSet()
    // An interpolator set on the AnimatorSet is applied to both child animators, so both run
    // linearly.
    scaleDown.interpolator = LinearInterpolator()
    scaleDown.playTogether(anim, alpha)
    scaleDown.start()
}

fun AlertDialog.changeTypeface(typefaceApp: Typeface) {
    if (window != null) {
        // Looks up the title view by id inside the dialog window; it only exists once the dialog's
        // content has been created.
        window!!.findViewById<TextView>(R.id.alertTitle).typeface = typefaceApp
    }
}

/**
 * Returns true when the stored timestamp for task falls on an earlier calendar day than now, or
 * when none is stored (-1). Both times are formatted to yyyy-MM-dd and parsed back, which cuts
 * them to midnight so that only the date counts.
 */
fun AppCompatActivity.checkCall(task: String): Boolean {
    val checkTime = getCallTimestamp(task)
    if (checkTime == -1L)
        return true
    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val saveTime: String = sdf.format(checkTime)
    val systemTime: String = sdf.format(System.currentTimeMillis())
    var mDate: Date? = null
    var cDate: Date? = null
    try {
        mDate = sdf.parse(saveTime)
        cDate = sdf.parse(systemTime)
    } catch (e: ParseException) {
        e.printStackTrace()
        return false
    }
    // Example: saved at 23:59 yesterday and now 00:01 today gives true; saved earlier today gives
    // false, because both dates parse to the same midnight.
    return cDate!!.after(mDate)
}

fun TextInputEditText.checkLength80(): Boolean {
    // A null or empty field counts as not passing, without reaching the numeric check.
    if (text != null && text!!.isNotEmpty()) {
        return text!!.toString().checkLength80()
    }
    return false
}

fun String.checkLength80(): Boolean {
    // The length test runs first and short-circuits, so "8" is false without parsing. "79" is
    // false, "80" and "080" are true, and non-digit text such as "ab" makes toInt throw
    // NumberFormatException to the caller.
    return length >= 2 && this.toInt() >= 80
}

/**
 * Unlike checkCall, a missing timestamp (-1) gives false here.
 */
fun AppCompatActivity.checkWeeklyCall(lastCall: String): Boolean {
    val checkTime = getCallTimestamp(lastCall)
    if (checkTime == -1L)
        return false
    // Counts whole elapsed days, truncated: 11 days gives true, while 10 days and 23 hours becomes
    // 10 and gives false.
    return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - checkTime) > 10
}

/**
 * Empties four app storage folders; deleteFolderWithItems removes their contents but leaves each
 * folder in place.
 */
fun AppCompatActivity.clearCache() {
    File(StorageManager.getBackgroundDirectory(this)).deleteFolderWithItems()
    File(StorageManager.getGraphicsDirectory(this)).deleteFolderWithItems()
    File(StorageManager.getMyCacheDirectory(this)).deleteFolderWithItems()
    File(StorageManager.getServerTemplateDirectory(this)).deleteFolderWithItems()
}

fun ViewGroup.containByTag(tag: String): View {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // findViewWithTag searches this group and its descendants and returns the first view whose tag
    // equals the string.
    return findViewWithTag<View>(tag)
}

/**
 * Decodes a bundled drawable and writes it as a PNG to sourceLocation; returns the written file,
 * or null if decoding, writing or any other step throws.
 */
fun AppCompatActivity.copyEmptyBitmap(sourceLocation: String): File? {
    return try {
        val targetLocation = File(sourceLocation)
        val myBitmap = BitmapFactory.decodeResource(resources, R.drawable.transparent_gradient)
        saveImageToGallery(targetLocation, myBitmap, Bitmap.CompressFormat.PNG)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Copies the whole file through FileChannel.transferTo, replacing any existing content at pathTo;
 * the use blocks close both channels even when the copy throws. IOException is turned into false.
 */
fun File.copyFileTo(pathTo: File): Boolean {
    return try {
        FileInputStream(this).channel.use { source ->
            FileOutputStream(pathTo).channel.use { dest ->
                source.transferTo(0, source.size(), dest)
            }
        }
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * Recursively mirrors a directory tree into targetLocation, creating folders as needed; a plain
 * file is copied directly. Any failure surfaces as IOException.
 */
@Throws(IOException::class)
fun File.copyFolder(targetLocation: File) {
    if (isDirectory) {
        //check if directory exists, if not create it
        if (!targetLocation.exists() && !targetLocation.mkdirs()) {
            throw IOException("Cannot create dir " + targetLocation.absolutePath)
        }
        // list() returns null when the folder cannot be read, and the !! then throws
        // NullPointerException rather than IOException.
        val children: Array<String> = list()!!
        for (i in children.indices) {
            File(this, children[i]).copyFolder(File(targetLocation, children[i]))
        }
    } else {
        if (!copyFileTo(targetLocation)) {
            throw IOException("Cannot copy file " + targetLocation.absolutePath)
        }
    }
}

/**
 * Builds a 200x200 ARGB bitmap filled with the parsed colour and saves it as PNG. A string
 * Color.parseColor rejects, such as "red1", throws IllegalArgumentException, which the catch turns
 * into null.
 */
fun createSolidColorThumb(sourceLocation: String, colorHex: String): File? {
    return try {
        val targetLocation = File(sourceLocation)
        val bitmap: Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.parseColor(colorHex))
        saveImageToGallery(targetLocation, bitmap, Bitmap.CompressFormat.PNG)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Same 200x200 PNG thumbnail as the string overload, but takes an already resolved colour int, so
 * there is no parse step that can fail.
 */
fun AppCompatActivity.createSolidColorThumb(sourceLocation: String, color: Int): File? {
    return try {
        val bitmap: Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val targetLocation = File(sourceLocation)
        saveImageToGallery(targetLocation, bitmap, Bitmap.CompressFormat.PNG)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Deletes everything inside this folder, depth first so that each subfolder is empty before its
 * own delete call; the folder itself is left in place. A missing path or an unreadable listing
 * does nothing.
 */
fun File.deleteFolderWithItems() {
    if (!this.exists()) return

    if (listFiles() != null && listFiles()!!.isNotEmpty()) {
        for (child in listFiles()!!) {
            if (child.isDirectory) {
                child.deleteFolderWithItems()
                child.delete()
            } else {
                child.delete()
            }
        }
    }
}

/**
 * Only switches off change animations, the cross-fade on item updates; add, remove and move
 * animations keep running.
 */
fun RecyclerView.disableAnimation() {
    itemAnimator?.let {
        if (it is SimpleItemAnimator) {
            it.supportsChangeAnimations = false
        }
    }
}

/**
 * Extracts a font zip into the font directory on an io thread and reports back on the main thread
 * through extractListener.
 */
fun AppCompatActivity.doExtractFontZip(source: File, extractListener: FontSaveCallback) {

    val fontParent = StorageManager.getFontDirectory(applicationContext)!!
    //async call rxjava
    val disposables = CompositeDisposable()
    // defer delays all the work until subscribe, so the entry check and the extraction run on the
    // io scheduler and any exception they throw reaches onError.
    val observable = Observable.defer(Callable {
        // Runs before extraction so that an entry whose path would resolve outside the font
        // directory stops the whole unpack with IOException.
        source.checkZipEntriesWithin(fontParent)
        val zipFile = ZipFile(source)
        if (zipFile.isEncrypted)
            // Encrypted archives are opened with a password read from string resources;
            // unencrypted ones skip this step.
            zipFile.setPassword(resources.getString(R.string.ssh).toCharArray())
        zipFile.extractAll(fontParent)
        Observable.just(fontParent)
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val observer = object : DisposableObserver<String>() {
        override fun onComplete() {
            try {
                // Both arguments are the file name up to its first dot, so "serif.v2.zip" gives
                // "serif". A name without a dot makes substring throw, which is caught here, and
                // the listener is then not called.
                extractListener.onFontFileSaved(
                    source.name.substring(0, source.name.indexOf(".")),
                    source.name.substring(0, source.name.indexOf("."))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Receives the path check's IOException as well as any zip4j extraction error.
        override fun onError(e: Throwable) {
            extractListener.onFontSaveError(e)
        }

        override fun onNext(message: String) {
        }
    }

    observable.subscribe(observer)
    disposables.add(observer)
}

/**
 * Same flow as doExtractFontZip, but unpacks into the server template directory and reports the
 * extracted folder path.
 */
fun AppCompatActivity.doExtractTemplateZip(source: File, extractListener: FontSaveCallback) {

    val serverTemplateParent = StorageManager.getServerTemplateDirectory(applicationContext)!!
    //async call rxjava
    val disposables = CompositeDisposable()
    val observable = Observable.defer(Callable {
        source.checkZipEntriesWithin(serverTemplateParent)
        val zipFile = ZipFile(source)
        if (zipFile.isEncrypted)
            zipFile.setPassword(resources.getString(R.string.ssh).toCharArray())
        zipFile.extractAll(serverTemplateParent)
        Observable.just(serverTemplateParent)
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val observer = object : DisposableObserver<String>() {
        override fun onComplete() {
            try {
                val fileName: String =
                    source.name.substring(0, source.name.indexOf("."))
                // The folder path is the directory string and the name before the first dot joined
                // by plain concatenation, with no separator added.
                extractListener.onFontFileSaved(serverTemplateParent + fileName, fileName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(e: Throwable) {
            extractListener.onFontSaveError(e)
        }

        override fun onNext(message: String) {
        }
    }

    observable.subscribe(observer)
    disposables.add(observer)
}

/**
 * Throws IOException if any zip entry, once resolved, would land outside destDir, for example
 * through "../" segments; it reads entry names only and extracts nothing.
 */
@Throws(IOException::class)
private fun File.checkZipEntriesWithin(destDir: String) {
    val base = File(destDir).canonicalFile
    // The trailing separator stops a sibling such as /data/fonts2 from passing as inside
    // /data/fonts.
    val basePrefix = base.path.trimEnd(File.separatorChar) + File.separator
    java.util.zip.ZipFile(this).use { zip ->
        for (entry in zip.entries()) {
            val target = File(base, entry.name).canonicalFile
            // An entry that resolves to the base itself, such as "./", is allowed.
            if (target != base && !target.path.startsWith(basePrefix)) {
                throw IOException("Zip entry is outside of the target directory: " + entry.name)
            }
        }
    }
}

/**
 * TypedValue turns dp into pixels as value times density, and toInt truncates: 10 dp at density
 * 2.625 gives 26.25 and then 26.
 */
fun Int.dpToPx(context: Context, valueInDp: Int): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, valueInDp.toFloat(),
        context.resources.displayMetrics
    ).toInt()

/**
 * Universal Image Loader options: clear the view first, show the same transparent placeholder
 * while loading, for an empty URI and on failure, fade the image in over 160 ms, and cache in
 * memory and on disk.
 */
fun fadeInDisplayOptions(): DisplayImageOptions =
    DisplayImageOptions.Builder()
        .resetViewBeforeLoading(true)
        .displayer(FadeInBitmapDisplayer(160))
        .showImageOnLoading(R.drawable.loading_tranparent)
        .showImageForEmptyUri(R.drawable.loading_tranparent)
        .showImageOnFail(R.drawable.loading_tranparent)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build()

/**
 * Reads the file in one pass into a buffer sized by available() and decodes it as UTF-8; returns
 * null if opening or reading throws IOException.
 */
fun File.fileToString(): String? {
    var json: String? = null
    try {
        val `is` = FileInputStream(this)
        val size = `is`.available()
        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        json =
            String(buffer, Charset.forName("UTF-8"))
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}

/**
 * Tries three sources in order: the measured support action bar height, then the theme's
 * actionBarSize attribute, then 56 dp. Example: before layout the bar reports 0, so at density 3
 * the theme value or 168 px is used.
 */
fun AppCompatActivity.getActionBarHeight(): Int {
    var actionBarHeight = 0
    try {
        // Calculate ActionBar height
        if (supportActionBar != null) {
            actionBarHeight = supportActionBar!!.height
        }
        if (actionBarHeight > 0)
            return actionBarHeight
        val tv = TypedValue()
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight =
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }
        if (actionBarHeight <= 0) {
            actionBarHeight = 56.toPx()
        }
    } catch (e: Exception) {
        // Any exception while resolving falls back to the same 56 dp default.
        actionBarHeight = 56.toPx()
    }
    return actionBarHeight
}

/**
 * Same one-pass UTF-8 read as fileToString, but from the app's assets folder by relative file
 * name.
 */
fun AppCompatActivity.getAssetsJsonToString(fileName: String): String? {
    var json: String? = null
    try {
        val `is` = assets.open(fileName)
        val size = `is`.available()
        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        json =
            String(buffer, Charset.forName("UTF-8"))
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}

/**
 * The span count is 2 on phones, 3 on tablets and 4 on large tablets, from getSpanCount.
 */
fun AppCompatActivity.getCenterSnapGridLayoutManager(): SnappyGridLayoutManager =
    getCenterSnapGridLayoutManager(getSpanCount())


fun getCenterSnapHorizontalLayoutManager(activity: AppCompatActivity): SnappyLinearLayoutManager =
    activity.getCenterSnapLayoutManager(LinearLayoutManager.HORIZONTAL)


/**
 * Builds a linear manager that settles the nearest item in the centre, with 260 ms snap and seek
 * durations and a decelerating curve.
 */
fun AppCompatActivity.getCenterSnapLayoutManager(orientation: Int): SnappyLinearLayoutManager {
    val layoutManager = SnappyLinearLayoutManager(this)
    layoutManager.orientation = orientation
    layoutManager.setSnapType(SnapType.CENTER)
    layoutManager.setSnapDuration(260)
    layoutManager.setSeekDuration(260)
    layoutManager.setSnapInterpolator(DecelerateInterpolator())
    return layoutManager
}
/**
 * Grid counterpart of getCenterSnapLayoutManager, always horizontal, with the same centre snap and
 * 260 ms timings.
 */
fun AppCompatActivity.getCenterSnapGridLayoutManager(spanCount: Int): SnappyGridLayoutManager {
    val layoutManager = SnappyGridLayoutManager(this,spanCount)
    layoutManager.setSnapType(SnapType.CENTER)
    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    layoutManager.setSnapDuration(260)
    layoutManager.setSeekDuration(260)
    layoutManager.setSnapInterpolator(DecelerateInterpolator())
    return layoutManager
}
fun AppCompatActivity.getCenterSnapVerticalLayoutManager(): SnappyLinearLayoutManager =
    getCenterSnapLayoutManager(LinearLayoutManager.VERTICAL)


/**
 * Read from the system metrics on each access, unlike DENSITY_DPI, which is stored once.
 */
val AppCompatActivity.dip: Int
    get() = Resources.getSystem().displayMetrics.densityDpi

fun getEraserSize(): Int {
    // Scales a 150 px size by screen dpi relative to 420, in integer maths: 420 dpi gives 150, 280
    // dpi gives 100, and 160 dpi gives 24000 / 420, which truncates to 57.
    return 150 * (Resources.getSystem().displayMetrics.densityDpi) / 420
}

/**
 * Identical to File.fileToString but takes the file as a parameter.
 */
fun AppCompatActivity.getFileJsonToString(file: File): String? {
    var json: String? = null
    try {
        val `is` = FileInputStream(file)
        val size = `is`.available()
        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        json =
            String(buffer, Charset.forName("UTF-8"))
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}
/**
 * Each entry is a #RRGGBB string in the form Color.parseColor accepts, so any of them can be
 * passed to the string createSolidColorThumb.
 */
fun getMyColorList(): Array<String> = arrayOf(
        "#FFFFFF",
        "#000000",
        "#414141",
        "#646464",
        "#969696",
        "#BEBEBE",
        "#E1E1E1",
        "#400000",
        "#8C0000",
        "#D90000",
        "#FF2626",
        "#FF4D4D",
        "#FF7373",
        "#FFBFBF",
        "#663300",
        "#B25900",
        "#D96D00",
        "#FF8000",
        "#FFA64D",
        "#FFCC99",
        "#FFDFBF",
        "#403000",
        "#8C6900",
        "#B28500",
        "#D9A300",
        "#FFBF00",
        "#FFD24D",
        "#FFE599",
        "#304000",
        "#698C00",
        "#59B200",
        "#C9FF26",
        "#B9FF73",
        "#004030",
        "#008C69",
        "#00B285",
        "#00D9A3",
        "#26FFC9",
        "#73FFDC",
        "#BFFFEF",
        "#003040",
        "#00698C",
        "#0085B2",
        "#00A3D9",
        "#00BFFF",
        "#73DCFF",
        "#BFEFFF",
        "#002040",
        "#002F5E",
        "#004284",
        "#0059B2",
        "#006DD9",
        "#4DA6FF",
        "#99CCFF",
        "#001A66",
        "#00008C",
        "#0000D9",
        "#0040FF",
        "#4D4DFF",
        "#330066",
        "#5900B2",
        "#80FF00",
        "#9326FF",
        "#A64DFF",
        "#B973FF",
        "#DFBFFF",
        "#660066",
        "#8C008C",
        "#B200B2",
        "#D900D9",
        "#FF26FF",
        "#FF73FF",
        "#FFBFFF",
        "#853646",
        "#A84458",
        "#C57283",
        "#E0B4BC",
        "#F0D9DD",
        "#76623D",
        "#AA8F5E",
        "#BFAB86",
        "#D3C6AD",
        "#EAE3D7",
        "#4F6743",
        "#6C8D5C",
        "#93AF85",
        "#BCCDB4",
        "#65406A",
        "#945E9B",
        "#B893BD",
        "#DBC8DD",
        "#366967",
        "#4B9491",
        "#71B7B4",
        "#97CAC8",
        "#423773",
        "#5A4B9E",
        "#887CC0",
        "#B9B1DA"
    )

/**
 * Reads the platform's own navigation_bar_height dimension by name; getIdentifier returns 0 when
 * it is absent, which leads to a 56 dp fallback.
 */
fun AppCompatActivity.getNavigationBarHeight(): Int {
    var navigationBarHeight: Int
    try {
        // Calculate navigation bar height
        val resourceId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId)
        } else {
            // Same value as 56.toPx() but computed from this activity's metrics: density 2.75
            // gives 154 px.
            navigationBarHeight = (56 * resources.displayMetrics.density).toInt()
        }
    } catch (e: Exception) {
        navigationBarHeight = 56.toPx()
    }
    return navigationBarHeight
}

/**
 * Returns an intent for the app's own URI scheme when the package is installed, or the web page
 * otherwise.
 */
fun AppCompatActivity.getOpenFacebookIntent(context: Context): Intent {
    return try {
        if (isAppInstalled(applicationContext, "com.facebook.katana")) {
            // Throws NameNotFoundException if the package disappeared after the check, which lands
            // in the catch and gives the web intent.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1234567890"))
        } else {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/examplestudio")
            )
        }
    } catch (e: Exception) {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.facebook.com/examplestudio")
        )
    }
}

/**
 * Same installed-app or web fallback logic as getOpenFacebookIntent, for a different package.
 */
fun AppCompatActivity.getOpenInstagramIntent(context: Context): Intent {
    return try {
        if (isAppInstalled(applicationContext, "com.instagram.android")) {
            context.packageManager.getPackageInfo("com.instagram.android", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=examplestudio"))
        } else {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.instagram.com/examplestudio/")
            )
        }
    } catch (e: Exception) {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.instagram.com/examplestudio/")
        )
    }
}

/**
 * Picks one of 13 fixed colours by position modulo 13, so positions 1 and 14 both give
 * (255,185,115). A negative position gives a negative remainder, such as -1, and falls to the dark
 * grey else branch.
 */
fun getRandomBackgroundColor(position: Int): Int {
    val rgb: IntArray = when (position % 13) {
        0 -> intArrayOf(0, 163, 217)
        1 -> intArrayOf(255, 185, 115)
        2 -> intArrayOf(255, 96, 128)
        3 -> intArrayOf(144, 133, 115)
        4 -> intArrayOf(0, 178, 178)
        5 -> intArrayOf(66, 168, 99)
        6 -> intArrayOf(165, 191, 11)
        7 -> intArrayOf(255, 132, 132)
        8 -> intArrayOf(255, 185, 115)
        9 -> intArrayOf(187, 96, 169)
        10 -> intArrayOf(255, 115, 115)
        11 -> intArrayOf(65, 106, 175)
        12 -> intArrayOf(255, 166, 77)
        else -> intArrayOf(33, 33, 33)
    }
    return Color.rgb(rgb[0], rgb[1], rgb[2])
}

/**
 * Same 13-colour rotation as getRandomBackgroundColor, but returns a state list with the pressed
 * state at alpha 200; negative positions give black here instead of grey.
 */
fun Context.getRandomColorForBackground(position: Int): StateListDrawable {
    val rgb: IntArray = when (position % 13) {
        0 -> intArrayOf(0, 163, 217)
        1 -> intArrayOf(255, 185, 115)
        2 -> intArrayOf(255, 96, 128)
        3 -> intArrayOf(144, 133, 115)
        4 -> intArrayOf(0, 178, 178)
        5 -> intArrayOf(66, 168, 99)
        6 -> intArrayOf(165, 191, 11)
        7 -> intArrayOf(255, 132, 132)
        8 -> intArrayOf(255, 185, 115)
        9 -> intArrayOf(187, 96, 169)
        10 -> intArrayOf(255, 115, 115)
        11 -> intArrayOf(65, 106, 175)
        12 -> intArrayOf(255, 166, 77)
        else -> intArrayOf(0, 0, 0)
    }
    return getStateListDrawable(
        Color.rgb(rgb[0], rgb[1], rgb[2]),
        Color.argb(200, rgb[0], rgb[1], rgb[2])
    )
}

/**
 * Draws each character uniformly from 10 digits and 26 lowercase letters, so 36 options each;
 * length 0 gives "", and a negative length makes the StringBuilder constructor throw.
 */
fun getRandomString(length: Int): String {
    val characters = "0123456789qwertyuiopasdfghjklzxcvbnm"
    val randomString = StringBuilder(length)
    for (i in 0 until length) {
        randomString.append(characters[Random().nextInt(characters.length)])
    }
    return randomString.toString()
}

/**
 * getRealSize reports the full display including system bar areas, so it can be larger than
 * getScreenDimen.
 */
fun AppCompatActivity.getRealScreenDimen(): IntArray {
    val size = Point()
    windowManager.defaultDisplay.getRealSize(size)
    return intArrayOf(size.x, size.y)
}

/**
 * Recovers the rotation in whole degrees from scale-x (cos times scale) and skew-x (minus sin
 * times scale). Example: a 90 degree rotation stores 0 and -1, atan2 gives -90 and the negation
 * returns 90.
 */
val Matrix.rotationAngle: Float
    get() {
        val p = FloatArray(9)
        getValues(p)
        return -(atan2(p[1].toDouble(), p[0].toDouble()) * (180 / PI)).roundToLong().toFloat()
    }

/**
 * Uses system-wide metrics, which can exclude system decorations, unlike the real size above.
 */
fun AppCompatActivity.getScreenDimen(): IntArray {
    return intArrayOf(
        Resources.getSystem().displayMetrics.widthPixels,
        Resources.getSystem().displayMetrics.heightPixels
    )
}

/**
 * The boolean resources come from this module's qualified values folders, so the result follows
 * the device's configuration.
 */
fun Context.getSpanCount(): Int {
    return if (resources.getBoolean(R.bool.isTablet)) if (resources.getBoolean(R.bool.isLargeTablet)) 4 else 3 else 2
}

/**
 * Pressed is added first because StateListDrawable uses the first matching state, and the wildcard
 * matches every state, so placed first it would hide the pressed colour.
 */
fun getStateListDrawable(colorInt: Int, colorPressed: Int): StateListDrawable {
    val states = StateListDrawable()
    states.addState(
        intArrayOf(android.R.attr.state_pressed),
        ColorDrawable(colorPressed)
    )
    states.addState(StateSet.WILD_CARD, ColorDrawable(colorInt))
    return states
}

/**
 * Same name lookup as getNavigationBarHeight but for status_bar_height, with a 26 dp fallback.
 */
fun AppCompatActivity.getStatusBarHeight(): Int {
    var statusBarHeight: Int
    try {
        // Calculate status bar height
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        } else {
            statusBarHeight = (26 * resources.displayMetrics.density).toInt()
        }
    } catch (e: Exception) {
        statusBarHeight = 26.toPx()
    }
    return statusBarHeight
}

fun AppCompatActivity.hasStoragePermission(): Boolean {
    return EasyPermissions.hasPermissions(
        this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * INVISIBLE keeps the view's layout space; the guard skips a set when nothing would change.
 */
fun View.hide() {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
}

/**
 * Hides the keyboard for whichever field in this view's window currently has it.
 */
fun View.hideKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Any other exception than NameNotFoundException still propagates to the caller.
 */
fun isAppInstalled(context: Context, packageName: String): Boolean {
    return try {
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun AppCompatActivity.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no default network, which gives false before the
    // second lookup is reached.
    return connectivityManager.activeNetworkInfo != null && (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo!!.isConnected
}

/**
 * Only names containing .png, .jpg or .jpeg are judged by their last extension: "a.png" gives
 * true, "a.jpg" gives false, "a.png.jpg" gives false. Names without those parts, such as "photo",
 * give true.
 */
fun isPngImage(file: File): Boolean {
    val name = file.name
    if (name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg")) {
        val ext = name.substring(name.lastIndexOf("."))
        // A last extension shorter than 4 characters, as in "x.jpeg.b", skips the test and reaches
        // the true below.
        if (ext.length >= 4)
            return ext == ".png"
    }
    return true
}

val Context.isTablet
    get() = resources.getBoolean(R.bool.isTablet)

/**
 * Writes a debug line tagged _TAG_ and prefixed with the caller's class name; returns the byte
 * count from Log.d.
 */
fun AppCompatActivity.log(message: String): Int {
    return Log.d("_TAG_", "${this::class.java.simpleName}: $message")
}

/**
 * Sets both sides of the window to 45% of screen width and paints it the primary colour; returns
 * the same dialog so the call can be chained.
 */
fun AlertDialog.makeDialogSquare(): AlertDialog {
    if (window != null) {
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window?.attributes)
        lp.width = (Resources.getSystem().displayMetrics.widthPixels * .45F).toInt()
        lp.height = lp.width
        window?.attributes = lp
        window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
        )
    }
    return this
}

/**
 * Offers this image only to other apps whose package name contains shareApp, as a chooser, and
 * returns how many matched. It returns 0 when the activity is null or finishing, nothing matches,
 * or an exception occurs before the first match.
 */
fun File.performShareOn(
    activity: Activity?,
    shareApp: String,
    requestCode: Int,
    shareStringTag: String = "@ExampleStudio"
): Int {
    if (activity == null) return 0
    var hasShareApp = 0
    try {
        if (activity.isFinishing) return hasShareApp
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The FileProvider authority is the app's package name, so the manifest provider must be
        // declared with that authority for getUriForFile not to throw.
        sendIntent.setDataAndType(
            FileProvider.getUriForFile(activity, activity.packageName, this),
            "image/*"
        )
        val dataList: MutableList<Intent> = ArrayList()

        val pm = activity.applicationContext.packageManager
        // Only resolves the generic send intent to list candidate activities; it is never launched
        // itself.
        val resInfoList = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resInfo in resInfoList) {
            val packageName = resInfo.activityInfo.packageName
            val className = resInfo.activityInfo.name
            // The app's own activities are excluded so it cannot share to itself.
            if (packageName.equals(activity.packageName, ignoreCase = true)) continue
            // Substring match, so an empty shareApp accepts every other app.
            if (packageName.contains(shareApp)) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(
                    FileProvider.getUriForFile(activity, activity.packageName, this),
                    "image/*"
                )

                intent.putExtra(Intent.EXTRA_TEXT, "Shared from $shareStringTag")
                intent.putExtra(Intent.EXTRA_SUBJECT, "Shared from $shareStringTag")
                intent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        activity,
                        activity.packageName,
                        this
                    )
                )
                // The explicit component pins each intent to the exact activity found, and
                // LabeledIntent gives it that activity's label and icon in the chooser.
                intent.component = ComponentName(packageName, className)
                val labeledIntent = LabeledIntent(
                    intent,
                    packageName,
                    resInfo.loadLabel(pm),
                    resInfo.icon
                )
                labeledIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                labeledIntent.setDataAndType(
                    FileProvider.getUriForFile(activity, activity.packageName, this),
                    "image/*"
                )

                labeledIntent.putExtra(Intent.EXTRA_TEXT, "Shared from $shareStringTag")
                labeledIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared from $shareStringTag")
                labeledIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        activity,
                        activity.packageName,
                        this
                    )
                )
                // Inserting at index hasShareApp always appends, keeping the resolver's order.
                dataList.add(hasShareApp, labeledIntent)
                ++hasShareApp
            }
        }

        if (hasShareApp == 0)
            return hasShareApp
        // The last match becomes the chooser's main target and the rest become initial intents:
        // with 3 matches, the third is the target and the first two are extras.
        val chooserIntent = Intent.createChooser(dataList.removeAt(dataList.size - 1), "Share with")

        // add all your remaining items to an array
        val extraIntents =
            dataList.toTypedArray<Parcelable>()
        // add extra initial intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
        activity.startActivityForResult(chooserIntent, requestCode)

    } catch (e: Exception) {
        // Failures are only logged; the count built so far is still returned even if the chooser
        // never opened.
        e.printStackTrace()
    }

    return hasShareApp
}

fun EditText.placeCursorToEnd() {
    setSelection(text.length)
}

/**
 * Starts every animator in the list together, with the set's 160 ms duration applied to each of
 * them.
 */
fun AnimatorSet.playMultiple(animatorList: ArrayList<Animator>) {
    playTogether(animatorList)
    duration = 160
    start()
}

/**
 * Treats the receiver as an sp value and returns pixels: 10 at a scaled density of 3 gives 30.0.
 */
fun Int.pxToSp(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(), Resources.getSystem().displayMetrics
    )

/**
 * Maps a value in [minRange, maxRange] onto 0..100: value 5 in 0..10 gives 50. Equal bounds divide
 * by zero, giving NaN, and roundToInt throws on NaN.
 */
fun rangeToProgress(rangeValue: Float, minRange: Float, maxRange: Float): Int {
    return (((rangeValue - minRange) * 100F) / (maxRange - minRange)).roundToInt()
}
/**
 * Inverse of rangeToProgress: progress 50 in 0..10 gives 5.0.
 */
fun rangeValue(progress: Int, minRange: Float, maxRange: Float): Float {
    return (((maxRange - minRange) * progress) / 100F) + minRange
}

/**
 * Same mapping as rangeValue but over four steps: value 2 in 0..10 gives 5.0.
 */
fun rangeValueTo4(value:Int,minRange: Float, maxRange: Float): Float {
    return (((maxRange - minRange) * value) / 4F) + minRange
}

/**
 * Asks the media scanner to index one path; the completion callback does nothing.
 */
fun AppCompatActivity.refreshAndroidGallery(path: String) {
    MediaScannerConnection.scanFile(this, arrayOf(path), null) { path, uri -> }
}

/**
 * Walks this folder recursively and asks the media scanner to index every file whose name contains
 * .jpg or .png in any case; names with only .jpeg do not match.
 */
fun File.refreshGallery(context: Context) {
    val files = this.listFiles() ?: return
    for (i in files.indices) {
        if (files[i].isDirectory) {
            files[i].refreshGallery(context)
        }
        if (files[i].name.lowercase(Locale.ENGLISH).contains(".jpg") ||
            files[i].name.lowercase(Locale.ENGLISH).contains(".png")
        ) {
            val file = files[i]
            // Sends both the old scan broadcast and a MediaScannerConnection request for each
            // file.
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(file.absolutePath)
                )
            )
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                null
            ) { path, uri ->
                // Called after the file is scanned.
                Log.d("_TAG_", "File: 807 : " + uri + " refreshed")
            }
        }
    }
}

/**
 * Fits the size held in this, as width then height, inside maxWidth by maxHeight while keeping its
 * aspect ratio. Wide or square sizes are first fitted to the width and tall ones to the height,
 * then both sides shrink if the other side still overflows.
 */
fun DoubleArray.resizeInRangeOf(maxWidth: Double, maxHeight: Double): DoubleArray {
    var width = maxWidth
    var height = maxHeight
    // Example: 400x200 into 300x100 scales by 0.75 to a height of 150, which exceeds 100, so both
    // shrink by 2/3 to 200x100.
    if (this[0] / this[1] >= 1) {
        val scale = width / this[0]
        var hh = this[1] * scale
        if (hh > height) {
            val rr = height / hh
            hh *= rr
            width *= rr
        }
        height = hh
    } else {
        // Example: 100x200 into 300x300 scales by 1.5 to a width of 150, which fits, giving
        // 150x300.
        val scale = height / this[1]
        var ww = this[0] * scale
        if (ww > width) {
            val rr = width / ww
            ww *= rr
            height *= rr
        }
        width = ww
    }
    return doubleArrayOf(width, height)
}

/**
 * Writes the bitmap to file at quality 100, which PNG ignores because it is lossless; returns the
 * file, or null on IOException. The use block closes the stream even when compression throws.
 */
fun saveImageToGallery(file: File, bmp: Bitmap, format: Bitmap.CompressFormat): File? {
    return try {
        FileOutputStream(file).use { out ->
            bmp.compress(format, 100, out)
            out.flush()
        }
        file
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Widens the dialog to 65% of screen width on tablets only; on phones and for windowless dialogs
 * nothing changes.
 */
fun Context.setDialogWidth(dialog: Dialog) {
    if (isTablet && dialog.window != null) {
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = (resources.displayMetrics.widthPixels * .65F).toInt()
        dialog.window!!.attributes = lp
    }
}

fun SeekBar.setMaxWithProgressAnimation(maxValue: Int, progressValue: Int) {
    // max is set first so the new progress is not clamped to the old maximum.
    max = maxValue
    // API 24 and up has a built-in animated setProgress; older versions animate from the current
    // progress to the target over 260 ms with a ValueAnimator.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progressValue, true)
    } else {
        val progressAnimator = ValueAnimator()
        progressAnimator.duration = 260
        progressAnimator.interpolator = LinearInterpolator()
        //Init with current progress value.
        progressAnimator.setIntValues(progress, progressValue)
        progressAnimator.addUpdateListener { valueAnimator ->
            //Update the value to the latest value.
            progress = valueAnimator.animatedValue as Int
        }
        progressAnimator.start()
    }
}

/**
 * Turns off split touch dispatch, nested scrolling, clipping to padding and overscroll glow, so
 * items can draw into the padding area, then disables change animations.
 */
fun RecyclerView.setMyRecyclerConfig() {
    isMotionEventSplittingEnabled = false
    isNestedScrollingEnabled = false
    clipToPadding = false
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    disableAnimation()
}

/**
 * Same API-level split as setMaxWithProgressAnimation, leaving max unchanged.
 */
fun SeekBar.setProgressWithAnimation(progressValue: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progressValue, true)
    } else {
        val progressAnimator = ValueAnimator()
        progressAnimator.duration = 260
        progressAnimator.interpolator = LinearInterpolator()
        //Init with current progress value.
        progressAnimator.setIntValues(progress, progressValue)
        progressAnimator.addUpdateListener { valueAnimator ->
            //Update the value to the latest value.
            progress = valueAnimator.animatedValue as Int
        }
        progressAnimator.start()
    }
}

/**
 * Sends this image with no chooser to whatever handles an implicit image send; if no activity
 * handles it, startActivityForResult throws ActivityNotFoundException, which is not caught here.
 */
fun File.shareToEveryone(
    context: Activity,
    requestCode: Int,
    shareStringTag: String = "@ExampleStudio"
) {
    val sendIntent = Intent(Intent.ACTION_SEND)
    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    sendIntent.setDataAndType(
        FileProvider.getUriForFile(context, context.packageName, this),
        "image/*"
    )
    sendIntent.putExtra(Intent.EXTRA_TEXT, "Shared from $shareStringTag")
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared from $shareStringTag")
    sendIntent.putExtra(
        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
            context,
            context.packageName,
            this
        )
    )

    context.startActivityForResult(sendIntent, requestCode)
}

fun View.show() {

    if (visibility != View.VISIBLE)
        visibility = View.VISIBLE
}

/**
 * Shows a one-button dialog with the exception's message, or a generic server error string when
 * the message is null; nothing is shown once the activity is finishing.
 */
fun AppCompatActivity.showErrorAlert(e: Throwable) {
    if (!isFinishing) {
        val message = e.message ?: getString(R.string.txt_server_error)
        AlertDialog.Builder(this).apply {
            setIcon(R.drawable.icon_wifi_no_signal)
            setTitle("Oops...")
            setMessage(message)
            setPositiveButton(R.string.dismiss) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        }.show()
    }

}

/**
 * SHOW_IMPLICIT asks for the keyboard without forcing it, so the input method may decline; the
 * view usually needs focus first.
 */
fun View.showKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.startFadeInAnimation() {
    // Alpha is reset to 0 so that alphaBy(1) always ends fully opaque.
    alpha = 0f
    animate()
        .alphaBy(1F)
        .setDuration(160)
        .setInterpolator(LinearInterpolator())
        .start()
}

/**
 * Shrinks the view to 80% in both axes and back over 300 ms.
 */
fun View.startPulseAnimation() {

    val scaleAnimation = AnimatorSet()
    val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1F, 0.8F, 1F)
    val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1F, 0.8F, 1F)
    val holder = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY)
    holder.interpolator = DecelerateInterpolator()
    holder.duration = 300
    scaleAnimation.play(holder)
    scaleAnimation.start()
}

/**
 * Starts 30 dp lower and transparent, then rises into place while fading in over 120 ms.
 */
fun View.startTranslateFadeInAnimation() {
    alpha = 0f
    translationY = 30.toPx().toFloat()
    animate()
        .translationY(0F)
        .alphaBy(1F)
        .setDuration(120)
        .setInterpolator(LinearInterpolator())
        .start()
}

/**
 * Example: a timestamp of 42 gives "th_42.png"; the default uses the current time in milliseconds.
 */
fun thumbName(timeStamp: Long = System.currentTimeMillis()) = "th_$timeStamp.png"

/**
 * Truncates: 100 px at density 2.625 is 38.09 and gives 38.
 */
fun toDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Sends this file as a zip attachment to the mail client package checked first; when it is not
 * installed, the method does nothing.
 */
fun File.toMail(activity: Activity) {
    if (isAppInstalled(activity, "com.google.android.gm")) {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/zip"
        }
        var gmail: ResolveInfo? = null
        // Picks the last resolver whose package ends in .gm or whose activity name contains gmail;
        // if none matches, the intent stays implicit.
        activity.packageManager.queryIntentActivities(emailIntent, 0)
            .forEach {
                val packageName = it.activityInfo.packageName
                if (packageName.endsWith(".gm") || it.activityInfo.name.lowercase(Locale.ENGLISH)
                        .contains("gmail")
                ) gmail = it
            }
        gmail?.activityInfo?.apply {
            emailIntent.setClassName(packageName, name)
        }
        with(emailIntent) {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@studio.example"))
            putExtra(Intent.EXTRA_SUBJECT, name)
            putExtra(Intent.EXTRA_TEXT, "Zip file $name")
            putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    activity,
                    activity.packageName,
                    this@toMail
                )
            )
        }
        // 0x1020 is the request code the caller sees in onActivityResult.
        activity.startActivityForResult(emailIntent, 0x1020)
    }
}

/**
 * Truncates toward zero: 16 at density 2.625 is 42.0 and gives 42.
 */
fun Int.toPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Like toPx but keeps the fraction: 16 at density 2.625 gives 42.0.
 */
fun toPxInFloat(sp: Int): Float {
    return sp * Resources.getSystem().displayMetrics.density
}

/**
 * With COMPLEX_UNIT_PX, applyDimension returns the input unchanged.
 */
fun toSp(sp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        sp,
        Resources.getSystem().displayMetrics
    )
}

/**
 * Overwrites the file at jsonPath with data; an IOException is only logged.
 */
fun writeData(jsonPath: String, data: String) {
    try {
        FileWriter(File(jsonPath)).use { jsonWriter ->
            jsonWriter.write(data)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Returns the input data whether or not the write succeeded, so callers cannot detect a failed
 * write from the result.
 */
fun writeDataToJson(jsonPath: String, data: String): String {
    try {
        FileWriter(File(jsonPath)).use { jsonWriter ->
            jsonWriter.write(data)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return data
}
/**
 * Null or empty data skips the write, leaving any existing file content untouched.
 */
fun File.writeData(data: String?) {
    try {
        if (!data.isNullOrEmpty()) {
            FileWriter(this).use { jsonWriter ->
                jsonWriter.write(data)
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
/**
 * For an AppCompatActivity receiver, Kotlin picks the more specific extension above; this one
 * serves every other Context.
 */
fun Context.getAssetsJsonToString(fileName: String): String? {
    var json: String? = null
    try {
        val `is` = assets.open(fileName)
        val size = `is`.available()
        val buffer = ByteArray(size)
        `is`.read(buffer)
        `is`.close()
        json =
            String(buffer, Charset.forName("UTF-8"))
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}
