/*
 * Shows one tab per ImageTool and swaps the panel below the tabs on each selection. The add-image
 * and color panels are built here, while every other tool is loaded into the same container by the
 * host activity, which receives all tool, color and opacity events. selectTool tears down the
 * previous tool before showing the next, and the tab index survives recreation through saved
 * state. The color panel mirrors the host's ImageColorState.
 */
package imagetools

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
import app.background.ColorSource
import app.background.ColorAdapter
import app.binding.DividerTabSecondBinding
import com.lanrator.lib.constant.app.getCenterSnapHorizontalLayoutManager
import app.res.LayoutIds
import app.res.ViewIds
import com.google.android.material.tabs.TabLayout
import app.tabs.TabDividerHelper

class ImageToolFragment : Fragment() {

    /**
     * Implemented by the hosting activity; getColorPalette and imageColorState are read again each
     * time the color panel is shown.
     */
    interface ImageToolHost {
        fun getColorPalette(): List<String>
        val imageColorState: ImageColorState?

        fun onToolSelected(tool: ImageTool)
        fun loadTool(tool: ImageTool, container: FrameLayout)
        fun openTool(tool: ImageTool, container: FrameLayout)
        fun onAddImageRequested()
        fun showColorPanel()
        fun onColorToolClosed()
        fun onColorSelected(colorHex: String, position: Int)
        fun onColorPickerRequested()
        fun onColorPickerCancelled()
        fun onNoColorSelected()
        fun onOpacityChanged(opacity: Int)
        fun onOpacityCommitted(opacity: Int)
        fun setToolbarVisible(isVisible: Boolean)
    }

    private lateinit var host: ImageToolHost

    private var _binding: DividerTabSecondBinding? = null
    /**
     * Throws after onDestroyView, so the posted and scroll callbacks read _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Null before the first selection and after onDestroyView, which lets selectTool run again for
     * a recreated view.
     */
    private var selectedTool: ImageTool? = null
    private var addImageView: View? = null
    private var colorView: View? = null

    private var opacitySeekBar: SeekBar? = null

    // Set while the seek bar is updated from code so the host is not notified.
    private var suppressSeekCallback = false
    /**
     * True only after the Transparent option is chosen; while it holds and the image has no color
     * hex, updateColorState passes noneSelected = true. Other options, reopening the panel and a
     * non-null setSelectedColor clear it.
     */
    private var isColorSelectionActive = false
    private lateinit var colorAdapter: ColorAdapter

