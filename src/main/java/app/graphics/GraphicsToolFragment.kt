/*
 * Shows a strip of graphics tool tabs and swaps one content container to the panel for the
 * selected tab. The attaching activity must implement the nested host interface. That host
 * receives every user action and supplies the current color and gradient state. The fragment only
 * mirrors that state back into its seek bars and adapters. Switching tools always runs
 * clearCurrentTool before the next panel is built, and the selected tab index is kept across
 * recreation in the saved-state bundle. Add-graphics, color and gradient panels are inflated at
 * most once per view lifetime and then reused, while the blur panel is a child fragment found
 * again by its tag.
 */
package app.graphics

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundGradientPreset
import app.background.BackgroundOption
import app.background.BackgroundOptionAdapter
import app.background.ColorAdapter
import app.background.ColorSource
import app.binding.DividerTabBinding
import com.lanrator.lib.constant.app.getCenterSnapHorizontalLayoutManager
import app.res.LayoutIds
import app.res.ViewIds
import app.tabs.TabDividerHelper
import com.google.android.material.tabs.TabLayout

class GraphicsToolFragment : Fragment() {

    /**
     * Contract the fragment calls into for every tool action. Because it extends
     * BlurFragment.BlurHost, the same activity also serves the blur child fragment.
     */
    interface GraphicsToolHost : BlurFragment.BlurHost {

        /**
         * Called once the user lifts a finger from the color opacity bar; if the callback gets no
         * SeekBar, the value falls back to 255.
         */
        fun onColorOpacityStop(opacity: Int)

        /**
         * position is the swatch's index in the list returned by getColorHexes, not its adapter
         * position.
         */
        fun applyColorPreset(colorHex: String, position: Int)

        fun onToolChanged(tool: GraphicsTool)

        fun getColorHexes(): List<String>

        fun onAddGraphicsRequested()

        fun getGradientState(): GradientState?

        fun onGradientOpacityStop(opacity: Int)

        fun onGradientOpacityChanged(opacity: Int)

        fun applyGradientPreset(preset: BackgroundGradientPreset, opacity: Int)

        fun clearColor()

        fun onColorPanelShown()

        fun setToolbarVisible(isVisible: Boolean)

        fun showColorPicker()

        fun onColorToolClosed()

        fun onColorOpacityChanged(opacity: Int)

        fun getColorState(): ColorState?

        fun onColorNone()

        /**
         * Called from clearCurrentTool for the filter-style tools just before their container is
         * emptied.
         */
        fun showToolContent(tool: GraphicsTool, container: FrameLayout)

        fun showNoneGradient()

        /**
         * Called after the container has been emptied, so the host fills an empty container for
         * FILTERS, ADJUST, MASK and NUDGE.
         */
        fun showFilterContent(tool: GraphicsTool, container: FrameLayout)
    }

