/*
 * Crops and rotates one image with the uCrop views and returns the saved file's path to the
 * caller. onCreate reads the input path and output folder from the intent and loads the image
 * through setupInputImage, which also sets up the crop views. It then links a snapping list of
 * size presets to the overlay's aspect ratio, a wheel to rotation, and buttons to reset, cancel
 * and save. cropAndSave covers the lower controls with a progress view while the crop view writes
 * the file, then sets the result and finishes. freestyleEnabled and aspectRatio are shared between
 * the snap callback and the reset button.
 */
package com.tordevik.postro.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.editor.dpToPixels
import app.snap.SnapNotifyMode
import app.snap.SnapPositionListener
import app.snap.attachSnapHelper
import com.tordevik.postro.R
import com.tordevik.postro.home.adapter.CropSizeAdapter
import com.tordevik.postro.home.adapter.CropSizeAdapter.CropSizeListener
import com.lanrator.lib.constant.layoutmanager.CenterLayoutManager
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.util.FileUtils
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView
import java.io.File

/**
 * Implements CropSizeListener so the size adapter can ask this activity to scroll the preset list.
 */
class UcropFreeCropActivity : AppCompatActivity(), CropSizeListener {

    /**
     * Chooses how inputImagePath becomes a Uri: true treats it as a file system path, false parses
     * it as a Uri string.
     */
    private var isChanged: Boolean = false
    /**
     * Both paths are set only in onCreate after the extras check; when either extra is missing the
     * activity finishes before they are set.
     */
    private lateinit var inputImagePath: String
    private lateinit var outPutImageFolder: String
    /**
     * Stays null until the first save; kept afterwards so hideBlockingView can detach it.
     */
    private var blockingView: FrameLayout? = null

    lateinit var layoutManager: LinearLayoutManager
    lateinit var layoutCropSizeAdapter: CropSizeAdapter
 private   lateinit var snapHelper: LinearSnapHelper

    private val container by lazy { findViewById<ConstraintLayout>(R.id.container) }
    private val recycler_view_size by lazy { findViewById<RecyclerView>(R.id.recycler_view_size) }
    private val ucrop by lazy { findViewById<UCropView>(R.id.ucrop) }
    private val rotate_scroll_wheel by lazy { findViewById<HorizontalProgressWheelView>(R.id.rotate_scroll_wheel) }
    private val image_view_reset_angle by lazy { findViewById<View>(R.id.image_view_reset_angle) }
    private val image_view_cancel by lazy { findViewById<View>(R.id.image_view_cancel) }
    private val image_view_ok by lazy { findViewById<View>(R.id.image_view_ok) }
    private val image_view_reset by lazy { findViewById<View>(R.id.image_view_reset) }

    var freestyleEnabled = true
    var aspectRatio: Float = 1f