    private var selectedTabIndex: Int = 0

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateTabDivider() }

    private fun getColorLayoutManager(): RecyclerView.LayoutManager {
        val activity = activity
        if (activity is AppCompatActivity) {
            return getCenterSnapHorizontalLayoutManager(activity)
        }
        return LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    /**
     * A swatch's id is its palette index, so for a palette of ["#FF0000", "#00FF00"] the second
     * swatch reports onColorSelected("#00FF00", 1).
     */
    private fun onColorOptionClicked(option: ColorSource) {
        when (option) {
            ColorSource.Picker -> {
                isColorSelectionActive = false
                colorAdapter.setSelectedColor(null)
                host.onColorPickerCancelled()
            }
            ColorSource.Transparent -> {
                isColorSelectionActive = true
                colorAdapter.setSelectedColor(null)
                colorAdapter.setSelection(null, noneSelected = true)
                host.onColorPickerRequested()
            }
            ColorSource.Dropper -> {
                isColorSelectionActive = false
                host.onNoColorSelected()
            }
            is ColorSource.Swatch -> {
                isColorSelectionActive = false
                colorAdapter.setSelectedColor(null)
                host.onColorSelected(option.colorHex, option.id.toInt())
            }
        }
    }

    /**
     * For COLOR the host gets onColorToolClosed, and for host-loaded tools it gets openTool with
     * the container, each before the container is emptied; ADD_IMAGE only empties it.
     */
    private fun tearDownTool(tool: ImageTool) {
        when (tool) {
            ImageTool.ADD_IMAGE -> {
                binding.imageToolContent.removeAllViews()
            }
            ImageTool.COLOR -> {
                host.onColorToolClosed()
                binding.imageToolContent.removeAllViews()
            }
            else -> {
                host.openTool(tool, binding.imageToolContent)
                binding.imageToolContent.removeAllViews()
            }
        }
    }

    private fun updateTabDivider() {
        val taskBinding = _binding ?: return
        val index = taskBinding.tabs.selectedTabPosition
        // selectedTabPosition is -1 when no tab is selected, which equals View.NO_ID, so the
        // divider is left where it is.
        if (index == View.NO_ID) return
        val tab = taskBinding.tabs.getTabAt(index) ?: return
        TabDividerHelper.alignDivider(tab, taskBinding.divider)
    }

    private fun alignDividerToTab(tab: TabLayout.Tab) {
        val taskBinding = _binding ?: return
        TabDividerHelper.alignDivider(tab, taskBinding.divider)
    }

    private fun setupTabs() {
        binding.tabs.removeAllTabs()
        // Tabs follow ImageTool.entries order, which onTabSelected relies on to map a tab position
        // back to a tool.
        ImageTool.entries.forEach { tool ->
            val tab = binding.tabs.newTab().setText(tool.titleRes)
            // Tabs are added unselected, so selectTab below is what fires onTabSelected and loads
            // the tool.
            binding.tabs.addTab(tab, false)
        }

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tool = ImageTool.entries[it.position]
                    selectTool(tool)
                }
                tab?.let { TabDividerHelper.alignDivider(it, binding.divider) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                binding.divider.reset()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { TabDividerHelper.alignDivider(it, binding.divider) }
            }
        })

        // Clamps a stale saved index; for example, 9 becomes 7 with the eight current tools.
        val safeIndex = selectedTabIndex.coerceIn(0, ImageTool.entries.lastIndex)
        binding.tabs.selectTab(binding.tabs.getTabAt(safeIndex))
        binding.tabs.getTabAt(safeIndex)?.let {
            // Posted so the alignment runs after setup returns; alignDividerToTab checks the
            // binding again at that point.
            binding.tabs.post { alignDividerToTab(it) }
        }
    }

    private fun showAddImageView() {
        if (addImageView == null) {
            addImageView = layoutInflater.inflate(LayoutIds.addImagePanel, binding.imageToolContent, false)
            addImageView?.findViewById<View>(ViewIds.addImageButton)?.setOnClickListener { view ->
                onAddImageClicked(view)
            }
        }
        // addView throws for a view that still has a parent, so the reused panel is detached by
        // clearing the container first.
        binding.imageToolContent.removeAllViews()
        binding.imageToolContent.addView(addImageView)
    }

    private fun onAddImageClicked(view: View) {
        host.onAddImageRequested()
    }

    /**
     * The widgets are built once per view, but every show reads the host's palette and color state
     * again.
     */
    private fun showColorView() {
        if (colorView == null) {
            colorView = layoutInflater.inflate(LayoutIds.colorPanel, binding.imageToolContent, false).apply {
                colorAdapter = ColorAdapter(::onColorOptionClicked)
                findViewById<RecyclerView>(ViewIds.colorList).apply {
                    layoutManager = getColorLayoutManager()
                    adapter = colorAdapter
                }
                opacitySeekBar = findViewById<SeekBar>(ViewIds.opacitySeekBar).apply {
                    max = 255
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        // Only user drags reach the host; changes made from code are filtered out
                        // here.
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            if (!fromUser || suppressSeekCallback) return
                            host.onOpacityChanged(progress)
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            // Falls back to 255, the bar's maximum, if the seek bar is null.
                            host.onOpacityCommitted(seekBar?.progress ?: 255)
                        }
                    })

                    // Consume touches while the seek bar is disabled.
                    setOnTouchListener { v, event ->
                        !v.isEnabled
                    }
                }
            }
        }
        binding.imageToolContent.removeAllViews()
        binding.imageToolContent.addView(colorView)
        host.showColorPanel()
        isColorSelectionActive = false
        setColors(host.getColorPalette())
        updateColorState(host.imageColorState)
    }

    /**
     * Reselecting the current tool is ignored. Unlike the built-in panels, other tools are loaded
     * into the container by the host before onToolSelected.
     */
    private fun selectTool(tool: ImageTool) {
        if (selectedTool == tool) return
        selectedTool?.let { tearDownTool(it) }
        when (tool) {
            ImageTool.ADD_IMAGE -> {
                host.onToolSelected(tool)
                showAddImageView()
            }
            ImageTool.COLOR -> {
                host.onToolSelected(tool)
                showColorView()
            }
            else -> {
                host.loadTool(tool, binding.imageToolContent)
                host.onToolSelected(tool)
            }
        }
        selectedTabIndex = tool.ordinal
        selectedTool = tool
    }

    /**
     * Always lists Picker, Transparent and Dropper first, then one swatch per color with its index
     * as id, so three colors give six entries; nothing happens until showColorView has created the
     * adapter.
     */
    fun setColors(colors: List<String>) {
        if (::colorAdapter.isInitialized) {
            colorAdapter.setColors(
                listOf(ColorSource.Picker, ColorSource.Transparent, ColorSource.Dropper) +
                    colors.mapIndexed { index, color -> ColorSource.Swatch(index.toLong(), color) }
            )
        }
    }

    /**
     * A null state gives progress 255 and a disabled bar. For example, colorHex "#ff00aa" with
     * opacity 128 gives progress 128, an enabled bar and selection "#FF00AA".
     */
    fun updateColorState(state: ImageColorState?) {
        opacitySeekBar?.let { seekBar ->
            suppressSeekCallback = true
            seekBar.progress = state?.opacity ?: 255
            seekBar.isEnabled = state != null
            suppressSeekCallback = false
        }
        if (::colorAdapter.isInitialized) {
            colorAdapter.setSelection(
                selectedColor = state?.colorHex?.uppercase(),
                noneSelected = isColorSelectionActive && state?.colorHex == null
            )
        }
    }

    /**
     * A concrete color ends a pending Transparent choice; null leaves that choice as it is.
     */
    fun setSelectedColor(colorHex: String?) {
        if (::colorAdapter.isInitialized) {
            if (colorHex != null) {
                isColorSelectionActive = false
            }
            colorAdapter.setSelectedColor(colorHex)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is the hosting activity; if it does not implement ImageToolHost, attaching
        // fails.
        host = context as? ImageToolHost
            ?: throw IllegalStateException("Parent activity must implement ImageToolHost")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTabIndex = savedInstanceState?.getInt(KEY_SELECTED_TAB) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DividerTabSecondBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Tears down while the binding still exists, and clears selectedTool so the next view's
     * setupTabs reloads a tool instead of being skipped by selectTool.
     */
    override fun onDestroyView() {
        _binding?.tabs?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        selectedTool?.let { tearDownTool(it) }
        selectedTool = null
        host.setToolbarVisible(false)
        addImageView = null
        colorView = null
        opacitySeekBar = null
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no view, selectedTool is null, so the last selected or restored index is saved
        // instead.
        outState.putInt(KEY_SELECTED_TAB, selectedTool?.ordinal ?: selectedTabIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the hide in onDestroyView, so the toolbar follows the view's lifetime.
        host.setToolbarVisible(true)
        setupTabs()
        binding.tabs.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    companion object {
        private const val KEY_SELECTED_TAB = "image_tools_selected_tab"
    }
}
