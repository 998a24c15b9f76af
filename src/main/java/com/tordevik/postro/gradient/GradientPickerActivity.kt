/*
 * Hosts a screen for editing a multi-stop color gradient and returns the result to the calling
 * activity. Incoming comma-separated colors are parsed into evenly spaced stops and handed to the
 * stops view, which then owns the live list. Selecting a stop, changing a color or switching the
 * gradient kind rebuilds a shader from that view's stops and the preview's measured size. The
 * Apply action sends the colors and the gradient kind back as a result and finishes the activity.
 */
package com.tordevik.postro.gradient

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import app.editor.EdgeToEdgeUtils
import app.editor.getCompatColor
import app.editor.showActivityToast
import config.GradientConfig
import databinding.GradientPickerBinding
import gradient.picker.ColorStop
import gradient.picker.R
import gradient.picker.GradientColorPicker

class GradientPickerActivity : AppCompatActivity() {

    companion object {
        init {
            // Sits in the companion's init block, so it runs once when the class is first loaded,
            // before any instance is created.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    private lateinit var binding: GradientPickerBinding

    /**
     * Filled only by readIntentGradient and then passed to the stops view; after that, the shader
     * and the result read the view's stops, not this list.
     */
    private val stops = mutableListOf<ColorStop>()
    /**
     * Compose state read by the color picker, so writing it makes the picker recompose with the
     * newly selected stop's color.
     */
    private val selectedColor = mutableIntStateOf(Color.RED)
    /**
     * Threshold for both the swatch button (enabled only above this count) and the fallback in
     * readIntentGradient.
     */
    private val minStopCount = GradientConfig.MIN_STOPS_TO_REMOVE - 1

    private var shader: Shader? = null
    // 10 = linear vertical, 11 = linear horizontal, 12 = radial
    private var gradientType = 0
    /**
     * Placeholder size used until the global-layout callback supplies the preview's real
     * dimensions.
     */
    private var width = 300
    private var height = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the bar color is in place when the window is first set up.
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.navigation_bar)
        super.onCreate(savedInstanceState)
        binding = GradientPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come before setupListeners, which hands the parsed stops to the stops view and
        // checks the matching type button.
        readIntentGradient()
        setupListeners()

        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_gradient_picker, menu)
        val item : MenuItem? = menu.getItem(0)
        if (item != null) {
            item.title = getString(R.string.apply)
            val icon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_apply)
            if (icon != null) {
                item.icon = icon
                // SRC_IN keeps the icon's shape but paints it entirely in the tint color.
                icon.colorFilter = PorterDuffColorFilter(this.getCompatColor(R.color.menu_icon_tint), PorterDuff.Mode.SRC_IN)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation behaves the same as the system back action, so no result is set.
            onBackPressedDispatcher.onBackPressed()
        }
        else if (item.itemId == R.id.action_apply) {
            val returnIntent = Intent()
            // Only colors are sent; readIntentGradient spaces them evenly again when the screen is
            // reopened.
            returnIntent.putExtra("gradient", serializeStops())
            returnIntent.putExtra("gradient_type", gradientType)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
        // Returns true for every item, including ones not handled above.
        return true
    }