    /**
     * PNG is only the starting value; setupInputImage replaces it based on the input file's
     * extension.
     */
    private var compressFormat = Bitmap.CompressFormat.PNG
    /**
     * offset and extra are ignored; the smooth scroll ends in a snap, which applies the preset
     * through onItemSnapped.
     */
    override fun scrollToSizePosition(position: Int, offset: Int, extra: Int) {
        recycler_view_size.smoothScrollToPosition(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning before setContentView means no lazy view lookup runs when the activity is
        // closed for missing input.
        if (!intent.hasExtra("image_path") || !intent.hasExtra("folder_path")) {
            finish()
            return
        } else {
            inputImagePath = intent.getStringExtra("image_path")!!
            outPutImageFolder = intent.getStringExtra("folder_path")!!
            isChanged = intent.getBooleanExtra("is_changed", false)
        }

        setContentView(R.layout.activity_ucrop_manual)

        // Must follow setContentView, because the lazy view properties look views up in the
        // inflated layout.
        setupInputImage()
        layoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_size.layoutManager = layoutManager
        layoutCropSizeAdapter = CropSizeAdapter(applicationContext, this)
        recycler_view_size.adapter = layoutCropSizeAdapter
        // Cache size equals the item count, so every preset item view is kept once created.
        recycler_view_size.setItemViewCacheSize(layoutCropSizeAdapter.itemCount)

        // Compute side padding so the first item can center: (screenWidth - desiredItemWidth) / 2
        val screenWidth = applicationContext.resources.displayMetrics.widthPixels
        // Example: on a 1080 px wide screen, if 88 dp gives 242 px, each side gets (1080 - 242) /
        // 2 = 419 px, so the first and last items can reach the center.
        val desiredItemWidth: Int = 88.dpToPixels()
        val sidePadding = (screenWidth - desiredItemWidth) / 2
        recycler_view_size.setPadding(sidePadding, recycler_view_size.paddingTop , sidePadding, recycler_view_size.paddingBottom)

        snapHelper = LinearSnapHelper()
        
        // Of the listener callbacks, only onItemSnapped has a body; it is given to
        // attachSnapHelper with NOTIFY_ON_SCROLL_STATE_IDLE.
        recycler_view_size.attachSnapHelper(
            false,
            snapHelper,
            SnapNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : SnapPositionListener {
                override fun onScrollStarted() {}

                override fun onSnapPositionSettled(snapPosition: Int) {}

                @SuppressLint("SetTextI18n")
                override fun onItemSnapped(position: Int, view: View?) {
                    if (freestyleEnabled && recycler_view_size.adapter != null) {
                        // Each size entry is parsed as "W x H"; for "16 x 9" aspectRatio becomes
                        // 16 / 9 ≈ 1.78. Position 0 is parsed too, so its entry must also split
                        // into two numbers or toFloat throws.
                        val dPos = layoutCropSizeAdapter.sizes[position].split(" x ");
                        layoutCropSizeAdapter.selectPosition(position);

                        aspectRatio = dPos[0].toFloat() / dPos[1].toFloat()
                        setCropRatioSelected(true)

                        // Position 0 means free crop: freestyle stays on and a target ratio of 0f
                        // leaves the frame unlocked. Any other position locks the frame to the
                        // parsed ratio.
                        if (position > 0) {
                            ucrop.overlayView.freestyleCropMode = OverlayView.FREESTYLE_CROP_MODE_DISABLE
                            ucrop.cropImageView.targetAspectRatio = aspectRatio

                        } else {
                            ucrop.overlayView.freestyleCropMode = OverlayView.FREESTYLE_CROP_MODE_ENABLE
                            ucrop.cropImageView.targetAspectRatio = 0f
                        }
                    }


                }
            })

        // Scrolls to the first preset at start so the free crop entry is the one centered.
        recycler_view_size.smoothScrollToPosition(0)

        rotate_scroll_wheel.setScrollingListener(object : HorizontalProgressWheelView.ScrollingListener {
            override fun onScroll(delta: Float, totalDistance: Float) {
                // Rotation is the wheel delta divided by 42; a delta of 84 rotates the image by 2
                // degrees.
                ucrop.cropImageView.postRotate(delta / 42)
            }

            override fun onScrollEnd() {
                // After rotating, the image is fitted back to cover the crop bounds once the wheel
                // stops.
                ucrop.cropImageView.setImageToWrapCropBounds()
            }

            override fun onScrollStart() {
                // Stops any running wrap animation so it does not fight the rotation the user is
                // starting.
                ucrop.cropImageView.cancelAllAnimations()
            }
        })
        rotate_scroll_wheel.setMiddleLineColor(ContextCompat.getColor(applicationContext, R.color.colorAccent))

        image_view_reset_angle.setOnClickListener {
            // Rotating by the negative of the current angle brings the angle back to 0.
            ucrop.cropImageView.postRotate(-ucrop.cropImageView.currentAngle)
            ucrop.cropImageView.setImageToWrapCropBounds()
        }

        image_view_cancel.setOnClickListener { finish() }

        image_view_ok.setOnClickListener {
            cropAndSave()
        }

        // Restores free crop, zero angle and minimum zoom. The list reset is posted to a Handler,
        // so it runs after this click is handled; the scroll to position 0 then snaps and
        // re-applies free crop mode.
        image_view_reset.setOnClickListener {
            ucrop.overlayView.freestyleCropMode = OverlayView.FREESTYLE_CROP_MODE_ENABLE
            ucrop.cropImageView.targetAspectRatio = 0f
            ucrop.cropImageView.postRotate(-ucrop.cropImageView.currentAngle)
            ucrop.cropImageView.zoomOutImage(ucrop.cropImageView.minScale)
            ucrop.cropImageView.setImageToWrapCropBounds()

            Handler().post {
                freestyleEnabled = true
                recycler_view_size.smoothScrollToPosition(0)
                layoutCropSizeAdapter.selectPosition(0)
            }


        }
    }

    /**
     * All four callbacks have empty bodies, so load progress, transforms and load errors cause no
     * change in this screen.
     */
    inner class TransformListener : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {}

        override fun onScale(currentScale: Float) {}

        override fun onLoadComplete() {}

        override fun onLoadFailure(e: Exception) {}
    }

    override fun onDestroy() {
        container?.removeAllViews()
        super.onDestroy()
    }

