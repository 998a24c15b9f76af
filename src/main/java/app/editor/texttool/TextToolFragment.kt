/*
 * A fragment that shows a tab strip with one tab per TextTool and swaps the matching tool's
 * content into one shared container whenever the selected tab changes. The hosting activity must
 * implement TextToolHost, and the fragment forwards every tool action to it through that
 * interface. Selecting a tab first releases the previous tool, then shows the new one, either as a
 * view inflated here (add-text, color panel) or as content the host attaches. The selected tab
 * index survives recreation through the saved-state Bundle. A scroll listener and the tab
 * callbacks keep a divider lined up under the selected tab.
 */
package app.editor.texttool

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
import app.R
import app.background.ColorAdapter
import app.background.ColorSource
import app.binding.DividerTabFourthBinding
import com.lanrator.lib.constant.app.getCenterSnapHorizontalLayoutManager
import app.tabs.TabDividerHelper
import com.google.android.material.tabs.TabLayout

class TextToolFragment : Fragment() {

    /**
     * The hosting activity must implement this interface, which onAttach enforces; the fragment
     * keeps no editing state of its own and reads colors and opacity back through the two getters.
     */
    interface TextToolHost {
        fun setActiveTool(tool: TextTool)
        fun setBottomBarVisible(isVisible: Boolean)
        fun onColorPicked(colorHex: String, position: Int)
        fun clearBackgroundColor()
        fun applyTransparentBackground()
        fun applyImageBackground()
        fun previewOpacity(opacity: Int)
        fun commitOpacity(opacity: Int)
        fun onAddTextClicked()
        fun attachToolContent(tool: TextTool, container: FrameLayout)
        fun openToolPanel(tool: TextTool, container: FrameLayout)
        fun hideColorPanel()
        fun onColorToolOpened()
        fun getTextColorState(): TextColorState?
        fun getColorPalette(): List<String>
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: DividerTabFourthBinding? = null
    private lateinit var host: TextToolHost
    private val requireBinding: DividerTabFourthBinding
        get() = binding!!
    private var selectedTabIndex = 0
    private var selectedTool: TextTool? = null
    private var addTextView: View? = null
    private var colorView: View? = null
    private var opacitySeekBar: SeekBar? = null
    /**
     * Set while setColorState writes the seek bar's progress, so the change listener does not send
     * a preview for a value the host itself supplied.
     */
    private var updatingProgress = false
    private var colorAdapter: ColorAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so later calls on host never meet a missing implementation.
        host = context as? TextToolHost
            ?: throw IllegalStateException("Parent activity must implement TextToolHost")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTabIndex = savedInstanceState?.getInt(STATE_SELECTED_TAB) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DividerTabFourthBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        binding?.tabs?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        // Releases the active tool while the container still exists, so the host can hide its
        // panel or take its content back.
        selectedTool?.let(::releaseTool)
        selectedTool = null
        host.setBottomBarVisible(false)
        // The cached views belong to the view hierarchy being destroyed, so clearing them makes
        // the next view inflate fresh copies.
        addTextView = null
        colorView = null
        opacitySeekBar = null
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers the live tool's ordinal and falls back to the stored index if no tool was chosen
        // yet.
        outState.putInt(STATE_SELECTED_TAB, selectedTool?.ordinal ?: selectedTabIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setBottomBarVisible(true)
        setupTabs()
        requireBinding.tabs.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    private fun setupTabs() {
        requireBinding.tabs.removeAllTabs()

        // Tabs are added in enum order, so a tab's position equals its TextTool ordinal, which
        // onTabSelected relies on. They are added unselected so building the strip fires no
        // selection.
        TextTool.entries.forEach { tool ->
            requireBinding.tabs.addTab(
                requireBinding.tabs.newTab().setText(tool.titleRes),
                false
            )
        }

        requireBinding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let { position ->
                    selectTool(TextTool.entries[position])
                }
                tab?.let { TabDividerHelper.alignDivider(it, requireBinding.divider) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // onTabSelected for the new tab realigns the divider after this reset.
                requireBinding.divider.reset()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { TabDividerHelper.alignDivider(it, requireBinding.divider) }
            }
        })

        // Clamps a saved index that is out of range; for example, a saved 7 with five tools
        // becomes 4.
        val selectIndex = selectedTabIndex.coerceIn(0, TextTool.entries.lastIndex)
        // No tab is selected yet, so this fires onTabSelected, which opens the tool through
        // selectTool.
        requireBinding.tabs.selectTab(requireBinding.tabs.getTabAt(selectIndex))
        requireBinding.tabs.getTabAt(selectIndex)?.let { tab ->
            requireBinding.tabs.post {
                binding?.let { TabDividerHelper.alignDivider(tab, it.divider) }
            }
        }
    }

    private fun selectTool(tool: TextTool) {
        // Reselecting the current tool leaves its content untouched.
        if (selectedTool == tool) return

        selectedTool?.let(::releaseTool)

        // For add-text and color, the host learns the active tool before the fragment fills the
        // container. For other tools, the host attaches its content first and is told the active
        // tool afterwards.
        when (tool) {
            TextTool.ADD_TEXT -> {
                host.setActiveTool(tool)
                showAddTextView()
            }
            TextTool.COLOR -> {
                host.setActiveTool(tool)
                showColorPanel()
            }
            else -> {
                host.attachToolContent(tool, requireBinding.container)
                host.setActiveTool(tool)
            }
        }
        // Keeps the saved-state index in step with the live selection.
        selectedTabIndex = tool.ordinal
        selectedTool = tool
    }