    private fun setupListeners() {
        // Starts with the middle stop selected; for example, 2 stops give index 1 and 5 stops give
        // index 2.
        val initialIndex = (stops.size / 2).coerceAtLeast(0)
        binding.stopsView.setStops(stops, initialIndex)

        binding.stopsView.setOnStopSelected { stop, _ ->
            selectedColor.intValue = stop.color
        }

        binding.stopsView.setOnStopsChanged { currentStops ->
            updateStopControls(currentStops.size)
            updateShader()
        }

        binding.stopsView.selectedStop?.let { selectedColor.intValue = it.color }
        binding.swatchButton.setOnClickListener { view -> onSwatchSelected(view) }
        binding.addStopButton.setOnClickListener { addStop() }
        binding.removeStopButton.setOnClickListener { removeSelectedStop() }
        binding.resetButton.setOnClickListener { resetStops() }
        updateStopControls(binding.stopsView.stopCount)

        // Runs before the checked listener is attached, so this initial check does not trigger
        // updateShader.
        when (gradientType) {
            10 -> binding.gradientTypeGroup.check(R.id.button_linear_vertical)
            11 -> binding.gradientTypeGroup.check(R.id.button_linear_horizontal)
            12 -> binding.gradientTypeGroup.check(R.id.button_radial)
            else -> binding.gradientTypeGroup.check(R.id.button_linear_vertical) // default to linear vertical
        }

        binding.gradientTypeGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.button_linear_vertical -> {gradientType = 10;
                        updateShader()}
                    R.id.button_linear_horizontal -> { gradientType = 11;
                        updateShader()}
                    R.id.button_radial -> { gradientType = 12;
                        updateShader()}
                }
            }
        }

        setupComposeColorPicker()

        if (binding.preview.viewTreeObserver.isAlive) {
            binding.preview.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Unregisters itself so the size is captured only once, on the first
                        // layout pass.
                        binding.preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        width = binding.preview.width
                        height = binding.preview.height
                        updateShader()
                    }
                }
            )
        }
    }

    private fun setupComposeColorPicker() {
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            GradientColorPicker(
                color = selectedColor.intValue,
                onColorChanged = { color ->
                    selectedColor.intValue = color
                    binding.stopsView.selectedStopColor = color
                    updateShader()
                }
            )
        }
    }

    private fun onSwatchSelected(v: View) {
        animateSwatch(v)
        // The button animates on every tap, but the preview is rebuilt only when trySelect reports
        // success.
        if (!binding.stopsView.trySelect(minStopCount)) return
        updateShader()
    }

    private fun addStop() {
        if (binding.stopsView.stopCount >= GradientConfig.MAX_STOPS) {
            showActivityToast(R.string.max_stops_reached)
            return
        }
        // The new stop copies the selected stop's color, or white when nothing is selected.
        val color = binding.stopsView.selectedStop?.color ?: Color.WHITE
        binding.stopsView.addStopAfter(color)
    }

    private fun removeSelectedStop() {
        binding.stopsView.removeSelectedStop()
        updateShader()
    }

    private fun resetStops() {
        binding.stopsView.reset()
        updateShader()
    }

    private fun updateStopControls(stopCount: Int) {
        // With a threshold of 2, for example, the button is enabled at 3 or more stops and dimmed
        // to 40% opacity at 2 or fewer.
        val canRemove = stopCount > minStopCount
        binding.swatchButton.isEnabled = canRemove
        binding.swatchButton.alpha = if (canRemove) 1f else 0.4f
    }

    private fun readIntentGradient() {
        if (intent.hasExtra("gradient")) {
            // The kind defaults to 10 when the gradient extra is present but no type is given.
            gradientType = intent.getIntExtra("gradient_type", 10)
            val gradientString = intent.getStringExtra("gradient")
            if (gradientString != null && gradientString.contains(",")) {
                val colorStrings = gradientString.split(",")
                if (colorStrings.size >= 2) {
                    try {
                        // Stops are spread evenly from 0 to 1; for example, three colors give
                        // divisor 2 and positions 0, 0.5 and 1.
                        val divisor = (colorStrings.size - 1).coerceAtLeast(1)
                        colorStrings.forEachIndexed { index, value ->
                            stops.add(
                                ColorStop(
                                    value.toInt(),
                                    index.toFloat() / divisor
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // One entry that is not an integer makes toInt throw, which discards every
                        // stop parsed so far.
                        stops.clear()
                    }
                }
            }
        } else {
            gradientType = 10
        }
        // Without usable input, the gradient falls back to a red-to-blue pair.
        if (stops.isEmpty()) {
            stops.add(ColorStop(Color.RED, 0f))
            stops.add(ColorStop(Color.BLUE, 1f))
        }
        // Also replaces a parsed list that is shorter than the threshold with the same red-to-blue
        // pair.
        if (stops.size < minStopCount) {
            stops.clear()
            stops.add(ColorStop(Color.RED, 0f))
            stops.add(ColorStop(Color.BLUE, 1f))
        }
    }

    private fun updateShader() {
        val list = binding.stopsView.stops
        // With no stops, the previous shader stays on the preview.
        if (list.isEmpty()) return
        val colors = IntArray(list.size) { i -> list[i].color }
        // Colors and positions come from the same list, so both arrays always have the same
        // length.
        val positions = FloatArray(list.size) { i -> list[i].position }

        // For any kind other than 10, 11 or 12, the shader is left unchanged and is still passed
        // to the preview below.
        when (gradientType) {
            10 -> shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                colors,
                positions,
                Shader.TileMode.CLAMP
            )

            11 -> shader = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                colors,
                positions,
                Shader.TileMode.CLAMP
            )

            12 -> {
                val cx = width / 2f
                val cy = height / 2f
                // Centered on the preview and reaching half its larger side; for example, a
                // 300×200 preview gives center (150, 100) and radius 150.
                val radius = width.coerceAtLeast(height) / 2f
                shader = RadialGradient(
                    cx, cy,
                    radius,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
                )
            }
        }

        binding.preview.setShader(shader)
    }

    private fun serializeStops(): String {
        return binding.stopsView.stops.joinToString(",") { colorStopText(it) }
    }

    /**
     * Writes the signed decimal ARGB value, so opaque red becomes "-65536", which is the form
     * readIntentGradient parses back with toInt.
     */
    private fun colorStopText(stop: ColorStop) = stop.color.toString()

    private fun animateSwatch(v: View) {
        // Shrinks the view to 80% and back over 300 ms as tap feedback, slowing down toward the
        // end.
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            v,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f),
        ).apply {
            interpolator = DecelerateInterpolator()
            duration = 300
        }
        AnimatorSet().apply {
            play(anim)
            start()
        }
    }
}
