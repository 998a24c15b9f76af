/*
 * Shows a list of colour stops as a gradient bar with circle markers, and a tap selects one.
 * setStops stores two copies: current, which is edited and drawn, and initial, which reset
 * restores. Adding, removing and resetting all go through changed. changed respaces the positions
 * evenly and reports the list. It then calls select, which clamps the index, redraws and reports
 * the selected stop. selectedStopColor edits a stop in place and reports nothing.
 */
package gradient.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import config.GradientConfig
import kotlin.math.abs

/**
 * The gradient's colour stops as a bar with one marker per stop, spread evenly from 0 to 1; a tap selects the
 * nearest stop. Adding, removing and resetting report the new list and the selected stop.
 */
class GradientStopsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Handed out as is by stops and to onStopsChanged, so whoever holds that list sees later
     * edits.
     */
    private val current = mutableListOf<ColorStop>()
    private val initial = mutableListOf<ColorStop>()
    private var initialIndex = 0
    private var selectedIndex = -1
    private var onStopSelected: ((ColorStop, Int) -> Unit)? = null
    private var onStopsChanged: ((List<ColorStop>) -> Unit)? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    val stops: List<ColorStop> get() = current

    val stopCount: Int get() = current.size

    val selectedStop: ColorStop? get() = current.getOrNull(selectedIndex)

    var selectedStopColor: Int
        get() = selectedStop?.color ?: Color.TRANSPARENT
        set(color) {
            selectedStop?.color = color
            invalidate()
        }

    fun setStops(list: List<ColorStop>, selected: Int) {
        initial.clear()
        initial.addAll(list.map { it.copy() })
        initialIndex = selected
        current.clear()
        current.addAll(list.map { it.copy() })
        // The list must not be empty, because coerceIn(0, -1) throws IllegalArgumentException.
        // setStops keeps the given positions and calls no listener.
        selectedIndex = selected.coerceIn(0, current.size - 1)
        invalidate()
    }

    fun setOnStopSelected(listener: (ColorStop, Int) -> Unit) {
        onStopSelected = listener
    }

    fun setOnStopsChanged(listener: (List<ColorStop>) -> Unit) {
        onStopsChanged = listener
    }

    /** Removes the selected stop unless only minStopCount stops are left; false when refused. */
    fun trySelect(minStopCount: Int): Boolean {
        if (stopCount <= minStopCount || selectedStop == null) return false
        current.removeAt(selectedIndex)
        // Selects the stop before the removed one, or index 0: removing index 2 of 3 selects 1.
        changed((selectedIndex - 1).coerceAtLeast(0))
        return true
    }

    fun removeSelectedStop() {
        // Removal goes ahead while at least MIN_STOPS_TO_REMOVE stops exist, since trySelect
        // refuses at a count at or below its minimum.
        trySelect(GradientConfig.MIN_STOPS_TO_REMOVE - 1)
    }

    fun addStopAfter(color: Int) {
        // With nothing selected (-1) the new stop goes first. Its 0f position is only a
        // placeholder: changed respaces the list, so 4 stops get 0, 1/3, 2/3 and 1.
        val index = selectedIndex + 1
        current.add(index, ColorStop(color, 0f))
        changed(index)
    }

    fun reset() {
        current.clear()
        current.addAll(initial.map { it.copy() })
        changed(initialIndex)
    }

    private fun changed(selected: Int) {
        // Three stops get 0, 0.5 and 1; a lone stop gets 0.
        current.forEachIndexed { i, stop -> stop.position = if (current.size > 1) i.toFloat() / (current.size - 1) else 0f }
        onStopsChanged?.invoke(current)
        select(selected)
    }

    private fun select(index: Int) {
        selectedIndex = index.coerceIn(0, current.size - 1)
        invalidate()
        selectedStop?.let { onStopSelected?.invoke(it, selectedIndex) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && current.isNotEmpty()) {
            // Maps x onto the bar, which spans radius to width minus radius. Width 300 and height
            // 60 give r 20, so x 160 gives 140/260, about 0.54.
            val position = ((event.x - radius()) / (width - 2 * radius())).coerceIn(0f, 1f)
            // Never null, since the list is non-empty here; on a tie the lower index wins.
            select(current.indices.minByOrNull { abs(current[it].position - position) }!!)
        }
        // Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP coming to this
        // view.
        return true
    }

    private fun radius() = height / 3f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (current.isEmpty()) return
        val r = radius()
        val cy = height / 2f
        val colors = IntArray(current.size) { current[it].color }
        // LinearGradient needs at least two colours, so a lone stop draws the bar in its plain
        // colour. The positions must run in ascending order.
        barPaint.shader = if (current.size > 1) {
            LinearGradient(r, 0f, width - r, 0f, colors, FloatArray(current.size) { current[it].position }, Shader.TileMode.CLAMP)
        } else null
        barPaint.color = colors[0]
        canvas.drawRect(r, cy - r / 3, width - r, cy + r / 3, barPaint)
        current.forEachIndexed { i, stop ->
            val cx = r + stop.position * (width - 2 * r)
            markerPaint.color = stop.color
            canvas.drawCircle(cx, cy, r * 0.8f, markerPaint)
            outlinePaint.strokeWidth = if (i == selectedIndex) r / 4 else r / 10
            outlinePaint.color = if (i == selectedIndex) Color.WHITE else Color.GRAY
            canvas.drawCircle(cx, cy, r * 0.8f, outlinePaint)
        }
    }
}
