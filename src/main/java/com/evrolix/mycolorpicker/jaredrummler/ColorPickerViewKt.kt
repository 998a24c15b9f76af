package com.evrolix.mycolorpicker.jaredrummler

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.editor.dpToPixels
import app.editor.dpToPixelsF
import app.editor.parseColorOrDefault

import hi.Ids
import hi.Layouts
import hi.Strings

import ii.BitmapCache

import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.min

/**
 * Color picker view with a saturation/value panel on top and a hue bar below it. When the hex
 * picker is enabled, a box on the right of the hue bar shows the hex code, and tapping it opens a
 * dialog for typing a code.
 */
class ColorPickerViewKt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var colorListener: ColorPickerListener? = null
    private var gestureDetector: GestureDetector? = null
    private var hexSelected = false

    /**
     * Whether the box for hex code input is shown.
     */
    private var hexPickerEnabled = false
    private var touchPoint: Point? = null
    private var isDragging = false

    /**
     * Height, in pixels, of the bar that can be used to set the hue value of the selected color.
     */
    private var barHeight = 0

    /**
     * Gap, in pixels, between the saturation / value panel and the hue bar, used when measuring the view.
     */
    private var gap = 0

    /**
     * The radius, in pixels, of the drawn selection circle. The selection circle is drawn when tapping
     * on one of the color components.
     */
    private var circleRadius = 0

    /**
     * The amount, in pixels, that the hue bar marker overhangs the components above and below.
     */
    private var markerOverhang = 0

    /**
     * The width, in pixels, of the hue bar marker.
     */
    private var markerWidth = 0

    /**
     * Minimum padding of the view and space between the drawn components, in pixels.
     */
    private var contentPadding = 0

    /**
     * Vertical gradient used for the drawing the saturation / value panel.
     */
    private var verticalShader: Shader? = null

    /**
     * Horizontal gradient used for the drawing the saturation / value panel.
     */
    private var horizontalShader: Shader? = null

    /**
     * A buffer with the data of the saturation / value panel for faster rendering.
     */
    private var satValBuffer: BitmapCache? = null


    /**
     * A buffer with the data of the hue bar for faster rendering.
     */
    private var hueBuffer: BitmapCache? = null

    /**
     * The currently selected saturation, in the {0,1} range
     */
    private var sat = 0f

    /**
     * The currently selected value, in the {0,1} range
     */
    private var value = 0f


    private var satValPaint = Paint()
    private var strokePaint = Paint()
    private var textPaint = Paint()


    private var markerPaint = Paint()
    private var borderPaint = Paint()
    private var colorAlpha = 0xFF
    private var color: Int
    /**
     * Hue 360 and hue 0 are both red. The hue bar maps 360 to its left edge and 0 to its right
     * edge.
     */
    private var hue = 360f
    private var markerColor = Color.parseColor("#7f7f7f")
    private var borderColor = Color.parseColor("#7f7f7f")

    /**
     * All of the rectangles.
     */
    private var contentRect = Rect()
    private var satValRect = Rect()
    private var hueRect = Rect()

    /*
     * box showing the hex code, next to the hue bar
     */
    private var hexRect = Rect()

    private val borderWidth = 1

    /**
     * Runs after the property initializers above, so the paints it creates replace the ones set
     * there. -0x10000 is 0xFFFF0000, opaque red.
     */
    init {
        init(context)
        color = -0x10000
    }


    /**
     * Creates the hue bitmap buffer for faster rendering.
     */
    private fun createHueBitmap(bounds: Rect) {
        // The bitmap is built only once per size. onSizeChanged sets hueBuffer to null, and that
        // is what forces a rebuild at the new width.
        if (hueBuffer == null) {
            hueBuffer = BitmapCache()
            hueBuffer!!.bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
            val bitmap = hueBuffer!!.bitmap
            hueBuffer!!.canvas = Canvas(bitmap!!)
            // One vertical line per pixel column. Hue falls by 360 / width per column. For
            // example, width 300 gives a 1.2 degree step from 360 at the left.
            val pixelCount = (bounds.width() + 0.5f).toInt()
            val colors = IntArray(pixelCount)
            var h = 360f
            for (i in 0 until pixelCount) {
                colors[i] = Color.HSVToColor(floatArrayOf(h, 1f, 1f))
                h -= 360f / pixelCount
            }
            val p = Paint()
            p.strokeWidth = 0f
            for (i in colors.indices) {
                p.color = colors[i]
                hueBuffer!!.canvas?.drawLine(i.toFloat(), 0f, i.toFloat(), hueBuffer!!.bitmap!!.height.toFloat(), p)
            }
        }
    }

    /**
     * Draw the hue bar.
     *
     * @param canvas
     * the canvas to draw on
     */
    private fun drawHueBar(canvas: Canvas) {
        val r = Rect(hueRect)
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            canvas.drawRect(
                r.left - borderWidth.toFloat(), r.top - borderWidth.toFloat(), r.right + borderWidth.toFloat(),
                r.bottom + borderWidth.toFloat(), borderPaint
            )
        }
        // Bitmap.createBitmap throws on a zero width or height. onDraw only calls this when
        // contentRect is non-empty.
        createHueBitmap(r)
        canvas.drawBitmap(hueBuffer!!.bitmap!!, null, r, null)
        val p = hueToPoint(hue)
        var drawMarkerOn = RectF()
        // The marker is centred on the hue's x position and extends markerOverhang past the top
        // and bottom of the bar.
        drawMarkerOn.left = p.x - markerWidth / 2f
        drawMarkerOn.right = p.x + markerWidth / 2f
        drawMarkerOn.top = r.top - markerOverhang.toFloat()
        drawMarkerOn.bottom = r.bottom + markerOverhang.toFloat()
        canvas.drawRoundRect(drawMarkerOn, 2f, 2f, markerPaint)
    }

    /**
     * Draw the rectangle containing the saturation and value from the current hue.
     *
     * @param canvas
     * the canvas to draw on
     */
    private fun drawSaturationValue(canvas: Canvas) {
        val r = Rect(satValRect)
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            canvas.drawRect(
                contentRect.left.toFloat(), contentRect.top.toFloat(), (r.right + borderWidth).toFloat(),
                (r.bottom + borderWidth).toFloat(), borderPaint
            )
        }
        // The vertical gradient runs from white at the top to black at the bottom. It depends only
        // on the panel bounds, so it is reused until onSizeChanged clears it.
        if (verticalShader == null) {
            val left = 0
            val top = 0f
            val bottom = r.height().toFloat()
            verticalShader = LinearGradient(left.toFloat(), top, left.toFloat(), bottom, -0x1, -0x1000000, Shader.TileMode.CLAMP)
        }
        // The panel is only re-rendered when the hue differs from the hue it was last drawn for.
        // Dragging inside the panel changes only sat and value, so the cached bitmap is reused.
        if (satValBuffer == null || satValBuffer!!.value != hue) {
            if (satValBuffer == null) satValBuffer = BitmapCache()
            if (satValBuffer!!.bitmap == null) satValBuffer!!.bitmap =
                Bitmap.createBitmap(
                    r.width(),
                    r.height(),
                    Bitmap.Config.ARGB_8888
                )
            if (satValBuffer!!.canvas == null) satValBuffer!!.canvas = Canvas(satValBuffer!!.bitmap!!)
            val rgb = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))

            // The horizontal gradient runs from white on the left to the pure hue on the right.
            // Multiplying it with the white-to-black vertical gradient gives the full
            // saturation/value plane for this hue.
            horizontalShader = LinearGradient(
                0f, 0f, r.width().toFloat(), 0f, -0x1, rgb,
                Shader.TileMode.CLAMP
            )
            val mShader: Shader = ComposeShader(verticalShader!!, horizontalShader!!, PorterDuff.Mode.MULTIPLY)
            satValPaint.setShader(mShader)
            satValBuffer!!.canvas!!.drawRect(0f, 0f, satValBuffer!!.bitmap!!.width.toFloat(), satValBuffer!!.bitmap!!.height.toFloat(), satValPaint)
            satValBuffer!!.value = hue
        }
        canvas.drawBitmap(satValBuffer!!.bitmap!!, null, r, null)
        // Two rings are drawn: an inner black one 1dp smaller, and an outer light gray one
        // (-0x222223 is 0xFFDDDDDD). Together they keep the selector visible on both light and
        // dark areas.
        var p = satValToPoint(sat, value)
        strokePaint.color = -0x1000000
        canvas.drawCircle(p.x.toFloat(), p.y.toFloat(), (circleRadius - 1.dpToPixelsF()).toFloat(), strokePaint)
        strokePaint.color = -0x222223
        canvas.drawCircle(p.x.toFloat(), p.y.toFloat(), circleRadius.toFloat(), strokePaint)
    }

    /**
     * Draw the view displaying the hex value.
     *
     * @param canvas
     * view canvas
     */
    private fun drawHexBox(canvas: Canvas) {
        if (hexPickerEnabled) {
            val r = Rect(hexRect)
            if (borderWidth > 0) {
                borderPaint.color = borderColor
                canvas.drawRect(
                    r.left - borderWidth.toFloat(), r.top - borderWidth.toFloat(), r.right + borderWidth.toFloat(),
                    r.bottom + borderWidth.toFloat(), borderPaint
                )
            }
            val hexBoxRect = RectF(r)
            canvas.drawRoundRect(hexBoxRect, 2f, 2f, borderPaint)
            // Shows the current color without alpha, for example "#FF0000".
            val color = hex
            val bounds = Rect()
            textPaint.getTextBounds(color, 0, color.length, bounds)
            // The text is centred horizontally. Half the text height is added to the centre y so
            // the baseline sits roughly at the box's vertical middle.
            canvas.drawText(
                color, hexBoxRect.centerX() - bounds.width() / 2f, hexBoxRect.centerY() + bounds.height() / 2f,
                textPaint!!
            )
        }
    }

    /**
     * Convert hue to a point on the hue bar.
     *
     * @param hue
     * the hue to convert
     * @return the point on the hue bar
     */
    private fun hueToPoint(hue: Float): Point {
        val rect = Rect(hueRect)
        val width = rect.width().toFloat()
        val p = Point()
        // This is the inverse of pointToHue. For example, with width 300 and hue 120: x = 300 -
        // 120 * 300 / 360 = 200, plus rect.left.
        p.x = ((width - hue * width / 360f) + rect.left).toInt()
        p.y = rect.top
        return p
    }

    private fun init(context: Context) {
        borderColor = Color.parseColor("#7f7f7f")
        barHeight = 30.dpToPixels()
        gap = 10.dpToPixels()
        circleRadius = 5.dpToPixels()
        markerWidth = 4.dpToPixels()
        markerOverhang = 2.dpToPixels()
        contentPadding = 8.dpToPixels()
        initPaints()

        isFocusable = true
        isFocusableInTouchMode = true

        setupGestureDetector(context)
    }


    /**
     * Method of SimpleOnGestureListener, which is used in this case to detect click events on ColorPickerView.
     *
     * To detect if click happened on HexBox
     * */
    private fun setupGestureDetector(context: Context?) {
        // The detector receives every touch event before onTouchEvent handles it. A confirmed
        // single tap inside hexRect opens the hex dialog.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (hexPickerEnabled) {
                    hexSelected = hexRect.contains(e.x.toInt(), e.y.toInt())
                    if (hexSelected) {
                        //to open an input dialog to take input of hex code
                        showHexDialog(hex)
                    }
                    // With the hex box enabled, a tap reports handled only if it landed on the
                    // box.
                    return hexSelected
                }
                return true
            }
        })
    }

    private fun initPaints() {
        satValPaint = Paint()
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint = Paint()
        markerPaint = Paint()
        borderPaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 2.dpToPixelsF()
        strokePaint.isAntiAlias = true
        markerPaint.color = markerColor
        markerPaint.style = Paint.Style.STROKE
        markerPaint.strokeWidth = 2.dpToPixelsF()
        markerPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = 18.dpToPixelsF()
    }

    /**
     * Update the current color.
     *
     * @param event
     * the motion event describing the user touch
     * @return true if the user touched one of the color components, false otherwise
     */
    private fun updateSelection(event: MotionEvent): Boolean {
        // detect touched colour component
        val p = touchPoint ?: return false
        // The component being edited is chosen by where the finger went down (touchPoint), not by
        // where it is now. A drag that starts on the hue bar keeps changing the hue even after it
        // leaves the bar, and the position is clamped to the bar's edges.
        val startX = p.x
        val startY = p.y
        val hue = hueRect.contains(startX, startY)
        val satVal = satValRect.contains(startX, startY)
        val hexBox = hexRect.contains(startX, startY)
        if (hue) {
            this.hue = pointToHue(event.x)
        } else if (satVal) {
            val result = pointToSatVal(event.x, event.y)
            sat = result[0]
            value = result[1]
        } else if (hexBox) {
            // A gesture that starts on the hex box changes no color. It reports true only while
            // the finger is still inside the box.
            return hexRect.contains(event.x.toInt(), event.y.toInt())
        } else {
            return false
        }
        return true
    }

    /**
     * Convert point to hue.
     *
     * @param x
     * point
     * @return hue
     */
    private fun pointToHue(x: Float): Float {
        val rect = Rect(hueRect)
        val width = rect.width().toFloat()
        var x = x
        // Positions left of the bar map to hue 360, and positions right of it map to hue 0.
        if (x < rect.left) {
            x = 0f
        } else if (x > rect.right) {
            x = width
        } else {
            x = x - rect.left
        }
        return 360f - x * 360f / width
    }

    /**
     * Convert point to saturation and value.
     *
     * @param x
     * the X coordinate of the point
     * @param y
     * the Y coordinate of the point
     * @return array containing saturation as first element and value as second element.
     */
    private fun pointToSatVal(x: Float, y: Float): FloatArray {
        var x = x
        var y = y
        val rect = Rect(satValRect)
        val result = FloatArray(2)
        val width = rect.width().toFloat()
        val height = rect.height().toFloat()
        // Clamp to the panel, then scale to 0..1. For example, with width 200 and x 50 past
        // rect.left, sat = 0.25. Value is 1 at the top edge and 0 at the bottom edge.
        x = if (x < rect.left) {
            0f
        } else if (x > rect.right) {
            width
        } else {
            x - rect.left
        }
        y = if (y < rect.top) {
            0f
        } else if (y > rect.bottom) {
            height
        } else {
            y - rect.top
        }
        result[0] = 1 / width * x
        result[1] = 1 - 1 / height * y
        return result
    }

    /**
     * Convert a saturation and value into a point on the satVal rectangle.
     *
     * @param sat
     * the saturation value to convert
     * @param value
     * the value value to convert
     * @return the point on the satVal rectangle
     */
    private fun satValToPoint(sat: Float, value: Float): Point {
        val rect = Rect(satValRect)
        val height = rect.height().toFloat()
        val width = rect.width().toFloat()
        val p = Point()
        p.x = (sat * width + rect.left).toInt()
        p.y = ((1 - value) * height + rect.top).toInt()
        return p
    }

    /**
     * Update the layout bounds of the hue bar.
     */
    private fun layoutHueRect() {
        // With the hex box shown, the hue bar stops contentPadding short of it, so hexRect must be
        // laid out first.
        if (hexPickerEnabled) {
            hueRect = Rect(
                contentRect.left,
                contentRect.bottom - barHeight + borderWidth,
                contentRect.right - hexRect.width() - contentPadding,
                contentRect.bottom - borderWidth
            )
        } else {
            hueRect = Rect(
                contentRect.left,
                contentRect.bottom - barHeight + borderWidth,
                contentRect.right,
                contentRect.bottom - borderWidth
            )
        }
    }

    /**
     * Update the layout bounds of the saturation / value panel.
     */
    private fun layoutSaturationRect() {
        val rect = Rect(contentRect)
        // The panel takes the content area above the hue bar, leaving contentPadding between them.
        // This reads hueRect, so it has to run after layoutHueRect.
        satValRect = Rect(
            rect.left + borderWidth,
            rect.top + borderWidth,
            rect.right - borderWidth,
            rect.bottom - borderWidth - (hueRect!!.height() + contentPadding)
        )
    }

    /**
     * Update the layout bounds of the hex view.
     */
    private fun layoutHexRect() {
        if (hexPickerEnabled) {
            // The hex box takes the right quarter of the content width and shares the hue bar's
            // vertical extent.
            hexRect = Rect(
                (contentRect.left + contentRect.width() * 0.75f).toInt(),
                contentRect.bottom - barHeight + borderWidth,
                contentRect.right,
                contentRect.bottom - borderWidth
            )
        }
    }

    /*
     *open a dialog for hex code input
     *hexCode: current hex code if present
     * */
    private fun showHexDialog(hexCode: String?) {
        val builder = Dialog(context)

        // Inflate custom layout
        val view = LayoutInflater.from(context).inflate(Layouts.hexInputDialog, null)
        builder.setContentView(view)
        builder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set up dialog window
        builder.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Back and outside taps do not close the dialog. Only the cancel or OK buttons dismiss it.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)

        // Show dialog
        builder.show()

        // Get views from custom layout
        val etHex = view.findViewById<TextInputEditText>(Ids.hexEditText)
        val textInputLayout = view.findViewById<TextInputLayout>(Ids.hexInputLayout)

        // Set initial hex code if provided
        if (!hexCode.isNullOrEmpty()) {
            etHex.setText(hexCode)
            if (etHex.text != null) etHex.setSelection(hexCode.length)
        }

        // Set up text change listener
        val textWatcher: TextWatcher = HexTextWatcher(etHex, this, textInputLayout)
        etHex.addTextChangedListener(textWatcher)

        // Set up focus change listener
        etHex.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) validateHex(textInputLayout, (v as EditText).text)
        }

        // Set up cancel button click listener
        view.findViewById<View>(Ids.cancelButton).setOnClickListener { v ->
            builder.dismiss()
        }

        // Set up OK button click listener
        view.findViewById<View>(Ids.okButton).setOnClickListener { v ->
            if (validateHex(textInputLayout, etHex.text)) {
                // The color is applied only when the typed code differs from the one the dialog
                // opened with. applyColor is called with callback false and the listener is called
                // directly with the typed text, so the listener is notified once per OK.
                if (hexCode != etHex.text.toString().trim()) {
                    applyColor(etHex.text.toString().trim().parseColorOrDefault(), false)
                    colorListener?.onColorChanged(
                        etHex.text.toString().trim().parseColorOrDefault(),
                        etHex.text.toString().trim()
                    )
                }
                builder.dismiss()
            }
        }

        // Set dialog width
        val layoutParams = WindowManager.LayoutParams()
        // Window attributes are set after show(). The dialog is 85% of the screen width, and its
        // height wraps the content.
        layoutParams.copyFrom(builder.window?.attributes ?: null)
        layoutParams.width = (resources.displayMetrics.widthPixels * 0.85f).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        builder.window?.attributes = layoutParams

    }

    /*
     method to validate hex code input
     */
    fun validateHex(textInputLayout: TextInputLayout, text: Editable?): Boolean {
        // Accepts only '#' followed by exactly six hex digits, in either case. Alpha is not
        // accepted. Every failure sets the invalidHex error on the layout, and success clears it.
        if (TextUtils.isEmpty(text)) {
            val context = textInputLayout.context
            textInputLayout.error = context.getString(Strings.invalidHex)
            return false
        } else {
            if (!text.toString().contains("#")) {
                textInputLayout.error = textInputLayout.context.getString(Strings.invalidHex)
                return false
            }

            val sr = Pattern.compile("^#([A-Fa-f0-9]{6})$")
            val m = sr.matcher(text.toString())

            if (m.matches()) {
                textInputLayout.error = null
                return true
            } else {
                textInputLayout.error = textInputLayout.context.getString(Strings.invalidHex)
                return false
            }
        }
    }

    /**
     * Alpha is dropped and the result is uppercase. For example, 0x80FF0000 gives "#FF0000".
     */
    val hex: String
        get() = String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color)).uppercase()

    /**
     * Padding is never less than contentPadding, and onMeasure and onSizeChanged both read these
     * overrides.
     */
    override fun getPaddingBottom(): Int {
        return max(super.getPaddingBottom(), contentPadding)
    }

    override fun getPaddingLeft(): Int {
        return max(super.getPaddingLeft(), contentPadding)
    }

    override fun getPaddingRight(): Int {
        return max(super.getPaddingRight(), contentPadding)
    }

    override fun getPaddingTop(): Int {
        return max(super.getPaddingTop(), contentPadding)
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until the view has a non-empty content area, which also avoids creating
        // zero-sized bitmaps.
        if (contentRect.width() > 0 && contentRect.height() > 0) {
            drawSaturationValue(canvas)
            drawHueBar(canvas)
            drawHexBox(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthAllowed = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        val heightAllowed = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop

        var width: Int
        var height: Int

        // The measured width is kept at the panel height plus gap + barHeight wherever the mode
        // allows. For example, with widthAllowed 400, gap 20 and barHeight 60, the height is 320.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {

            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                height = min(widthAllowed - gap - barHeight, heightAllowed)
                width = widthAllowed
            } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                width = min(heightAllowed + gap + barHeight, widthAllowed)
                height = heightAllowed
            } else {
                width = widthAllowed
                height = heightAllowed
            }
        } else {
            val fitsWidth = heightAllowed + gap + barHeight <= widthAllowed
            val fitsHeight = widthAllowed - gap - barHeight <= heightAllowed
            if (fitsWidth && fitsHeight) { // Fill the width
                width = widthAllowed
                height = widthAllowed - gap - barHeight
            } else if (!fitsWidth && fitsHeight) { // Fit height
                width = widthAllowed
                height = widthAllowed - gap - barHeight
            } else if (fitsWidth && !fitsHeight) { // Fit width
                width = heightAllowed + gap + barHeight
                height = heightAllowed
            } else { // Neither width nor height fit, so use the allowed size
                width = widthAllowed
                height = heightAllowed
            }
        }

        width += paddingLeft + paddingRight
        height += paddingTop + paddingBottom

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The order matters. Caches are cleared so they are rebuilt at the new size, then hexRect,
        // hueRect and satValRect are laid out in that order because each one reads the one before
        // it.
        contentRect.left = paddingLeft
        contentRect.right = w - paddingRight
        contentRect.top = paddingTop
        contentRect.bottom = h - paddingBottom
        verticalShader = null
        horizontalShader = null
        satValBuffer = null
        hueBuffer = null
        layoutHexRect()
        layoutHueRect()
        layoutSaturationRect()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // adding the gesture detector to detect if hex code box is clicked
        if (gestureDetector != null) {
            gestureDetector!!.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchPoint = Point(event.x.toInt(), event.y.toInt())
                colorListener?.onPickingStarted()
                if (updateSelection(event) && (!hexPickerEnabled || !hexRect.contains(event.x.toInt(), event.y.toInt()))) {
                    color = Color.HSVToColor(colorAlpha, floatArrayOf(hue, sat, value))
                    colorListener?.onColorChanged(color, hex)
                    invalidate()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves that land inside the hex box are ignored, so tapping the box to open the
                // dialog does not also change the color.
                if (hexPickerEnabled) {
                    if (updateSelection(event)) {
                        if (!hexRect.contains(event.x.toInt(), event.y.toInt()))  //this is to detect that we should not consider the click event on hex color box, which acts as a reference for open dialog.
                        {
                            isDragging = true
                            // Alpha is kept from the last applyColor call and is never changed by
                            // touch.
                            color = Color.HSVToColor(colorAlpha, floatArrayOf(hue, sat, value))
                            colorListener?.onColorChanged(color, hex)
                            invalidate()
                        }
                    }
                } else {
                    if (updateSelection(event)) {
                        isDragging = true
                        color = Color.HSVToColor(colorAlpha, floatArrayOf(hue, sat, value))
                        colorListener?.onColorChanged(color, hex)
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchPoint = null
                colorListener?.onPickingEnded()
            }
        }

        // All events are consumed, so the view keeps receiving the MOVE and UP events of every
        // gesture it sees.
        return true
    }

    /**
     * Asks for a new measure and a redraw. The hex box and the hue bar width depend on this flag.
     */
    fun setHexPickerEnabled(isHexPickerEnabled: Boolean) {
        hexPickerEnabled = isHexPickerEnabled
        hueBuffer = null
        layoutHexRect()
        layoutHueRect()
        layoutSaturationRect()
        requestLayout()
        invalidate()
    }

    fun setOnColorChangedListener(listener: ColorPickerListener?) {
        colorListener = listener
    }

    /**
     * Set the selected color.
     *
     * @param color
     * the selected color. This is an ARGB formatted color.
     */
    fun applyColor(color: Int, callback: Boolean) {
        // Converts to HSV and keeps the alpha. The listener is only notified when callback is
        // true.
        val a = Color.alpha(color)
        val r = Color.red(color)
        val b = Color.blue(color)
        val g = Color.green(color)
        val result = FloatArray(3)
        Color.RGBToHSV(r, g, b, result)

        colorAlpha = a
        hue = result[0]
        sat = result[1]
        value = result[2]
        this.color = color
        if (callback) colorListener?.onColorChanged(color, hex)
        invalidate()
    }

    /**
     * Listener for colors picked through this view.
     */
    interface ColorPickerListener {
        /**
         * Called when the user selects color through this color picker view.
         *
         * @param colorInt
         * the selected color. This value is an ARGB formatted value.
         * @param colorHex
         * the selected color as a hex code
         */
        fun onColorChanged(colorInt: Int, colorHex: String?)

        /**
         * Called when the user starts picking color through this color picker view.
         */
        fun onPickingStarted()

        /**
         * Called when the user ends picking color through this color picker view.
         */
        fun onPickingEnded()
    }

    class HexTextWatcher(editText: TextInputEditText?, private val colorPicker: ColorPickerViewKt, private val inputLayout: TextInputLayout) :
        TextWatcher {
        private val editText: TextInputEditText

        init {
            this.editText = editText!!
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val etHexText = editText.text
            if (etHexText != null && etHexText.length == 1) {
                // A single character that is not '#' gets '#' put in front of it, and the cursor
                // moves after the typed character. The setText call re-enters this watcher, but
                // the length is then 2, so it does not repeat.
                if (etHexText[0] != '#') {
                    editText.setText("#$etHexText")
                    editText.setSelection(2)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            val etHexText = editText.text
            if (etHexText != null && etHexText.length == 1) {
                if (etHexText[0] != '#') {
                    editText.setText("#$etHexText")
                    editText.setSelection(2)
                }
            }
            // Validation runs on every edit, so the error updates while the user types.
            colorPicker.validateHex(inputLayout, s)
        }
    }
}
