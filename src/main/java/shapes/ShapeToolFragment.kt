/*
 * Shows a tab strip of shape tools and swaps each tool's panel into one shared container,
 * forwarding user actions to the activity through ShapeToolHost. Selecting a tab clears the
 * previous tool. It then shows a cached action panel for ADD_SHAPE, a cached color-and-opacity
 * panel for COLOR and BORDER_COLOR, or lets the host fill the container for the other tools. Color
 * panels read swatches and state from the host, which can push changes back through the public
 * update methods. The selected tab index survives recreation via the saved-state bundle, and a
 * divider is kept aligned under the selected tab.
 */
package shapes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.ColorAdapter
import app.background.ColorSource
import app.binding.DividerTabThirdBinding
import com.lanrator.lib.constant.app.getCenterSnapHorizontalLayoutManager
import app.res.LayoutIds
import app.res.ViewIds
import app.tabs.TabDividerHelper
import com.google.android.material.tabs.TabLayout

class ShapeToolFragment : Fragment() {
    /**
     * Must be implemented by the activity; onAttach rejects any other host.
     */
    interface ShapeToolHost {
        fun setToolbarVisible(isVisible: Boolean)
        fun onActionClicked()
        fun onToolSelected(tool: ShapeTool, container: FrameLayout)
        fun onToolDeselected(tool: ShapeTool, container: FrameLayout)
        fun onToolActivated(tool: ShapeTool)
        fun onColorToolSelected(tool: ShapeTool)
        fun onColorToolDeselected(tool: ShapeTool)
        fun onOpacityChanged(opacity: Int, tool: ShapeTool)
        fun onOpacityChangeFinished(opacity: Int, tool: ShapeTool)
        fun onPickerSelected(tool: ShapeTool)
        fun onCustomSelected(tool: ShapeTool)
        fun onNoneSelected(tool: ShapeTool)
        fun onColorSelected(colorHex: String, position: Int, tool: ShapeTool)
        fun getColorHexes(): List<String>
        fun getShapeColorState(tool: ShapeTool): ShapeColorState?
    }

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so asynchronous callbacks read _binding instead.
     */
    private var _binding: DividerTabThirdBinding? = null
    private val binding: DividerTabThirdBinding
        get() = _binding!!

    private lateinit var host: ShapeToolHost
    /**
     * Null until the first tab selection runs, and again after onDestroyView; it is compared
     * against the new tool to skip reselection.
     */
    private var selectedTool: ShapeTool? = null
    private var actionPanelView: View? = null
    /**
     * Color panels are cached per tool, so COLOR and BORDER_COLOR each keep their own view,
     * adapter and slider across tab switches.
     */
    private val optionViews = mutableMapOf<ShapeTool, View>()
    private val seekBars = mutableMapOf<ShapeTool, SeekBar>()

