/*
 * Runs a crop screen: it loads an image from the Uri passed in the intent into a uCrop gesture
 * view, lets the user pick a free or fixed aspect ratio from a snapping horizontal list, and lets
 * them rotate with a wheel or in 90° steps. It then crops the image and returns the result to the
 * caller. onCreate wires the views and the list, then setImageData reads the options through
 * processOptions, sets up the controls and starts loading. A blocking overlay stops touches until
 * transformListener reports the load is complete. Cropping is guarded by cropInProgress, and every
 * outcome ends in setResultUri or setResultError followed by finish.
 */
package com.tordevik.postro.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.binding.ImageCropBinding
import app.editor.EdgeToEdgeUtils
import app.editor.dpToPixels
import app.editor.getCompatColor
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds
import app.snap.SnapNotifyMode
import app.snap.SnapPositionListener
import app.snap.attachSnapHelper
import app.stickers.ui.StickerAdapter
import com.lanrator.lib.constant.layoutmanager.CenterLayoutManager
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.util.BitmapLoadUtils
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView
import java.util.Locale
import kotlin.math.min

class UcropSizeActivity : AppCompatActivity(), StickerAdapter.OnStickerClickListener {
    /**
     * Set once by the one-shot layout listener in onCreate to the crop view's measured size.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * True from the moment a crop starts until its callback fires. It keeps repeated crop taps and
     * cancel presses from acting during that time.
     */
    private var cropInProgress = false
    private var activeColor: Int = 0          // -> active widgets color
    private var inactiveColor: Int = 0        // -> inactive widgets color
    private var rootBackgroundColor = 0       // -> root view background color
    private var rootBackgroundSurfaceColor = 0 // -> root view background surface color

    private lateinit var mGestureCropImageView: GestureCropImageView
    private lateinit var mOverlayView: OverlayView
    /**
     * Created lazily by addBlockingView. Its isClickable flag decides whether touches on the crop
     * area are swallowed.
     */
    private var blockingView: FrameLayout? = null

    /**
     * Read from the intent and returned unchanged in the success result.
     */
    private var replaceOutput = false
    private lateinit var binding: ImageCropBinding
    private lateinit var uCropLayoutSizeAdapter: StickerAdapter
    private val defaultCompressQuality = 100
    private val defaultCompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Divisor that turns rotate-wheel scroll distance into degrees. A delta of 84 rotates the
     * image by 84 / 42 = 2°.
     */
    private val scrollRotateFactor = 42

    private var compressFormat = defaultCompressFormat
    private var compressQuality = defaultCompressQuality

    /**
     * This method extracts all data from the incoming intent
     * and setups views properly.
     */
    private fun setImageData(intent: Intent) {
        // Both Uris are read before the options are applied. The options are handed to the view
        // before setImageUri, so loading starts with the maximum bitmap size and target ratio
        // already set.
        val inputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val outputUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        processOptions(intent)
        initControls()

        // Here we ask the CropImageView to load the source Uri chosen by the user and crop it.
        // First we check if this Uri is not null to proceed with loading.
        if (inputUri != null && outputUri != null) {
            try {
                // Any exception thrown while starting the load becomes an error result, and the
                // activity closes.
                mGestureCropImageView.setImageUri(inputUri, outputUri)
                // Scaling gestures are enabled.
                mGestureCropImageView.isScaleEnabled = true
                // Rotation gestures are disabled.
                mGestureCropImageView.isRotateEnabled = false
            } catch (e: Exception) {
                setResultError(e)
                finish()
            }
        } else {
            // A missing input or output Uri is reported as a NullPointerException carrying a
            // localized message.
            setResultError(NullPointerException(getString(StringIds.cropNullUriError)))
            finish()
        }
    }

