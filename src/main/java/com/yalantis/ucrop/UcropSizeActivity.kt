/*
 * Hosts an image crop screen that reads its settings, colors and input and output image URIs from
 * the launching Intent, then lets the user pan, zoom, rotate and pick a crop ratio before saving.
 * onCreate wires the views, then setImageData applies the Intent options and starts loading the
 * image, and addBlockingView covers the screen with a loader until the transform listener reports
 * that loading has finished. Snapping the horizontal size list to an item sets the target aspect
 * ratio of the crop view, and the rotate wheel and buttons turn the image. Tapping the crop icon
 * saves the cropped bitmap through a callback that writes the result Intent and finishes; load,
 * crop or cancel failures instead return result code 96 with the throwable.
 */
package com.yalantis.ucrop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.lanrator.lib.constant.layoutmanager.CenterLayoutManager
import com.yalantis.ucrop.adapter.UCropLayoutSizeAdapter
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.databinding.ActivityUcropLayoutBinding
import com.yalantis.ucrop.util.BitmapLoadUtils
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView

import java.util.Locale

import kotlin.math.min

import h2.OnSnapPositionChangeListener
import h2.SnapBehavior
import h2.SnappingUtil
import w9.ColorUtils
import w9.DimenUtils

class UcropSizeActivity: AppCompatActivity(), UCropLayoutSizeAdapter.OnLayoutSizeListener {
    /**
     * Read from the launching Intent and passed back unchanged in the success result.
     */
    private var isReplace = false
    private val DEFAULT_COMPRESS_QUALITY = 100
    private val DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
    /**
     * Divisor that turns wheel scroll distance into rotation; a scroll delta of 84 becomes
     * postRotate(2f).
     */
    private val ROTATE_WIDGET_SENSITIVITY_COEFFICIENT = 42
    /**
     * Built once on first use; while clickable it sits over the content below the app bar and
     * swallows touches.
     */
    private var mBlockingView: FrameLayout? = null
    private var mCompressFormat = DEFAULT_COMPRESS_FORMAT
    private var mCompressQuality = DEFAULT_COMPRESS_QUALITY
    private var mActiveControlsWidgetColor = 0
    private var mInActiveControlsWidgetColor = 0
    private var mRootViewBackgroundColor = 0
    private var mRootViewBackgroundSurfaceColor = 0
    /**
     * Guards cropAndSaveImage so a second tap during a running save does not start a second crop;
     * every callback clears it.
     */
    private var isSaving = false
    private lateinit var binding: ActivityUcropLayoutBinding
    /**
     * Filled once from the crop view's first global layout.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private lateinit var uCropLayoutSizeAdapter: UCropLayoutSizeAdapter
    private lateinit var mGestureCropImageView: GestureCropImageView
    private lateinit var mOverlayView: OverlayView

    /**
     * Constraints pin the view to the container's start, end and bottom and to the app bar's
     * bottom edge, so the app bar stays usable during loading. addView runs on every call, so the
     * view must not already be attached.
     */
    private fun addBlockingView() {
        if (mBlockingView == null) {
            mBlockingView = FrameLayout(this)
            val lp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            lp.startToStart = binding.container.id
            lp.topToBottom = binding.appBarLayout.id
            lp.endToEnd = binding.container.id
            lp.bottomToBottom = binding.container.id
            mBlockingView!!.setLayoutParams(lp)
            mBlockingView!!.setClickable(true)
        }
        binding.container.addView(mBlockingView)
        // Shows the animated loader on the crop button while the image loads; onLoadComplete swaps
        // it for the check icon.
        animateSaveIcon()
    }