    /**
     * Assigned in onAttach, so every later lifecycle callback can use it without a null check.
     */
    private lateinit var host: GraphicsToolHost
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: DividerTabBinding? = null
    /**
     * Null while no panel is shown. clearCurrentTool resets it, so a save after onDestroyView
     * falls back to selectedTabIndex.
     */
    private var selectedTool: GraphicsTool? = null
    /**
     * Inflated panels are cached here so that switching tabs back and forth reuses them. They are
     * dropped in onDestroyView because they belong to the old view hierarchy.
     */
    private var addGraphicsView: View? = null
    private var colorView: View? = null
    private var gradientView: View? = null
    private lateinit var colorAdapter: ColorAdapter
    private var colorOpacityBar: SeekBar? = null
    /**
     * Raised while setColorState moves the bar in code, so the listener does not echo the host's
     * own value back as a change.
     */
    private var suppressColorCallback = false
    /**
     * Mirrors the last selected tool's ordinal, so the tab can be restored even after selectedTool
     * has been cleared.
     */
    private var selectedTabIndex = 0
    private lateinit var gradientAdapter: BackgroundOptionAdapter
    private var gradientOpacityBar: SeekBar? = null
    private var suppressGradientCallback = false
    /**
     * Remembers that the transparent entry was chosen. setColorState shows it as selected only
     * while the host state has no color hex.
     */
    private var noneColorSelected = false
    /**
     * Built on first use and shared by buildGradientOptions and findPresetId, so both see the same
     * preset ids.
     */
    private val gradientPresets by lazy {
        createGradientPresets()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement the host fails fast here instead of at the first tool
        // action.
        host = context as? GraphicsToolHost
            ?: throw IllegalStateException("Parent activity must implement GraphicsToolHost")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, the first tab (index 0) is selected.
        selectedTabIndex = savedInstanceState?.getInt(KEY_SELECTED_TAB) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DividerTabBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Detaches the listener added in onViewCreated before the binding is dropped.
        binding?.tabs?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        // Runs the current tool's teardown, such as host.onColorToolClosed or removing the blur
        // child, while the binding is still available.
        clearCurrentTool()
        host.setToolbarVisible(false)
        addGraphicsView = null
        colorView = null
        gradientView = null
        colorOpacityBar = null
        gradientOpacityBar = null
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers the live tool. Once clearCurrentTool has nulled it, the index kept by selectTool
        // is saved instead.
        outState.putInt(KEY_SELECTED_TAB, selectedTool?.ordinal ?: selectedTabIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown here and hidden again in onDestroyView, so toolbar visibility follows this
        // fragment's view.
        host.setToolbarVisible(true)
        setupTabs()
        requireBinding().tabs.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    /**
     * Keeps the divider under the selected tab while the tab strip scrolls. It does nothing once
     * the binding is gone or when no tab is selected.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        val position = binding?.tabs?.selectedTabPosition ?: return@OnScrollChangedListener
        if (position == TabLayout.Tab.INVALID_POSITION) return@OnScrollChangedListener
        binding?.tabs?.getTabAt(position)?.let { tab ->
            TabDividerHelper.alignDivider(tab, requireBinding().divider)
        }
    }

    private fun setupTabs() {
        // Tabs are rebuilt for every new view in GraphicsTool.entries order, so a tab's position
        // equals its tool's ordinal.
        requireBinding().tabs.removeAllTabs()
        GraphicsTool.entries.forEach { tool ->
            val tab = requireBinding().tabs.newTab().setText(tool.titleRes)
            // Added unselected so that no selection event fires before the listener below is
            // registered.
            requireBinding().tabs.addTab(tab, false)
        }
        requireBinding().tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Works only because tab positions match enum ordinals.
                tab?.position?.let { selectTool(GraphicsTool.entries[it]) }
                tab?.let { t ->
                    TabDividerHelper.alignDivider(t, requireBinding().divider)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Resets the divider before onTabSelected realigns it to the newly selected tab.
                requireBinding().divider.reset()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { t ->
                    TabDividerHelper.alignDivider(t, requireBinding().divider)
                }
            }
        })

        // Guards against a saved index outside the current entries: a value above lastIndex
        // becomes lastIndex, and a negative one becomes 0.
        val safeIndex =
            selectedTabIndex.coerceIn(0, GraphicsTool.entries.lastIndex)

        // Because no tab is selected yet, this fires onTabSelected and so builds the initial panel
        // through selectTool.
        requireBinding().tabs.selectTab(
            requireBinding().tabs.getTabAt(safeIndex)
        )

        requireBinding().tabs.getTabAt(safeIndex)?.let { activeTab ->
            requireBinding().tabs.post {
                binding?.let { current ->
                    TabDividerHelper.alignDivider(activeTab, current.divider)
                }
            }
        }
    }

    private fun selectTool(tool: GraphicsTool) {
        // Ignores a repeat of the current tool, so the panel is not torn down and rebuilt.
        if (selectedTool == tool) return
        // The previous tool must be torn down first, because every branch below reuses the same
        // content container.
        clearCurrentTool()
        when (tool) {
            GraphicsTool.ADD_GRAPHICS -> showAddGraphics()
            GraphicsTool.COLOR -> showColorTool()
            GraphicsTool.GRADIENT -> showGradientTool()
            GraphicsTool.BLUR -> showBlurTool()
            GraphicsTool.FILTERS,
            GraphicsTool.ADJUST,
            GraphicsTool.MASK,
            GraphicsTool.NUDGE,
                -> {
                requireBinding().graphicsToolContent.removeAllViews()
                host.showFilterContent(tool, requireBinding().graphicsToolContent)
            }
        }
        // The host is told about the tool before selectedTool changes, after the new panel is
        // already in place.
        host.onToolChanged(tool)
        selectedTabIndex = tool.ordinal
        selectedTool = tool
    }

    private fun showAddGraphics() {
        // The click listener is attached only on first inflation; later calls reuse the cached
        // view with its listener.
        val view = addGraphicsView ?: layoutInflater.inflate(
            LayoutIds.addGraphics,
            requireBinding().graphicsToolContent,
            false,
        ).also { content ->
            content.findViewById<View>(ViewIds.addGraphicsButton).setOnClickListener {
                host.onAddGraphicsRequested()
            }
            addGraphicsView = content
        }
        // Clears whatever the container holds before the cached view is added, since a view cannot
        // be added while it still has a parent.
        requireBinding().graphicsToolContent.removeAllViews()
        requireBinding().graphicsToolContent.addView(view)
    }

    private fun showBlurTool() {
        requireBinding().graphicsToolContent.removeAllViews()

        // Reuses a blur child that still exists from an earlier selection instead of stacking a
        // second one.
        val existingBlurFragment =
            childFragmentManager.findFragmentByTag(BLUR_TOOL_TAG) as? BlurFragment

        val blurFragment = existingBlurFragment ?: BlurFragment()

        childFragmentManager.beginTransaction()
            .replace(ViewIds.blurContainer, blurFragment, BLUR_TOOL_TAG)
            .commit()
    }

    private fun showColorTool() {
        // A blur child left from a previous selection is removed before the color panel takes the
        // container.
        removeBlurTool()

        val view = colorView ?: layoutInflater.inflate(
            LayoutIds.color,
            requireBinding().graphicsToolContent,
            false,
        ).also { content ->
            colorAdapter = ColorAdapter(::handleColorOption)
            content.findViewById<RecyclerView>(ViewIds.colorList).apply {
                layoutManager = createLayoutManager()
                adapter = colorAdapter
            }

            colorOpacityBar = content.findViewById<SeekBar>(ViewIds.colorOpacityBar).apply {
                // The range 0–255 matches an alpha channel, and 255 is the fallback used whenever
                // no state is available.
                max = 255
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                        if (fromUser && !suppressColorCallback) {
                            host.onColorOpacityChanged(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        host.onColorOpacityStop(seekBar?.progress ?: 255)
                    }
                })
                // A disabled bar swallows touches instead of letting them through.
                setOnTouchListener { v, _ -> !v.isEnabled }
            }
            colorView = content
        }
        requireBinding().graphicsToolContent.removeAllViews()
        requireBinding().graphicsToolContent.addView(view)
        // The host is notified before its color list and state are read, so the values below are
        // taken after that call.
        host.onColorPanelShown()
        // Reset so that a transparent choice from an earlier visit is not shown as selected again.
        noneColorSelected = false
        setColors(host.getColorHexes())
        setColorState(host.getColorState())
    }

    private fun showGradientTool() {
        removeBlurTool()

        val existingView = gradientView
        val view = existingView
            ?: layoutInflater.inflate(
                LayoutIds.gradient,
                requireBinding().graphicsToolContent,
                false,
            ).also { content ->
                setupGradientList(content)
                setupGradientOpacityBar(content)
                gradientView = content
            }
        // A cached view only gets its list's adapter checked. A newly inflated one was already set
        // up above.
        if (existingView != null) {
            refreshGradientAdapter(existingView)
        }

        requireBinding().graphicsToolContent.removeAllViews()
        requireBinding().graphicsToolContent.addView(view)

        // Pulls the host's gradient state to set the opacity bar and highlight any matching
        // preset.
        setGradientState(host.getGradientState())
    }

    private fun clearCurrentTool() {
        val tool = selectedTool ?: return
        when (tool) {
            GraphicsTool.ADD_GRAPHICS -> {
                // Each tool's teardown ends by emptying the shared container.
                requireBinding().graphicsToolContent.removeAllViews()
            }

            GraphicsTool.COLOR -> {
                // The color tool is the only one here that notifies the host when it closes.
                host.onColorToolClosed()
                requireBinding().graphicsToolContent.removeAllViews()
            }

            GraphicsTool.GRADIENT -> {
                requireBinding().graphicsToolContent.removeAllViews()
            }

            GraphicsTool.BLUR -> {
                // The blur child fragment is removed through the fragment manager, since clearing
                // views alone would leave the fragment attached.
                removeBlurTool()
                requireBinding().graphicsToolContent.removeAllViews()
            }

            else -> {
                // The host is called while the filter content is still in the container, and only
                // afterwards is the container emptied.
                host.showToolContent(tool, requireBinding().graphicsToolContent)
                requireBinding().graphicsToolContent.removeAllViews()
            }
        }
        selectedTool = null
    }

    private fun handleColorOption(option: ColorSource) {

        when (option) {

            // Each branch sets noneColorSelected first, so the later setColorState call sees the
            // latest choice.
            ColorSource.Picker -> {
                noneColorSelected = false
                colorAdapter.setSelectedColor(null)
                host.onColorNone()
            }

            ColorSource.Transparent -> {
                noneColorSelected = true
                colorAdapter.setSelectedColor(null)
                // Marks the transparent entry as selected with no color hex selected.
                colorAdapter.setSelection(
                    selectedColor = null,
                    noneSelected = true,
                )
                host.showColorPicker()
            }

            ColorSource.Dropper -> {
                noneColorSelected = false
                host.clearColor()
            }

            is ColorSource.Swatch -> {
                noneColorSelected = false
                colorAdapter.setSelectedColor(null)
                // For example, with hexes ["#112233", "#445566"] the second swatch sits at adapter
                // position 4, after three fixed entries, but sends position 1.
                host.applyColorPreset(option.colorHex, option.id.toInt())
            }
        }
    }

    fun setColors(colors: List<String>) {
        // The color panel may not have been inflated yet, in which case updates from the host are
        // ignored.
        if (::colorAdapter.isInitialized) {
            colorAdapter.setColors(colors.toColorOptions())
        }
    }

    fun setColorState(state: ColorState?) {
        colorOpacityBar?.let { seekBar ->
            suppressColorCallback = true
            // A null state leaves the bar at 255 and disabled, so it cannot be dragged until a
            // color exists.
            seekBar.progress = state?.opacity ?: 255
            seekBar.isEnabled = state != null
            suppressColorCallback = false
        }
        if (::colorAdapter.isInitialized) {
            colorAdapter.setSelection(
                selectedColor = state?.colorHex?.uppercase(),
                noneSelected = noneColorSelected && state?.colorHex == null,
            )
        }
    }

    fun setSelectedColor(colorHex: String?) {
        if (::colorAdapter.isInitialized) {
            // A real color cancels the transparent choice, while null leaves that flag as it was.
            if (colorHex != null) {
                noneColorSelected = false
            }
            colorAdapter.setSelectedColor(colorHex)
        }
    }

    private fun setupGradientList(view: View) {
        gradientAdapter = BackgroundOptionAdapter(::handleGradientOption)
        gradientAdapter.setOptions(buildGradientOptions())
        view.findViewById<RecyclerView>(ViewIds.gradientList).apply {
            layoutManager = createLayoutManager()
            adapter = gradientAdapter
            // setHasFixedSize is set and item animations are turned off for this list.
            setHasFixedSize(true)
            itemAnimator = null
        }
    }

    private fun setupGradientOpacityBar(view: View) {
        gradientOpacityBar = view.findViewById<SeekBar>(ViewIds.gradientOpacityBar).apply {
            max = 255
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    if (fromUser && !suppressGradientCallback) {
                        host.onGradientOpacityChanged(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Unlike the color bar, a missing SeekBar makes this report 0.
                    host.onGradientOpacityStop(seekBar?.progress ?: 0)
                }
            })
        }
    }

    private fun handleGradientOption(option: BackgroundOption) {

        when (option) {

            BackgroundOption.Picker -> {
                host.showNoneGradient()
            }

            BackgroundOption.Transparent -> {
                host.showColorPicker()
            }

            is BackgroundOption.Preset -> {

                // New presets take the current bar value, or 255 before the bar exists.
                val opacity = gradientOpacityBar?.progress ?: 255
                host.applyGradientPreset(option.preset, opacity)

                // The preset is highlighted right after the host applies it, without waiting for a
                // state round-trip.
                gradientAdapter.setSelectedPresetId(option.preset.id)
            }
        }
    }

    private fun syncGradientOpacity(state: GradientState?) {
        // Opacity is read from the first gradient color's alpha; for example, 0x80112233 gives
        // 128. An empty list or a null state gives 255.
        val opacity = state?.colors?.firstOrNull()?.let { color ->
            Color.alpha(color)
        } ?: 255
        suppressGradientCallback = true
        gradientOpacityBar?.progress = opacity
        suppressGradientCallback = false
    }

    fun setGradientState(state: GradientState?) {
        // Before the gradient panel is first inflated there is nothing to sync.
        if (!::gradientAdapter.isInitialized) return
        syncGradientOpacity(state)
        val presetId = findPresetId(state)
        // A null id (no matching preset) is passed on to the adapter as is.
        gradientAdapter.setSelectedPresetId(presetId)
    }

    private fun refreshGradientAdapter(view: View) {
        val list = view.findViewById<RecyclerView>(ViewIds.gradientList)

        // Reattaches the current adapter only if the list holds a different one.
        if (list.adapter !== gradientAdapter) {
            list.adapter = gradientAdapter
        }
    }

    private fun List<String>.toColorOptions(): List<ColorSource> {
        // Swatch ids are indices into the host's hex list, which handleColorOption sends back as
        // the preset position.
        val swatches = mapIndexed { index, hex ->
            ColorSource.Swatch(
                id = index.toLong(),
                colorHex = hex,
            )
        }

        // The three fixed entries always come before the swatches, shifting each swatch's adapter
        // position by 3.
        return listOf(
            ColorSource.Picker,
            ColorSource.Transparent,
            ColorSource.Dropper,
        ) + swatches
    }

    private fun buildGradientOptions(): List<BackgroundOption> {

        val presets = gradientPresets.map {
            BackgroundOption.Preset(it)
        }

        // Picker and Transparent always precede the presets.
        return listOf(
            BackgroundOption.Picker,
            BackgroundOption.Transparent,
        ) + presets
    }

    // Colors are compared without their alpha, so an opacity change still matches the preset.
    private fun findPresetId(state: GradientState?): Long? {
        // Comparison is order- and length-sensitive: 0x80112233 masks to 0x00112233 and matches
        // only a preset with the same RGB values in the same order and a matching gradientType.
        if (state == null) return null

        val argb = state.colors.map { it and 0x00FFFFFF }

        return gradientPresets.firstOrNull {
            it.gradientType == state.gradientType &&
                    it.colors.map { c ->
                        c and 0x00FFFFFF
                    } == argb
        }?.id
    }

    private fun requireBinding(): DividerTabBinding {
        // Throws IllegalStateException if called while no view exists, for example from a late
        // callback.
        return checkNotNull(binding)
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        // The library's center-snap layout manager needs an AppCompatActivity; any other host gets
        // a plain horizontal LinearLayoutManager.
        val appCompatActivity = activity as? AppCompatActivity
        return if (appCompatActivity != null) {
            getCenterSnapHorizontalLayoutManager(appCompatActivity)
        } else {
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
    }

    private fun removeBlurTool() {
        val fragment = childFragmentManager.findFragmentByTag(BLUR_TOOL_TAG) ?: return
        // Allowing state loss means the removal does not throw when it runs after state has
        // already been saved.
        childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    private fun createGradientPresets(): List<BackgroundGradientPreset> {

        // Hex strings are parsed with toColorInt; each literal here carries an FF alpha prefix.
        fun c(hex: String) = hex.toColorInt()

        return listOf(

            BackgroundGradientPreset(
                1, 10,
                intArrayOf(
                    c("#FFFD6585"),
                    c("#FFF66EB6")
                )
            ),

            BackgroundGradientPreset(
                2, 11,
                intArrayOf(
                    c("#FF0F75BC"),
                    c("#FF040852")
                )
            ),

            BackgroundGradientPreset(
                3, 10,
                intArrayOf(
                    c("#FF5EE7DF"),
                    c("#FFB490CA")
                )
            ),

            BackgroundGradientPreset(
                4, 11,
                intArrayOf(
                    c("#FFF0A202"),
                    c("#FFF18805")
                )
            ),

            BackgroundGradientPreset(
                5, 12,
                intArrayOf(
                    c("#FF5F72BE"),
                    c("#FF9B23EA")
                )
            ),

            BackgroundGradientPreset(
                6, 10,
                intArrayOf(
                    c("#FF69EACB"),
                    c("#FF62C2A4")
                )
            ),

            BackgroundGradientPreset(
                7, 11,
                intArrayOf(
                    c("#FF0575E6"),
                    c("#FF00F260")
                )
            ),

            BackgroundGradientPreset(
                8, 12,
                intArrayOf(
                    c("#FFFF5F6D"),
                    c("#FFFFC371")
                )
            ),

            BackgroundGradientPreset(
                9, 10,
                intArrayOf(
                    c("#FF00C6FF"),
                    c("#FF0072FF")
                )
            ),

            BackgroundGradientPreset(
                10, 11,
                intArrayOf(
                    c("#FF11998E"),
                    c("#FF38EF7D")
                )
            ),

            BackgroundGradientPreset(
                11, 12,
                intArrayOf(
                    c("#FFF83600"),
                    c("#FFFE8C00")
                )
            ),

            BackgroundGradientPreset(
                12, 10,
                intArrayOf(
                    c("#FF7F00FF"),
                    c("#FFE100FF")
                )
            ),

            BackgroundGradientPreset(
                13, 11,
                intArrayOf(
                    c("#FF56CCF2"),
                    c("#FF2F80ED")
                )
            ),

            BackgroundGradientPreset(
                14, 10,
                intArrayOf(
                    c("#FFF7971E"),
                    c("#FFFFD200")
                )
            ),

            BackgroundGradientPreset(
                15, 12,
                intArrayOf(
                    c("#FF30CFD0"),
                    c("#FF330867")
                )
            ),

            BackgroundGradientPreset(
                16, 11,
                intArrayOf(
                    c("#FFB24592"),
                    c("#FFF15F79")
                )
            ),

            BackgroundGradientPreset(
                17, 10,
                intArrayOf(
                    c("#FF34E89E"),
                    c("#FF0F3443")
                )
            ),

            BackgroundGradientPreset(
                18, 11,
                intArrayOf(
                    c("#FF8E2DE2"),
                    c("#FF4A00E0")
                )
            ),
        )
    }

    companion object {
        /**
         * Bundle key for the selected tab index, written in onSaveInstanceState and read in
         * onCreate.
         */
        private const val KEY_SELECTED_TAB = "graphics_tools_selected_tab"
        /**
         * Shared by showBlurTool and removeBlurTool so both find the same child fragment.
         */
        private const val BLUR_TOOL_TAG = "graphics_blur_tool"
    }
}