    /**
     * Example: "photo.PNG" gives PNG and an output "Image_<millis>.png"; "photo.jpg" or a name
     * without extension gives JPEG and ".jpeg". The millisecond timestamp names a new file in the
     * output folder.
     */
    private fun setupInputImage() {
        try {
            setupCropView()
            val inputFile = File(inputImagePath)
            val isPng = inputFile.extension.equals("png", ignoreCase = true)
            compressFormat = if (isPng) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            val outFile = File(outPutImageFolder, "Image_${System.currentTimeMillis()}" + if (isPng) ".png" else ".jpeg")

            ucrop.cropImageView.setTransformImageListener(TransformListener())
            if (isChanged) {
                ucrop.cropImageView.setImageUri(Uri.fromFile(File(inputImagePath)), Uri.fromFile(outFile))
            } else {
                ucrop.cropImageView.setImageUri(Uri.parse(inputImagePath), Uri.fromFile(outFile))
            }
        } finally {

        }
    }


    /**
     * Configures rotation and scaling, a square frame, a 2 x 2 grid, a zoom limit of 10 times and
     * a 500 ms animation for fitting the image back into the crop bounds.
     */
    private fun setupCropView() {
        ucrop.cropImageView.setRoundCropEnabled(false)
        ucrop.cropImageView.setRotateEnabled(true)
        ucrop.cropImageView.setScaleEnabled(true)
        ucrop.cropImageView.setRoundCropEnabled(false)

        with(ucrop.overlayView) {
            setRoundCropEnabled(false)
        }


        with(ucrop.cropImageView) {
            maxBitmapSize = 0
            setMaxScaleMultiplier(10f)
            setImageToWrapCropBoundsAnimDuration(500)
        }



        with(ucrop.overlayView) {

            setDimmedColor(ContextCompat.getColor(applicationContext, R.color.ucrop_color_default_dimmed))
            setCircleDimmedLayer(false)
            setShowCropFrame(true)
            setCropFrameColor(ContextCompat.getColor(applicationContext, R.color.ucrop_color_default_crop_frame))
            setCropFrameStrokeWidth(resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width))
            setShowCropGrid(true)
            setCropGridRowCount(2)
            setCropGridColumnCount(2)
            setCropGridColor(ContextCompat.getColor(applicationContext, R.color.ucrop_color_default_crop_grid))
            setCropGridStrokeWidth(resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width))
        }

        // A target ratio of 0f starts the screen in free crop, which matches preset 0.
        ucrop.cropImageView.targetAspectRatio = 0f

    }


    fun setCropRatioSelected(isSelected: Boolean) {


    }

    /**
     * Removes the view only if it is still attached; the field keeps the reference.
     */
    private fun hideBlockingView() {
        if (blockingView != null) {
            if (blockingView!!.parent != null) container.removeView(blockingView)
        }
    }

    /**
     * Creates a new layer each call, spanning from below image_view_reset to the container bottom.
     * Being clickable and focusable, it takes the touches meant for the controls under it while
     * the save runs.
     */
    private fun addBlockingView() {
        blockingView = FrameLayout(this)
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            startToStart = R.id.container
            endToEnd = R.id.container
            bottomToBottom = R.id.container
            topToBottom = R.id.image_view_reset
        }
        blockingView?.layoutParams = params
        val pBar = ProgressBar(applicationContext)
        blockingView!!.addView(pBar)
        val lParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        lParam.gravity = Gravity.CENTER
        pBar.layoutParams = lParam
        blockingView!!.isClickable = true
        blockingView!!.isFocusable = true
        container.addView(blockingView)
        // Any exception while tinting the bar is swallowed, so a tint failure cannot stop the
        // save.
        try {
            DrawableCompat.setTint(pBar.progressDrawable, ContextCompat.getColor(applicationContext, R.color.colorAccent))
            pBar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(applicationContext, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
        } catch (ex: Exception) {
            // silent
        }
    }

    /**
     * Saves at quality 100 in the format chosen from the input extension. On success the real path
     * of the written file is returned under "image_path", the same key used for input. On failure
     * the blocker is removed and the activity stays open.
     */
    private fun cropAndSave() {
        addBlockingView()
        ucrop.cropImageView.cropAndSaveImage(compressFormat, 100, false, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                val data = Intent()
                data.putExtra("image_path", FileUtils.getPath(applicationContext, resultUri))
                setResult(RESULT_OK, data)
                hideBlockingView()
                finish()
            }

            override fun onCropFailure(t: Throwable) {
                t.printStackTrace()
                hideBlockingView()
            }
        })
    }


}