    private fun animateSaveIcon() {
        val vectorDrawable = ContextCompat.getDrawable(
            applicationContext,
            R.drawable.ucrop_vector_loader
        )
        if (vectorDrawable != null) {
            try {
                // mutate gives this drawable its own state, so the tint below does not reach other
                // users of the same resource.
                vectorDrawable.mutate()
                // SRC_IN keeps the loader's shape and paints it fully in the active controls
                // color.
                vectorDrawable.setColorFilter(
                    PorterDuffColorFilter(
                        mActiveControlsWidgetColor,
                        PorterDuff.Mode.SRC_IN
                    )
                )
                binding.imageViewCrop.setImageDrawable(vectorDrawable)
                if (vectorDrawable is Animatable) {
                    (vectorDrawable as Animatable).start()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }


    private fun cropAndSaveImage() {
        if (isSaving) {
            return
        }
        isSaving = true
        // Blocks touches during saving; each of the three callbacks below releases it before
        // finishing.
        mBlockingView?.isClickable = true
        animateSaveIcon()
        mGestureCropImageView.cropAndSaveImage(
            mCompressFormat, mCompressQuality,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    mBlockingView?.isClickable = false
                    isSaving = false
                    // The ratio is read from the crop view at callback time, so it reflects the
                    // last size item snapped or 0 for free crop.
                    setResultUri(
                        resultUri,
                        mGestureCropImageView.targetAspectRatio,
                        offsetX,
                        offsetY,
                        imageWidth,
                        imageHeight
                    )
                    finish()
                }

                override fun onCropFailure(t: Throwable) {
                    mBlockingView?.isClickable = false
                    isSaving = false
                    setResultError(t)
                    finish()

                }

                // A cancel is reported through the same error path as a failure, with result code
                // 96.
                override fun onCropCancelled() {
                    mBlockingView?.isClickable = false
                    isSaving = false
                    setResultError(Exception("Operation Cancelled by user."))
                    finish()
                }
            }
        )
    }


    /**
     * Integer color extras are resource ids that ColorUtils turns into colors; any missing extra
     * falls back to the default shown beside it.
     */
    private fun processOptions(intent: Intent) {
        isReplace = intent.getBooleanExtra("com.yalantis.ucrop.REPLACE", false)
        mActiveControlsWidgetColor =
            ColorUtils.getColor(
                this, intent.getIntExtra(
                    "com.yalantis.ucrop.UcropColorControlsWidgetActive",
                    R.color.ucrop_color_active_controls_color
                )
            )
        mInActiveControlsWidgetColor =
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.UcropColorControlsWidgetInActive",
                    R.color.ucrop_color_active_controls_color
                )
            )
        mRootViewBackgroundColor =
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.UcropRootViewBackgroundColor",
                    R.color.ucrop_color_crop_background
                )
            )
        mRootViewBackgroundSurfaceColor =
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.UcropRootViewBackgroundColor",
                    R.color.ucrop_color_crop_background
                )
            )
        // The window background and both system bars take the root background color, so the screen
        // edges match the content.
        window.setBackgroundDrawable(
            ColorDrawable(mRootViewBackgroundColor)
        )
        window.statusBarColor = mRootViewBackgroundColor
        window.navigationBarColor = mRootViewBackgroundColor

        val compressionFormatName =
            intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName")
        // A null or empty name falls back to JPEG; any other name must match a
        // Bitmap.CompressFormat constant exactly, or valueOf throws IllegalArgumentException.
        val format =
            if (compressionFormatName != null && !compressionFormatName.isEmpty()) Bitmap.CompressFormat.valueOf(
                compressionFormatName
            ) else null
        mCompressFormat = format ?: DEFAULT_COMPRESS_FORMAT
        mCompressQuality = intent.getIntExtra(
            "com.yalantis.ucrop.CompressionQuality",
            DEFAULT_COMPRESS_QUALITY
        )

        // Bases Options

        mGestureCropImageView.setMaxBitmapSize(
            intent.getIntExtra(
                "com.yalantis.ucrop.MaxBitmapSize",
                BitmapLoadUtils.calculateMaxBitmapSize(applicationContext)
            )
        )
        // Clamps the size set just above to the size computed for the device, so the extra can
        // only lower it; an extra of 8000 with a computed 4096 ends at 4096.
        mGestureCropImageView.setMaxBitmapSize(
            (min(
                mGestureCropImageView.getMaxBitmapSize(),
                BitmapLoadUtils.calculateMaxBitmapSize(applicationContext)
            ))
        )
        mGestureCropImageView.setMaxScaleMultiplier(
            intent.getFloatExtra(
                "com.yalantis.ucrop.MaxScaleMultiplier", 10f
            )
        )
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(
            intent.getIntExtra(
                "com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500
            ).toLong()
        )
        // Mode 2 matches size item 0 (free crop), the first snap position.
        mOverlayView.setFreestyleCropMode(
            2
        )
        mOverlayView.setDimmedColor(
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.DimmedLayerColor",
                    R.color.ucrop_color_default_dimmed
                )
            )
        )
        mOverlayView.setCircleDimmedLayer(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.CircleDimmedLayer",
                false
            )
        )
        mOverlayView.setShowCropFrame(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.ShowCropFrame",
                true
            )
        )
        mOverlayView.setCropFrameColor(
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropFrameColor",
                    R.color.ucrop_color_default_crop_frame
                )
            )
        )
        mOverlayView.setCropFrameStrokeWidth(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropFrameStrokeWidth",
                resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)
            )
        )
        mOverlayView.setShowCropGrid(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.ShowCropGrid",
                true
            )
        )
        mOverlayView.setCropGridRowCount(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridRowCount",
                2
            )
        )
        mOverlayView.setCropGridColumnCount(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridColumnCount",
                2
            )
        )
        mOverlayView.setCropGridColor(
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridColor",
                    R.color.ucrop_color_default_crop_grid
                )
            )
        )
        mOverlayView.setCropGridCornerColor(
            ColorUtils.getColor(
                this,
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridCornerColor",
                    R.color.ucrop_color_default_crop_grid
                )
            )
        )
        mOverlayView.setCropGridStrokeWidth(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridStrokeWidth",
                resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)
            )
        )
        // 0 leaves the ratio free until a size item is snapped.
        val aspectRatio =
            intent.getFloatExtra(
                "com.yalantis.ucrop.AspectRatioSelectedByDefault",
                0f
            )
        mGestureCropImageView.setTargetAspectRatio(aspectRatio)
        val maxSizeX =
            intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0)
        val maxSizeY =
            intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0)
        // Result size limits are applied only when both values are positive; one positive value on
        // its own is ignored.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX)
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY)
        }
    }


    private fun processWidget() {
        // The placeholder is tinted with the inactive controls color using the same SRC_IN rule as
        // the loader.
        binding.imageViewPlaceholder.setColorFilter(
            PorterDuffColorFilter(mInActiveControlsWidgetColor,PorterDuff.Mode.SRC_IN)
        )
        // Initialize rotate button
        binding.rotateScrollWheel2.setScrollingListener(object : HorizontalProgressWheelView
        .ScrollingListener {
            override fun onScroll(delta: Float, totalDistance: Float) {
                mGestureCropImageView.postRotate(delta / ROTATE_WIDGET_SENSITIVITY_COEFFICIENT)
            }
            // When the wheel stops, the image is moved and scaled back so it covers the crop frame
            // again after rotating.
            override fun onScrollEnd() {
                mGestureCropImageView.setImageToWrapCropBounds()
            }
            // Stops any running wrap animation so it does not fight the new rotation.
            override fun onScrollStart() {
                mGestureCropImageView.cancelAllAnimations()
            }
        })
        binding.rotateScrollWheel2.setMiddleLineColor(
            mActiveControlsWidgetColor
        )
        binding.rotateScrollWheel2.setLineColor(mInActiveControlsWidgetColor)
        binding.materialButtonReset2.setOnClickListener {
            // Rotating by the negative of the current angle brings it back to 0, for example -37.5
            // after a 37.5 turn.
            mGestureCropImageView.postRotate(-mGestureCropImageView.currentAngle)
            mGestureCropImageView.setImageToWrapCropBounds()
        }
        binding.materialButton90Angle2.setOnClickListener {
            // Adds a quarter turn to whatever angle is already set, then rewraps the crop bounds.
            mGestureCropImageView.postRotate(90F)
            mGestureCropImageView.setImageToWrapCropBounds()
        }
        binding.textViewRotate.setTextColor(mActiveControlsWidgetColor)
    }


    private fun setAngleText(angle: Float) {
        // Formats with one decimal in the default locale, so 12.345 shows as "12.3°", or "12,3°"
        // where the comma is the decimal sign.
        binding.textViewRotate.text = String.format(Locale.getDefault(), "%.1f\u00b0", angle)
    }

    /**
     * Receives callbacks from the crop image view; registered in onCreate before the image load
     * starts.
     */
    private val mImageListener: TransformImageView.TransformImageListener = object : TransformImageView.TransformImageListener {
        override fun onRotate(currentAngle: Float) {
            setAngleText(currentAngle)
        }

        override fun onScale(currentScale: Float) {
        }

        override fun onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms once the bitmap is ready.
            binding.mCropView.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .start()
            // Releases the blocking overlay added in onCreate so gestures reach the crop view.
            mBlockingView?.isClickable = false
            binding.imageViewCrop.setImageResource(R.drawable.svg_check)
        }

        override fun onLoadFailure(e: Exception) {
                setResultError(e)
                finish()

        }
    }

    /**
     * The URIs are read first, but options and widgets are set up even when a URI is missing; only
     * the image load depends on both being present.
     */
    private fun setImageData(intent: Intent) {
        val inputUri =     intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val outputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        processOptions(intent)
        processWidget()
        if (inputUri != null && outputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri)
                // Zoom stays enabled while two-finger rotation is turned off, so the wheel and
                // buttons are the only ways to rotate.
                mGestureCropImageView.setScaleEnabled(true)
                mGestureCropImageView.setRotateEnabled(false)
            } catch (e: Exception) {
                setResultError(e)
                finish()

            }
        } else {
            setResultError(NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)))
            finish()
        }
    }


    /**
     * Goes back only when cancelCurrentTask returns false; a true return keeps the activity open.
     */
    private fun stopProcessWithExit() {
        if (!mGestureCropImageView.cancelCurrentTask()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUcropLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener removes itself on its first call, so the size is recorded once after the
        // first layout pass.
        if (binding.mCropView.viewTreeObserver.isAlive) {
            binding.mCropView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.mCropView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    viewWidth = binding.mCropView.width
                    viewHeight = binding.mCropView.height
                }
            })
        }
        mGestureCropImageView = binding.mCropView.cropImageView
        mOverlayView = binding.mCropView.overlayView
        binding.buttonSize.setText("")
        uCropLayoutSizeAdapter = UCropLayoutSizeAdapter(this)
        binding.recyclerViewSize.layoutManager = CenterLayoutManager(applicationContext,  LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewSize.adapter = uCropLayoutSizeAdapter
        // Caches as many item views as the adapter holds, so scrolling the list does not rebind
        // them.
        binding.recyclerViewSize.setItemViewCacheSize(uCropLayoutSizeAdapter.size)
        SnappingUtil.attachSnapHelper(
            binding.recyclerViewSize, true, LinearSnapHelper(),
            SnapBehavior.NOTIFY_ON_SCROLL, object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(
                    position: Int, snapView: View
                ) {
                    // Item 0 is free crop, the others are "width x height" ratios
                    val selectedString = uCropLayoutSizeAdapter.list[position]
                    // For a later item, a label "16 x 9" splits into "16" and "9", and the target
                    // ratio becomes 16f / 9f, about 1.78.
                    val selected =
                        selectedString.split(" x ").toTypedArray()
                    if (position==0){
                        binding.buttonSize.setText("")
                        // Mode 2 with ratio 0 gives free crop, while mode 0 below is used with a
                        // fixed ratio from the label.
                        mOverlayView.setFreestyleCropMode(2)
                        mGestureCropImageView.setTargetAspectRatio(0F)
                    }else{
                        binding.buttonSize.setText(String.format("%s %s %s", selected[0], " x ", selected[1]))
                        mOverlayView.setFreestyleCropMode(0)
                        mGestureCropImageView.setTargetAspectRatio(
                            selected[0].toFloat() / selected[1].toFloat()
                        )
                    }
                    // After any ratio change the image is rewrapped so it still fills the new crop
                    // frame.
                    mGestureCropImageView.setImageToWrapCropBounds()
                }

                override fun onSnapped(position: Int) {

                }
                override fun onSnapping() {

                }
            })

        // Equal side padding of half the screen minus 100 dp lets a 100 dp span at either end of
        // the list reach the center; a 1080 px screen with dpToPx(100) returning 300 gives 390 per
        // side.
        val padding = (applicationContext.resources.displayMetrics.widthPixels - DimenUtils.dpToPx(100)) / 2
        binding.recyclerViewSize.setPadding(
            padding,
            binding.recyclerViewSize.paddingTop,
            padding,
            (binding.recyclerViewSize.paddingBottom)
        )
        mGestureCropImageView.setTransformImageListener(mImageListener)


        binding.imageViewClose.setOnClickListener {
            stopProcessWithExit()
        }

        binding.imageViewCrop.setOnClickListener {
            cropAndSaveImage()
        }

        // Runs before addBlockingView, so by the time the overlay is added, binding and every view
        // used by the options are already set.
        setImageData(intent)

        // Added last, so the overlay is placed above the rest of the container content.
        addBlockingView()
    }

    override fun onDestroy() {
        // Detaches every child of the container, including the blocking overlay, before the
        // activity is destroyed.
        binding.container.removeAllViews()
        Runtime.getRuntime().gc()
        super.onDestroy()
    }

    /**
     * A tap only scrolls the list to the item; the ratio itself is applied by the snap listener
     * set up in onCreate.
     */
    override fun onLayoutSizeSelected(
        position: Int,
        mWidth: Int,
        mHeight: Int,
        itemView: View?
    ) {
        binding.recyclerViewSize.smoothScrollToPosition(position)
    }

    override fun onStop() {
        super.onStop()
        // Stops running image animations when the screen is no longer visible.
        mGestureCropImageView.cancelAllAnimations()
    }


    protected fun setResultError(throwable: Throwable) {
        // Result code 96 marks an error, and the throwable travels in the Intent for the caller to
        // read.
        setResult(96, Intent().putExtra("com.yalantis.ucrop.Error", throwable))
    }

    /**
     * Returns RESULT_OK with the saved image URI, the crop ratio, the result size and offsets, and
     * the REPLACE flag read in processOptions.
     */
    protected fun setResultUri(
        uri: Uri?,
        resultAspectRatio: Float,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        setResult(
            RESULT_OK, Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", resultAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY)
                .putExtra("com.yalantis.ucrop.REPLACE", isReplace)
        )
    }
}