    // Suppresses host callbacks while the slider is updated programmatically.
    private var updatingSeekBar = false
    private val colorAdapters = mutableMapOf<ShapeTool, ColorAdapter>()
    private var selectedTabIndex: Int = 0

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        updateDividerPosition()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with IllegalStateException if the activity does not implement the interface.
        host = context as? ShapeToolHost
            ?: error("Parent activity must implement ShapeToolHost")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTabIndex = savedInstanceState?.getInt(
            KEY_SELECTED_TAB,
        ) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DividerTabThirdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setToolbarVisible(true)
        setupTabs()
        binding.tabs.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers the live tool's ordinal and falls back to the restored index when no tool was
        // selected yet.
        outState.putInt(
            KEY_SELECTED_TAB,
            selectedTool?.ordinal ?: selectedTabIndex,
        )
    }

    override fun onDestroyView() {
        _binding?.tabs?.viewTreeObserver
            ?.removeOnScrollChangedListener(scrollListener)
        // Must run before _binding is cleared, since clearing a tool empties the container through
        // binding.
        selectedTool?.let { clearToolContent(it) }
        selectedTool = null
        host.setToolbarVisible(false)
        actionPanelView = null
        optionViews.clear()
        seekBars.clear()
        colorAdapters.clear()
        _binding = null
        super.onDestroyView()
    }

    private fun setupTabs() {
        val tabLayout = binding.tabs
        tabLayout.removeAllTabs()
        ShapeTool.entries.forEach { tool ->
            val tab = tabLayout.newTab().setText(tool.titleRes)
            // Added unselected, so no tool activates until the listener below is attached.
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position maps straight to an enum ordinal because tabs are added in entries
                // order.
                tab?.position?.let { selectToolFromTab(ShapeTool.entries[it]) }
                tab?.let { TabDividerHelper.alignDivider(it, binding.divider) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                binding.divider.reset()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { TabDividerHelper.alignDivider(it, binding.divider) }
            }
        })
        // Clamps a stale saved index (for example, 9 becomes 5 with six tools), so getTabAt finds
        // a tab.
        val safeIndex = selectedTabIndex.coerceIn(0, ShapeTool.entries.lastIndex)
        // Runs after the listener is attached, so the restored tab activates its tool.
        tabLayout.selectTab(tabLayout.getTabAt(safeIndex))
        tabLayout.getTabAt(safeIndex)?.let { tab ->
            tabLayout.post {
                updateDividerForTab(tab)
            }
        }
    }

    private fun updateDividerForTab(tab: TabLayout.Tab) {
        // Returns quietly when the view is gone, because posted callbacks can run after
        // onDestroyView.
        val bindingValue = _binding ?: return
        TabDividerHelper.alignDivider(
            tab,
            bindingValue.divider,
        )
    }

    private fun updateDividerPosition() {
        val bindingValue = _binding ?: return
        val selectedIndex =
            bindingValue.tabs.selectedTabPosition
        if (selectedIndex == -1) {
            return
        }
        val tab = bindingValue.tabs.getTabAt(selectedIndex) ?: return
        updateDividerForTab(tab)
    }

    private fun selectToolFromTab(tool: ShapeTool) {
        val previous = selectedTool
        if (previous == tool) {
            return
        }
        previous?.let { clearToolContent(it) }
        when (tool) {
            ShapeTool.ADD_SHAPE -> {
                host.onToolActivated(tool)
                showActionPanel()
            }
            ShapeTool.COLOR,
            ShapeTool.BORDER_COLOR,
                -> {
                host.onToolActivated(tool)
                showSliderPanel(tool)
            }
            else -> {
                host.onToolSelected(tool, binding.shapeToolContent)
                host.onToolActivated(tool)
            }
        }
        selectedTabIndex = tool.ordinal
        selectedTool = tool
    }

    private fun clearToolContent(tool: ShapeTool) {
        when (tool) {
            ShapeTool.COLOR,
            ShapeTool.BORDER_COLOR,
                -> {
                host.onColorToolDeselected(tool)
            }
            ShapeTool.ADD_SHAPE -> Unit
            else -> host.onToolDeselected(tool, binding.shapeToolContent)
        }
        // Always empties the container, so the next tool's panel never stacks on the old one.
        binding.shapeToolContent.removeAllViews()
    }

    private fun showActionPanel() {
        if (actionPanelView == null) {
            actionPanelView = layoutInflater
                .inflate(
                    LayoutIds.shapeActionPanel,
                    binding.shapeToolContent,
                    false,
                )
                .apply {
                    findViewById<View>(ViewIds.actionButton)
                        .setOnClickListener {
                            host.onActionClicked()
                        }
                }
        }
        binding.shapeToolContent.removeAllViews()
        binding.shapeToolContent.addView(actionPanelView)
    }

    private fun showSliderPanel(tool: ShapeTool) {
        // Reuses the tool's cached panel; otherwise it inflates one and registers its adapter,
        // slider and view in the maps.
        val view = optionViews[tool] ?: layoutInflater
            .inflate(LayoutIds.shapeColorPanel, binding.shapeToolContent, false)
            .apply {
                val adapter = ColorAdapter(
                ) { handleColorOption(it, tool) }
                colorAdapters[tool] = adapter
                findViewById<RecyclerView>(
                    ViewIds.colorList,
                )
                    .apply {
                        layoutManager = createLayoutManager()
                        this.adapter = adapter
                    }
                val seekBar = findViewById<SeekBar>(ViewIds.opacitySeekBar)
                // Opacity is expressed as 0 to 255, matching the 255 used for missing state
                // elsewhere.
                seekBar.max = 255
                seekBar.setOnSeekBarChangeListener(
                    object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean,
                        ) {
                            // Only user-made changes reach the host here; the final value on
                            // release goes to onOpacityChangeFinished.
                            if (fromUser && !updatingSeekBar) {
                                host.onOpacityChanged(progress, tool)
                            }
                        }
                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            val finalProgress = seekBar?.progress ?: 255
                            host.onOpacityChangeFinished(finalProgress, tool)
                        }
                    },
                )
                // Returning true for a disabled slider consumes the touch, so it cannot be dragged
                // when the tool has no state.
                seekBar.setOnTouchListener { touchedView, _ -> !touchedView.isEnabled }
                seekBars[tool] = seekBar
                optionViews[tool] = this
            }
        binding.shapeToolContent.removeAllViews()
        binding.shapeToolContent.addView(view)
        // The host is notified first; the color list and slider are then filled from what it
        // returns.
        host.onColorToolSelected(tool)
        updateColorList(host.getColorHexes())
        updateSliderState(tool, host.getShapeColorState(tool))
    }

    private fun handleColorOption(
        option: ColorSource,
        tool: ShapeTool,
    ) {
        // Swatch ids come from the index assigned in updateColorList, so the id converts back to
        // the color's position in the host list.
        when (option) {
            ColorSource.Picker -> host.onNoneSelected(tool)
            ColorSource.Transparent -> host.onCustomSelected(tool)
            ColorSource.Dropper -> host.onPickerSelected(tool)
            is ColorSource.Swatch -> host.onColorSelected(option.colorHex, option.id.toInt(), tool)
        }
    }

    /**
     * Builds the list as three fixed entries, Picker, Transparent and Dropper, followed by one
     * Swatch per hex. For two colors, the swatches get ids 0 and 1 at list positions 3 and 4.
     * Every cached adapter is updated, not only the visible one.
     */
    fun updateColorList(colors: List<String>) {
        val sources = mutableListOf<ColorSource>()
        colors.forEachIndexed { index, hex ->
            sources.add(ColorSource.Swatch(index.toLong(), hex))
        }
        val source: MutableList<ColorSource> = mutableListOf<ColorSource>()
            .apply {
                add(ColorSource.Picker)
                add(ColorSource.Transparent)
                add(ColorSource.Dropper)
            }
        source += sources
        colorAdapters.values.forEach { it.setColors(source) }
    }

    fun updateSliderState(
        tool: ShapeTool,
        state: ShapeColorState?,
    ) {
        // A null state resets the slider to 255 and disables it; a state with opacity 128 sets 128
        // and enables it.
        seekBars[tool]?.let { seekBar ->
            updatingSeekBar = true
            seekBar.progress = state?.opacity ?: 255
            seekBar.isEnabled = state != null
            updatingSeekBar = false
        }
        // noneSelected holds only for a state with no color and zero opacity; a null color with
        // opacity 128 marks nothing as none. The selected hex is uppercased before matching.
        colorAdapters[tool]?.setSelection(
            selectedColor = state?.colorHex?.uppercase(),
            noneSelected = state != null && state.colorHex == null && state.opacity == 0,
        )
    }

    fun updateSelectedColor(colorHex: String?) {
        colorAdapters.values.forEach { it.setSelectedColor(colorHex) }
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        val activityValue = activity
        // The center-snapping horizontal manager needs an AppCompatActivity; any other host gets a
        // plain horizontal LinearLayoutManager.
        return if (activityValue is AppCompatActivity) {
            getCenterSnapHorizontalLayoutManager(activityValue)
        } else {
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
    }

    companion object {
        private const val KEY_SELECTED_TAB = "shape_tools_selected_tab"
    }
}
