package app.tabs

import com.evroza.maker.ui.editor.view.DividerView
import com.google.android.material.tabs.TabLayout

/** Opens the tool strip's divider under the selected tab, as the strip is scrolled. */
object TabDividerHelper {
    fun alignDivider(tab: TabLayout.Tab, divider: DividerView) {
        val scroll = tab.parent?.scrollX ?: 0
        divider.setRange((tab.view.left - scroll).toFloat(), (tab.view.right - scroll).toFloat())
    }
}