    /**
     * Reads the crop options from the incoming intent and applies them to the views.
     *
     * [intent] - incoming Intent
     */
    private fun processOptions(intent: Intent) {
        // Defaults to false when the caller does not set it.
        replaceOutput = intent.getBooleanExtra("com.tordevik.postro.crop.OutputReplace", false)
        // Bitmap quality options
        val compressionFormatName = intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName")
        // An absent or empty name gives null, which falls back to JPEG further down. Any other
        // string must match a CompressFormat constant name exactly, e.g. "PNG", or valueOf throws.
        val compressFormat: Bitmap.CompressFormat? = when {
            !TextUtils.isEmpty(compressionFormatName) -> {
                Bitmap.CompressFormat.valueOf(compressionFormatName!!)
            }
            else -> {
                null
            }
        }
        // Defaults to 100. The value is passed unchanged to the crop call.
        val compressQuality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", defaultCompressQuality)
        val configureWidgetColor =
            intent.getIntExtra("com.tordevik.postro.crop.ColorControlsWidgetActive", ColorIds.cropControlsWidget)
        // The active and inactive colours fall back to the same ColorIds.cropControlsWidget entry,
        // so they match when neither extra is given.
        activeColor = getCompatColor(configureWidgetColor)
        val inactive = intent.getIntExtra(
            "com.tordevik.postro.crop.ColorControlsWidgetInactive",
            ColorIds.cropControlsWidget
        )
        inactiveColor = getCompatColor(inactive)

        // This colour is applied to the window, status bar and navigation bar below.
        val color = intent.getIntExtra("com.tordevik.postro.crop.RootViewBackgroundColor", ColorIds.cropBackground)
        rootBackgroundColor = getCompatColor(color)

        // Falls back to the root background extra's value, so the surface colour equals the
        // background unless it is set separately.
        val colorSurface = intent.getIntExtra("com.tordevik.postro.crop.RootViewBackgroundSurfaceColor", color)
        rootBackgroundSurfaceColor = getCompatColor(colorSurface)

        // Apply the background color to the window, status bar and navigation bar
        window.setBackgroundDrawable(ColorDrawable(rootBackgroundColor))
        window.statusBarColor = rootBackgroundColor
        window.navigationBarColor = rootBackgroundColor
        // Copies the locals into the fields that cropAndSaveImage reads.
        this.compressFormat = compressFormat ?: defaultCompressFormat
        this.compressQuality = compressQuality
        // Gesture options
        val maxBitmapSize = intent.getIntExtra(
            "com.yalantis.ucrop.MaxBitmapSize",
            BitmapLoadUtils.calculateMaxBitmapSize(applicationContext)
        )
        // The requested size can only lower the device limit, never raise it. A request of 8000 on
        // a device whose computed limit is 4096 gives 4096. With no extra, both sides of min are
        // the computed limit.
        mGestureCropImageView.setMaxBitmapSize(
            min(
                maxBitmapSize,
                BitmapLoadUtils.calculateMaxBitmapSize(applicationContext)
            )
        )
        // Defaults to a maximum zoom of 10 times the minimum scale.
        mGestureCropImageView.setMaxScaleMultiplier(
            intent.getFloatExtra(
                "com.yalantis.ucrop.MaxScaleMultiplier", 10f
            )
        )
        // Defaults to 500 ms. The extra is an Int and is widened to Long for the view.
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(
            intent.getIntExtra(
                "com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500
            ).toLong()
        )

        // Crop frame options
        mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH)
        // Free-style crop with pass-through starts on, matching the list's first position, which
        // onItemSnapped also treats as free.
        val dimmedColor = intent.getIntExtra(
            "com.tordevik.postro.crop.DimmedLayerColor",
            ColorIds.cropDimmedLayer
        )
        mOverlayView.setDimmedColor(getCompatColor(dimmedColor))
        mOverlayView.setCircleDimmedLayer(
            intent.getBooleanExtra(
                "com.yalantis.ucrop.CircleDimmedLayer", false
            )
        )
        // Frame and grid are shown by default, with a 2 × 2 grid.
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true))
        mOverlayView.setCropFrameColor(
            getCompatColor(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropFrameColor",
                    ColorIds.cropFrame
                )
            )
        )
        mOverlayView.setCropFrameStrokeWidth(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropFrameStrokeWidth",
                resources.getDimensionPixelSize(DimenIds.cropFrameStrokeWidth)
            )
        )

        // Crop grid options
        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true))
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2))
        mOverlayView.setCropGridColumnCount(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridColumnCount",
                2
            )
        )
        mOverlayView.setCropGridColor(
            getCompatColor(
                intent.getIntExtra(
                    "com.yalantis.ucrop.CropGridColor",
                    ColorIds.cropGrid
                )
            )
        )
        mOverlayView.setCropGridStrokeWidth(
            intent.getIntExtra(
                "com.yalantis.ucrop.CropGridStrokeWidth",
                resources.getDimensionPixelSize(DimenIds.cropGridStrokeWidth)
            )
        )

        // Aspect ratio options
        val selectedByDefault = intent.getFloatExtra(
            "com.tordevik.postro.crop.AspectRatioSelectedByDefault", 0f
        )

        // Force initial aspect ratio instead of using default one
        mGestureCropImageView.setTargetAspectRatio(selectedByDefault);

        // Both limits must be positive for either one to apply. X = 1080 with Y = 0 leaves the
        // result size unlimited.
        val maxSizeX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0)
        val maxSizeY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0)
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX)
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY)
        }
    }


    /**
     * Handles image load and rotation events of the crop view.
     */
    private val transformListener: TransformImageView.TransformImageListener =
        object : TransformImageView.TransformImageListener {
            // Fades the crop view in over 300 ms. It then makes the overlay let touches through
            // and swaps the loader icon for the done icon.
            override fun onLoadComplete() {
                binding.cropView.animate().alpha(1f)
                    .setDuration(300).setInterpolator(AccelerateInterpolator()).start()
                blockingView?.isClickable = false
                binding.iconRotateRight.setImageResource(DrawableIds.cropDone)
            }

            // A failed load ends the screen with an error result instead of showing an empty crop
            // view.
            override fun onLoadFailure(e: Exception) {
                setResultError(e)
                finish()
            }

            // Keeps the title showing the current angle after each rotation, whether from the
            // wheel or the buttons.
            override fun onRotate(currentAngle: Float) {
                setAngleText(currentAngle)
            }

            override fun onScale(currentScale: Float) {}
        }

    /**
     * Adds a view over the crop container.
     * When it's clickable - user won't be able to click/touch anything below it.
     * Need to block user input while loading and cropping an image.
     */
    private fun addBlockingView() {
        // The overlay is built once and reused. Its constraints pin it below binding.container and
        // across cropContainer.
        if (blockingView == null) {
            blockingView = FrameLayout(this)
            blockingView!!.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                startToStart = binding.cropContainer.id
                topToBottom = binding.container.id
                endToEnd = binding.cropContainer.id
                bottomToBottom = binding.cropContainer.id
            }
            // Starts clickable so no touch reaches the crop view while the image loads.
            blockingView!!.isClickable = true
        }
        // Called only from onCreate. Adding the same view again while it already has a parent
        // would throw.
        binding.cropContainer.addView(blockingView)
        showLoadingIndicator()
    }

    /**
     * Use [cropInProgress] to call crop of [GestureCropImageView] only once time.
     * Because user may click on button too fast.
     */
    private fun cropAndSaveImage() {
        // A second tap while a crop is running returns here, so the library crop runs once per
        // attempt.
        if (cropInProgress) return
        cropInProgress = true
        // Blocks touches and shows the loader for the duration of the crop.
        blockingView?.isClickable = true
        showLoadingIndicator()
        mGestureCropImageView.cropAndSaveImage(
            compressFormat,
            compressQuality,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    // Input is unblocked and the flag is reset before the result is set and the
                    // activity finishes.
                    blockingView?.isClickable = false
                    cropInProgress = false
                    // The aspect ratio reported is the view's current target ratio: either a
                    // preset's ratio or the free-mode value.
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

                // Failure takes the same cleanup path as success but returns the throwable through
                // setResultError.
                override fun onCropFailure(t: Throwable) {
                    blockingView?.isClickable = false
                    cropInProgress = false
                    setResultError(t)
                    finish()
                }
            })
    }

    private fun showLoadingIndicator() {
        // Shown on the same icon that the load callback later switches to the done image.
        val drawable = ContextCompat.getDrawable(applicationContext, DrawableIds.cropLoader)
        if (drawable != null) {
            try {
                // mutate keeps the tint from changing other users of the same drawable resource.
                drawable.mutate()
                // SRC_IN repaints every opaque pixel with activeColor and keeps the drawable's
                // alpha.
                drawable.colorFilter = PorterDuffColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
                binding.iconRotateRight.setImageDrawable(drawable)
                (drawable as? Animatable)?.start()
            } catch (e: IllegalStateException) {
                // An IllegalStateException here is only printed, so the icon may stay unchanged.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets up the rotation controls.
     */
    private fun initControls() {
        // The flip icon is only tinted with the inactive colour. No click handler is set on it.
        binding.iconFlip.colorFilter =
            PorterDuffColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
        binding.rotateWheel.setScrollingListener(object : HorizontalProgressWheelView.ScrollingListener {
            override fun onScroll(delta: Float, totalDistance: Float) {
                mGestureCropImageView.postRotate(delta / scrollRotateFactor)
            }

            override fun onScrollStart() {
                // Stops any running wrap-back animation so it does not fight the user's rotation.
                mGestureCropImageView.cancelAllAnimations()
            }

            override fun onScrollEnd() {
                // After the wheel is released, the image is scaled and moved so it covers the crop
                // frame again.
                mGestureCropImageView.setImageToWrapCropBounds()
            }
        })
        binding.rotateWheel.setMiddleLineColor(activeColor)
        // cancelButton resets the rotation to zero and applyButton rotates by 90°.
        binding.cancelButton.setOnClickListener { v -> onRotateLeftClick(v) }
        binding.applyButton.setOnClickListener { v -> onRotateRightClick(v) }
        binding.titleText.setTextColor(activeColor)
    }

    private fun onRotateRightClick(view: View?) {
        // Each press adds 90° to the current angle. The wrap call then refits the image to the
        // crop bounds.
        mGestureCropImageView.postRotate(90f)
        mGestureCropImageView.setImageToWrapCropBounds()
    }

    private fun onRotateLeftClick(view: View?) {
        // Rotating by minus the current angle brings it back to zero. At 37.5° this calls
        // postRotate(-37.5).
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle())
        mGestureCropImageView.setImageToWrapCropBounds()
    }

    /**
     * The crop click only starts cropAndSaveImage. Repeat guarding happens there.
     */
    private fun onCropClick(view: View?) {
        cropAndSaveImage()
    }

    private fun onCancelClick(view: View?) {
        onCancel()
    }

    /**
     * Update view that holds current rotation angle according to value.
     *
     * @param currentAngle - rotation angle
     */
    private fun setAngleText(currentAngle: Float) {
        // Prints one decimal in the default locale. An angle of 12.345 shows as "12.3°", or
        // "12,3°" in locales with a comma decimal separator.
        binding.titleText.text =
            String.format(Locale.getDefault(), "%.1f\u00B0", currentAngle)
    }

    /**
     * This method is called when cancel button was pressed.
     */
    private fun onCancel() {
        // Cancel is ignored while a crop is running, so the crop callback is the one that finishes
        // the screen.
        if (cropInProgress) return
        mGestureCropImageView.cancelAllAnimations()
        // No result is set here. The back press goes through the dispatcher.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onItemClick(position: Int, width: Int, height: Int, view: View) {
        // Only scrolls the list. The aspect ratio changes in onItemSnapped, not here.
        binding.itemList.smoothScrollToPosition(position)
    }

    /**
     * Sets the error result.
     *
     * @param throwable - errors
     */
    protected fun setResultError(throwable: Throwable?) {
        // The error code is 96, and the throwable travels in the intent extra.
        setResult(96, Intent().putExtra("com.yalantis.ucrop.Error", throwable))
    }

    /**
     * Sends the processed data to the caller.
     *
     * @param uri - result Uri for cropped image
     * @param resultAspectRatio - aspect ratio for cropped image
     */
    protected fun setResultUri(
        uri: Uri?,
        resultAspectRatio: Float,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // Packs the output Uri, aspect ratio, size, offsets and the replace flag into a RESULT_OK
        // intent.
        setResult(
            RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", resultAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY)
                .putExtra("com.tordevik.postro.crop.OutputReplace", replaceOutput)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The one-shot listener removes itself on its first layout pass and records the crop
        // view's size.
        if (binding.cropView.getViewTreeObserver().isAlive) {
            binding.cropView.getViewTreeObserver()
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        viewWidth = binding.cropView.width
                        viewHeight = binding.cropView.height
                    }
                })
        }
        // The crop and overlay views come from cropView and must be assigned before setImageData
        // touches them.
        mGestureCropImageView = binding.cropView.cropImageView
        mOverlayView = binding.cropView.overlayView
        // Starts empty, matching the free mode of position 0.
        binding.applyButtonTop.text = ""
        uCropLayoutSizeAdapter = StickerAdapter(this)
        binding.itemList.layoutManager = CenterLayoutManager(
            applicationContext,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.itemList.adapter = uCropLayoutSizeAdapter
        // The cache size equals the item count, so scrolled-off item views are kept instead of
        // being rebound.
        binding.itemList.setItemViewCacheSize(uCropLayoutSizeAdapter.items.size)
        val rcvSize = binding.itemList
        rcvSize.attachSnapHelper(
            true,
            LinearSnapHelper(),
            SnapNotifyMode.NOTIFY_ON_SCROLL,
            object : SnapPositionListener {
                override fun onScrollStarted() {
                }

                override fun onItemSnapped(position: Int, view: View?) {
                    // Position 0 and custom items switch to free crop with ratio 0f. Any other
                    // item fixes the overlay to its aspectRatio.
                    val item = uCropLayoutSizeAdapter.items[position]
                    if (item.isCustom || position == 0) {
                        binding.applyButtonTop.text = ""
                        mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH)
                        mGestureCropImageView.setTargetAspectRatio(0f)
                    } else {
                        binding.applyButtonTop.text =
                            String.format("%s %s %s", item.width, " x ", item.height)
                        mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_DISABLE)
                        mGestureCropImageView.setTargetAspectRatio(item.aspectRatio)
                    }
                    // After every ratio change the image is refitted so it fills the new crop
                    // frame.
                    mGestureCropImageView.setImageToWrapCropBounds()
                }

                override fun onSnapPositionSettled(snapPosition: Int) {
                }
            })
        // Side padding lets the first and last items reach the centre. On a 1080 px screen where
        // 100.dpToPixels() gives 300 px, each side gets (1080 − 300) / 2 = 390 px.
        val contentWidth = applicationContext.resources.displayMetrics.widthPixels
        val adItemWidth = 100.dpToPixels()
        val spacing = (contentWidth - adItemWidth) / 2
        binding.itemList.setPadding(
            spacing,
            binding.itemList.paddingTop,
            spacing,
            binding.itemList.paddingBottom
        )
        // The listener is set before setImageData starts loading, so the load and rotate callbacks
        // are not missed.
        mGestureCropImageView.setTransformImageListener(transformListener)
        binding.iconRotateLeft.setOnClickListener { v -> onCancelClick(v) }
        binding.iconRotateRight.setOnClickListener { v -> onCropClick(v) }

        val intent = intent
        // Loading starts before the blocking view is added. onLoadComplete reaches that view
        // through the nullable blockingView reference.
        setImageData(intent)
        addBlockingView()
        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
    }

    override fun onDestroy() {
        // Removing the children detaches the crop view and the blocking overlay before the
        // activity is destroyed. System.gc is only a request to the runtime.
        binding.cropContainer.removeAllViews()
        System.gc()
        super.onDestroy()
    }

    /**
     * Cancels all running image animations when the activity stops.
     */
    override fun onStop() {
        super.onStop()
        // Stops image animations whenever the screen is no longer visible.
        mGestureCropImageView.cancelAllAnimations()
    }
}