    private fun releaseTool(tool: TextTool) {
        when (tool) {
            TextTool.ADD_TEXT -> requireBinding.container.removeAllViews()
            TextTool.COLOR -> {
                host.hideColorPanel()
                requireBinding.container.removeAllViews()
            }
            else -> {
                // Hands the container to the host before clearing it.
                host.openToolPanel(tool, requireBinding.container)
                requireBinding.container.removeAllViews()
            }
        }
    }

    private fun showAddTextView() {
        // Inflated once per view lifetime and reused on later visits to the tab.
        if (addTextView == null) {
            val v =
                layoutInflater.inflate(R.layout.add_text_layout, requireBinding.container, false)
            v.findViewById<View>(R.id.btnNext).setOnClickListener {
                host.onAddTextClicked()
            }
            addTextView = v
        }
        // Clearing first detaches the cached view from this container, so addView does not fail on
        // a child that already has a parent.
        requireBinding.container.removeAllViews()
        requireBinding.container.addView(addTextView)
    }

    private fun showColorPanel() {
        if (colorView == null) {
            val v =
                layoutInflater.inflate(R.layout.color_panel_layout, requireBinding.container, false)
            // Maps each color option to a host call. A swatch's id is its palette index (see
            // setColors) and is passed on as the position.
            colorAdapter = ColorAdapter { option ->
                when (option) {
                    ColorSource.Picker -> host.clearBackgroundColor()
                    ColorSource.Transparent -> host.applyTransparentBackground()
                    ColorSource.Dropper -> host.applyImageBackground()
                    is ColorSource.Swatch -> host.onColorPicked(
                        option.colorHex,
                        option.id.toInt()
                    )
                }
            }
            val colorRecycler = v.findViewById<RecyclerView>(R.id.colorRecycler)
            colorRecycler.layoutManager = createColorLayoutManager()
            colorRecycler.adapter = colorAdapter

            val seekBar = v.findViewById<SeekBar>(R.id.opacitySeekBar)
            // Progress spans 0 to 255, the same range as the 255 defaults used for full opacity.
            seekBar.max = 255
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags preview; programmatic updates are ignored.
                    if (fromUser && !updatingProgress) {
                        host.previewOpacity(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The value is committed once, when the drag ends, after the previews sent
                    // during it.
                    host.commitOpacity(seekBar?.progress ?: 255)
                }
            })
            // Swallow touches while the seek bar is disabled.
            seekBar.setOnTouchListener { view, _ -> !view.isEnabled }
            opacitySeekBar = seekBar
            colorView = v
        }
        requireBinding.container.removeAllViews()
        requireBinding.container.addView(colorView)
        // The host is notified before the palette and state are read, so both reflect anything it
        // did on opening.
        host.onColorToolOpened()
        setColors(host.getColorPalette())
        setColorState(host.getTextColorState())
    }

    /**
     * Three fixed options come first, then one swatch per hex string with the index as its id. For
     * example, two colors give five items, with swatch ids 0 and 1.
     */
    fun setColors(colors: List<String>) {
        colorAdapter?.setColors(
            listOf(ColorSource.Picker, ColorSource.Transparent, ColorSource.Dropper) +
                colors.mapIndexed { i, hex -> ColorSource.Swatch(i.toLong(), hex) }
        )
    }

    fun setColorState(state: TextColorState?) {
        opacitySeekBar?.let {
            updatingProgress = true
            // A null state shows full opacity (255) and disables the bar.
            it.progress = state?.opacity ?: 255
            it.isEnabled = state != null
            updatingProgress = false
        }
        // The hex is uppercased before matching. "None" is selected only for a state with no color
        // and opacity 0.
        colorAdapter?.setSelection(
            selectedColor = state?.colorHex?.uppercase(),
            noneSelected = state != null && state.colorHex == null && state.opacity == 0
        )
    }

    fun setSelectedColor(colorHex: String?) {
        colorAdapter?.setSelectedColor(colorHex)
    }

    private fun createColorLayoutManager(): RecyclerView.LayoutManager {
        val activity = activity
        // Uses a center-snapping layout manager only under an AppCompatActivity, otherwise a plain
        // horizontal list.
        return if (activity is AppCompatActivity) {
            getCenterSnapHorizontalLayoutManager(activity)
        } else {
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
    }

    // Keeps the divider aligned with the selected tab while the tab strip scrolls.
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        // The observer may fire after teardown or with no tab selected (INVALID_POSITION); both
        // cases do nothing.
        binding?.let { currentBinding ->
            currentBinding.tabs.selectedTabPosition
                .takeIf { it != TabLayout.Tab.INVALID_POSITION }
                ?.let { position ->
                    currentBinding.tabs.getTabAt(position)
                        ?.let { tab -> TabDividerHelper.alignDivider(tab, currentBinding.divider) }
                }
        }
    }

    companion object {
        private const val STATE_SELECTED_TAB = "text_tools_selected_tab"
    }
}
